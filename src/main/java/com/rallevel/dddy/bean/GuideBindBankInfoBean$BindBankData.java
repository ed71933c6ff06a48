package com.rallevel.dddy.bean;

public class GuideBindBankInfoBean$BindBankData {
    public GuideBindBankInfoBean$BindBankInfo bindBankInfo;
    final GuideBindBankInfoBean owner;

    /**
     * The only constructor needs the owning bean, and owner cannot be reassigned afterwards.
     */
    public GuideBindBankInfoBean$BindBankData(GuideBindBankInfoBean guidebindbankinfobean) {
        super();
        this.owner = guidebindbankinfobean;
    }
}

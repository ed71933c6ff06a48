package com.rallevel.dddy.bean;

public class GuideBindBankInfoBean$BindBankInfo {
    public long id;
    public int roleType;
    public long roleId;
    public String bankId;
    public String account;
    public String name;
    public long ctime;
    public String bankName;
    /**
     * bankBranchCode and bankBranchName sit beside the nested bankBranch, and nothing here keeps
     * them equal.
     */
    public long bankBranchCode;
    public String bankBranchName;
    public String icon;
    public GuideBindBankInfoBean$BankBranch bankBranch;
    final GuideBindBankInfoBean owner;

    public GuideBindBankInfoBean$BindBankInfo(GuideBindBankInfoBean guidebindbankinfobean) {
        super();
        this.owner = guidebindbankinfobean;
    }
}

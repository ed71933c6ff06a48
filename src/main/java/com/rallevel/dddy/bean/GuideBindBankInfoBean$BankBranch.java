package com.rallevel.dddy.bean;

/**
 * Numeric codes are longs, but bankCode is a String and must be compared by value.
 */
public class GuideBindBankInfoBean$BankBranch {
    public long code;
    public String bankCode;
    public long provinceCode;
    public String provinceName;
    public long cityCode;
    public String cityName;
    public String name;
    public String shortName;
    public int status;
    public int order;
    public boolean valid;
    public long createTime;
    public long updateTime;
    public String bankName;
    /**
     * Fixed at construction, so each branch stays tied to one GuideBindBankInfoBean.
     */
    final GuideBindBankInfoBean owner;

    public GuideBindBankInfoBean$BankBranch(GuideBindBankInfoBean guidebindbankinfobean) {
        super();
        this.owner = guidebindbankinfobean;
    }
}

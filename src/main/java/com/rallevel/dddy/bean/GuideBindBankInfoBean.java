/*
 * Holds a bank-binding result: a ret flag, errcode, errmsg and ver beside a data payload that
 * nests BindBankData, then BindBankInfo, then BankBranch. All fields are public and set directly,
 * with no logic. Each nested type is built only through a constructor taking the outer bean, so
 * making one by hand needs a GuideBindBankInfoBean, or null, which nothing checks.
 */
package com.rallevel.dddy.bean;

public class GuideBindBankInfoBean {

    public boolean ret;

    public GuideBindBankInfoBean.BindBankData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class BankBranch {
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
         * Keeps the bean passed to the constructor; the class is static, so this field is the only
         * link back to the outer instance.
         */
        final GuideBindBankInfoBean owner;

        public BankBranch(GuideBindBankInfoBean guidebindbankinfobean) {
            super();
            this.owner = guidebindbankinfobean;
        }
    }

    public static class BindBankData {
        public GuideBindBankInfoBean.BindBankInfo bindBankInfo;
        final GuideBindBankInfoBean owner;

        public BindBankData(GuideBindBankInfoBean guidebindbankinfobean) {
            super();
            this.owner = guidebindbankinfobean;
        }
    }

    public static class BindBankInfo {
        public long id;
        public int roleType;
        public long roleId;
        public String bankId;
        public String account;
        public String name;
        public long ctime;
        public String bankName;
        /**
         * bankBranchCode is a long, the same type as BankBranch.code, while bankId, like
         * BankBranch.bankCode, is a String.
         */
        public long bankBranchCode;
        public String bankBranchName;
        public String icon;
        public GuideBindBankInfoBean.BankBranch bankBranch;
        final GuideBindBankInfoBean owner;

        public BindBankInfo(GuideBindBankInfoBean guidebindbankinfobean) {
            super();
            this.owner = guidebindbankinfobean;
        }
    }
}

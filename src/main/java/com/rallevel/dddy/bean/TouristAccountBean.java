/*
 * Holds a tourist's account view: data.account with balance, bank and card fields, plus an int
 * vouchers count. Each nested type stores the outer bean passed to it.
 */
package com.rallevel.dddy.bean;

public class TouristAccountBean {
    public TouristAccountBean.MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;

    public static class Account {
        public String backCardNo;
        public double balance;
        public String bankId;
        /**
         * ctime and utime are Strings here, whereas most other beans keep ctime as a long.
         */
        public String ctime;
        public int id;
        public int incomeType;
        public int state;
        public long tid;
        public String utime;
        final TouristAccountBean owner;

        public Account(TouristAccountBean touristaccountbean) {
            super();
            this.owner = touristaccountbean;
        }
    }

    public static class MyData {
        public TouristAccountBean.Account account;
        public int vouchers;
        final TouristAccountBean owner;

        public MyData(TouristAccountBean bean) {
            super();
            this.owner = bean;
        }
    }
}

/*
 * Holds an account's balance and a list of Detail entries, each with amount, balance, action and
 * income type, order id and times.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class TouristAccountDetail {

    public boolean ret;

    public TouristAccountDetail.AccountData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class AccountData {
        public double balance;

        public List<TouristAccountDetail.Detail> detail;
        final TouristAccountDetail owner;

        /**
         * The parameter detail shadows the list field detail, so this assigns the outer bean to
         * owner and leaves the list null.
         */
        public AccountData(TouristAccountDetail detail) {
            super();
            this.owner = detail;
        }
    }

    public static class Detail {
        public long ctime;
        public long actionType;
        public long tid;
        public String orderId;
        public String actionName;
        public long utime;
        public long id;
        public int incomeType;
        public double amount;
        public String backCardNo;
        public String bankId;
        public double balance;
        final TouristAccountDetail owner;

        public Detail(TouristAccountDetail detail) {
            super();
            this.owner = detail;
        }
    }
}

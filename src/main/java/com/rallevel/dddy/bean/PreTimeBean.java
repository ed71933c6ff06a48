/*
 * Carries one PreTimeData with open and close times kept as Strings and days and splitTime as
 * ints; no parsing or range checks happen here.
 */
package com.rallevel.dddy.bean;

public class PreTimeBean {

    public boolean ret;

    public PreTimeBean.PreTimeData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class PreTimeData {
        public String closeTime;
        public int days;
        public String openDate;
        public String openDateForAppointment;
        public String openTime;
        public int splitTime;
        final PreTimeBean owner;

        public PreTimeData(PreTimeBean bean) {
            super();
            this.owner = bean;
        }
    }
}

/*
 * Wraps a single tourist profile in data.tourist, with the usual ret, errcode, errmsg and ver
 * fields beside it.
 */
package com.rallevel.dddy.bean;

public class TouristInfoBean {
    public TouristInfoBean.MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;

    public static class MyData {
        /**
         * The only payload in MyData; it stays null until assigned, as data does.
         */
        public TouristInfoBean.Tourist tourist;
        final TouristInfoBean owner;

        public MyData(TouristInfoBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class Tourist {
        public int agreement;
        public long ctime;
        public String headIcon;
        public int id;
        public String invitationCode;
        public String mobile;
        public String name;
        public String title;
        public long uid;
        public long utime;
        final TouristInfoBean owner;

        public Tourist(TouristInfoBean bean) {
            super();
            this.owner = bean;
        }
    }
}

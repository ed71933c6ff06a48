/*
 * Holds a tourist login result: a token and a Tourist profile in data. The Tourist here is its own
 * nested type, separate from the Tourist types in TouristInfoBean and TouristGetOrderList.
 */
package com.rallevel.dddy.bean;

public class TouristLoginBean {

    public boolean ret;

    public TouristLoginBean.MyData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class MyData {
        /**
         * token sits next to the profile in MyData, the same layout as token and guide in
         * LoginBean.MyData.
         */
        public String token;
        public TouristLoginBean.Tourist tourist;
        final TouristLoginBean owner;

        public MyData(TouristLoginBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class Tourist {
        /**
         * Same fields as TouristGetOrderList.Tourist, but a separate type with a different owner.
         */
        public long id;
        public long uid;
        public String name;
        public String title;
        public String invitationCode;
        public String headIcon;
        public String mobile;
        public int agreement;
        public long ctime;
        public long utime;
        final TouristLoginBean owner;

        public Tourist(TouristLoginBean bean) {
            super();
            this.owner = bean;
        }
    }
}

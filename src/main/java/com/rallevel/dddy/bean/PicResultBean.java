package com.rallevel.dddy.bean;

public class PicResultBean {

    public boolean ret;

    /**
     * Envelope whose data carries a groupId and a url.
     */
    public PicResultBean.HeadData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class HeadData {
        /**
         * Same groupId and url pair as LoginBean.MyData, but in a separate type.
         */
        public String groupId;
        public String url;
        final PicResultBean owner;

        public HeadData(PicResultBean picresultbean) {
            super();
            this.owner = picresultbean;
        }
    }
}

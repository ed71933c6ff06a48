/*
 * Holds an order placement result, data.PlaceOrderResultVO, with a poid string and an int sendNum.
 */
package com.rallevel.dddy.bean;

public class TouristPlaceOrderResultBean {

    public boolean ret;

    public TouristPlaceOrderResultBean.MyData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class MyData {
        /**
         * Named like its type, so inside MyData a bare PlaceOrderResultVO in an expression
         * resolves to this field.
         */
        public TouristPlaceOrderResultBean.PlaceOrderResultVO PlaceOrderResultVO;
        final TouristPlaceOrderResultBean owner;

        public MyData(TouristPlaceOrderResultBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class PlaceOrderResultVO {
        public String poid;
        public int sendNum;
        final TouristPlaceOrderResultBean owner;

        public PlaceOrderResultVO(TouristPlaceOrderResultBean bean) {
            super();
            this.owner = bean;
        }
    }
}

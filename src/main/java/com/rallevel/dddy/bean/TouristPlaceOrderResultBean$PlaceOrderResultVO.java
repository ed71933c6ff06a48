package com.rallevel.dddy.bean;

public class TouristPlaceOrderResultBean$PlaceOrderResultVO {
    /**
     * poid is a String. sendNum is an int that reads 0 when unset.
     */
    public String poid;
    public int sendNum;
    final TouristPlaceOrderResultBean owner;

    public TouristPlaceOrderResultBean$PlaceOrderResultVO(TouristPlaceOrderResultBean bean) {
        super();
        this.owner = bean;
    }
}

package com.rallevel.dddy.bean;

public class TouristPlaceOrderResultBean$MyData {
    /**
     * Capitalised field name that matches its type's suffix.
     */
    public TouristPlaceOrderResultBean$PlaceOrderResultVO PlaceOrderResultVO;
    final TouristPlaceOrderResultBean owner;

    public TouristPlaceOrderResultBean$MyData(TouristPlaceOrderResultBean bean) {
        super();
        this.owner = bean;
    }
}

package com.rallevel.dddy.bean;

public class TouristGetOrderList$AccountData {
    /**
     * Field named like its type's suffix, capital O included.
     */
    public TouristGetOrderList$OrderDetailVO OrderDetailVO;
    final TouristGetOrderList owner;

    public TouristGetOrderList$AccountData(TouristGetOrderList list) {
        super();
        this.owner = list;
    }
}

package com.rallevel.dddy.bean;

public class TouristInfoBean$MyData {
    /**
     * Null until assigned, so check it before reading fields.
     */
    public TouristInfoBean$Tourist tourist;
    final TouristInfoBean owner;

    public TouristInfoBean$MyData(TouristInfoBean bean) {
        super();
        this.owner = bean;
    }
}

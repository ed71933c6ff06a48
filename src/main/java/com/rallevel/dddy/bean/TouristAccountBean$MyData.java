package com.rallevel.dddy.bean;

public class TouristAccountBean$MyData {
    public TouristAccountBean$Account account;
    /**
     * An int count that reads 0 when unset, not a list.
     */
    public int vouchers;
    final TouristAccountBean owner;

    public TouristAccountBean$MyData(TouristAccountBean bean) {
        super();
        this.owner = bean;
    }
}

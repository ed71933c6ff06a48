package com.rallevel.dddy.bean;

public class TouristLoginBean$MyData {
    /**
     * token and tourist are independent, so either may be null on its own.
     */
    public String token;
    public TouristLoginBean$Tourist tourist;
    final TouristLoginBean owner;

    public TouristLoginBean$MyData(TouristLoginBean bean) {
        super();
        this.owner = bean;
    }
}

package com.rallevel.dddy.bean;

import java.util.List;

public class TouristAccountDetail$AccountData {
    public double balance;

    /**
     * Null, not empty, until assigned. balance reads 0.0 in that state.
     */
    public List<TouristAccountDetail$Detail> detail;
    final TouristAccountDetail owner;

    public TouristAccountDetail$AccountData(TouristAccountDetail detail) {
        super();
        this.owner = detail;
    }
}

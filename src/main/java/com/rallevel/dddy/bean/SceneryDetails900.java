/*
 * Reply holder whose public data object carries productCode; data stays null until assigned.
 */
package com.rallevel.dddy.bean;

/**
 * Reply of the scenic line detail request; BookingFragment reads data.productCode.
 */
public class SceneryDetails900 {
    public SceneryDetails900.DetailData data;

    public static class DetailData {
        public String productCode;
    }
}

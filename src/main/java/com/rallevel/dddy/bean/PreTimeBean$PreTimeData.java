package com.rallevel.dddy.bean;

public class PreTimeBean$PreTimeData {
    /**
     * Times and dates are Strings here, while days and splitTime are ints.
     */
    public String closeTime;
    public int days;
    public String openDate;
    public String openDateForAppointment;
    public String openTime;
    public int splitTime;
    final PreTimeBean owner;

    public PreTimeBean$PreTimeData(PreTimeBean bean) {
        super();
        this.owner = bean;
    }
}

/*
 * Plain holder for one selectable day: a label, a date string and the times offered on that day.
 */
package com.rallevel.dddy.util;

import java.util.ArrayList;

public class TimeOption {
    /**
     * 标题
     */
    public String title;

    /**
     * 日期
     */
    public String date;

    /**
     * 可选时间列表
     */
    public ArrayList<String> times;
}

/*
 * Formats doubles as strings with a fixed number of decimals through DecimalFormat, building a new
 * formatter on every call.
 */
package com.rallevel.dddy.util;

import java.text.DecimalFormat;

public class NumberFormats {

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(double num) {
        // The "0.00" pattern always prints exactly two decimals, e.g. 3 becomes 3.00; the
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 保留整数
     */
    public static String formatInteger(double num) {
        // DecimalFormat rounds half-even by default, so 2.5 prints as 2 while 3.5 prints as 4.
        DecimalFormat df = new DecimalFormat("0");
        return df.format(num);
    }

    /**
     * 保留一位小数
     */
    public static String formatOneDecimal(double num) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(num);
    }



}

/*
 * Static format checks built on whole-string regular expressions. Null input always fails, and
 * each pair of differently named methods runs the same check.
 */
package com.rallevel.dddy.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 手机号、导游证号与金额的格式检查
 */
public class AmountValidator {
    /**
     * A 1 followed by ten more digits. A leading plus sign or spaces fail, because matches must
     * cover the whole string.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** 导游证号：字母-4位数字-6位数字，如 D-1100-012345 */
    private static final Pattern GUIDE_CARD = Pattern.compile("[A-Za-z]-\\d{4}-\\d{6}");
    /** 金额：最多两位小数 */
    private static final Pattern AMOUNT = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{1,2})?");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidGuideCard(String card) {
        return card != null && GUIDE_CARD.matcher(card).matches();
    }

    public static boolean isGuideCardValid(String card) {
        return isValidGuideCard(card);
    }

    /** 大于零且最多两位小数 */
    public static boolean isValidAmount(CharSequence amount) {
        // The pattern rejects signs, leading zeros such as 01, and more than two decimals.
        // BigDecimal then rejects zero, so 0.00 fails and 0.01 passes.
        return amount != null && AMOUNT.matcher(amount).matches()
                && new BigDecimal(amount.toString()).signum() > 0;
    }
}

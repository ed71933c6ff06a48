/*
 * Extracts the resultStatus value from a raw result string. Build it with the raw text, call parse
 * once, then read getResultStatus, which stays null until parse finds the key followed by a
 * closing brace.
 */
package com.rallevel.dddy;

import android.text.TextUtils;

/**
 * The Alipay result string, "resultStatus={9000};memo={...};result={...}", read by PayHandler.
 */
public class PayResult {
    private final String raw;
    private String resultStatus;

    public PayResult(String raw) {
        this.raw = raw;
    }

    /**
     * Reads the value between the braces after "resultStatus="; memo and result are not kept.
     */
    public void parse() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        String key = "resultStatus={";
        int start = raw.indexOf(key);
        if (start < 0) {
            return;
        }
        // The search for the closing brace starts just after the key. For
        // "resultStatus={9000};memo={}" the value is "9000". With no closing brace the status
        // stays null.
        int end = raw.indexOf("}", start + key.length());
        if (end >= 0) {
            resultStatus = raw.substring(start + key.length(), end);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

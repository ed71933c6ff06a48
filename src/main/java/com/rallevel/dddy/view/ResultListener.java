package com.rallevel.dddy.view;

public interface ResultListener {
    /**
     * Delivers a boolean outcome together with begin and end time strings.
     */
    void onResult(boolean result, String beginTime, String endTime);
}

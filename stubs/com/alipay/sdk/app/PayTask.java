// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves.
// pay() answers in the SDK's "resultStatus={..};memo={..};result={..}" form; the status is
// "6001" (the user left without paying) unless a test's own call to setResultStatus sets one.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    /**
     * The activity is ignored here; the SDK uses it to show its payment screens.
     */
    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        String status = resultStatus;
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}

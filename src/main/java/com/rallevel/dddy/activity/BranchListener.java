/*
 * Receives the branch-list reply, logs it, sends message 4 to BankDetailActivity's handler and
 * passes the text to handleBankResponse, the same steps the city and province listeners take.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

@SuppressWarnings("rawtypes")
class BranchListener implements Response.Listener {
    final BankDetailActivity activity;
    BranchListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object s) {
        // The listener is raw, so a non-String response would throw ClassCastException here.
        handleBranchResponse((String) s);
    }
    public void handleBranchResponse(String s) {
        LogUtil.logError("branch == " + s);
        activity.handler.sendEmptyMessage(4);
        activity.handleBankResponse(s);
    }
}

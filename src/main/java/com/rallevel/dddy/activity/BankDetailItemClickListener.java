/*
 * Handles a tap on one row of BankDetailActivity's list. The tapped entry's value goes back to the
 * caller as the "result" extra, and its value and key are saved in preferences under names picked
 * by the activity's flag. The activity then returns result code 100 and finishes.
 */
package com.rallevel.dddy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.util.PrefUtil;

class BankDetailItemClickListener implements AdapterView.OnItemClickListener {
    final BankDetailActivity activity;
    BankDetailItemClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.intent.putExtra("result",
                activity.bankDetails.get(position).value);
        String value = activity.bankDetails.get(position).value;
        long key = activity.bankDetails.get(position).key;
        // Only "province", "city" and "branch" write preferences; any other flag still returns the
        // result but stores nothing. Keys are saved as decimal strings, so key 44 becomes "44".
        switch (activity.flag) {
            case "province":
                PrefUtil.putString2("province", value);
                PrefUtil.putString2("province_code", "" + key);
                break;

            case "city":
                PrefUtil.putString2("city", value);
                PrefUtil.putString2("city_code", "" + key);
                break;

            case "branch":
                PrefUtil.putString2("branch", value);
                PrefUtil.putString2("branch_code", "" + key);
                break;
            default:
                break;
        }
        // The caller receives result code 100 together with the intent that already carries the
        // "result" extra put on it above.
        activity.setResult(100, activity.intent);
        activity.contentLayout.setVisibility(View.GONE);
        activity.finish();
    }
}

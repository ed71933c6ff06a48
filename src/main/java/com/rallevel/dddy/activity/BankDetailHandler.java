/*
 * Runs BankDetailActivity's list and page state on this handler's thread, one step for each
 * msg.what code from 0 to 6. It reads and writes the activity's package-visible fields directly:
 * bankDetails is the shown list, filteredBanks is a working copy, and adapter binds bankDetails to
 * listView. Code 0 must arrive before code 2, because code 2 calls notifyDataSetChanged on the
 * adapter that only code 0 creates. Code 3 reloads the list when a network is available and shows
 * the empty layout when it is not.
 */
package com.rallevel.dddy.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class BankDetailHandler extends Handler {
    final BankDetailActivity activity;

    BankDetailHandler(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The adapter is given this handler so its rows can post messages back here;
                // filteredBanks then starts as a full copy of bankDetails.
                activity.adapter = new BankDetailAdapter(this, activity,
                        activity.bankDetails, R.layout.list_item_bank);
                activity.listView.setAdapter(activity.adapter);
                activity.filteredBanks.clear();
                activity.filteredBanks.addAll(activity.bankDetails);
                break;
            case 1:
                String filter = activity.searchEditText.getText().toString().trim();
                activity.filterBanks(activity.bankDetails, filter);
                break;
            case 2:
                LogUtil.logError(activity.filteredBanks.size() + ".........size..............");
                // An empty filter result leaves the shown list untouched: 0 matches keeps every
                // bank, while 3 matches replaces the list with those 3.
                if (activity.filteredBanks.size() > 0) {
                    activity.bankDetails.clear();
                    activity.bankDetails.addAll(activity.filteredBanks);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if(NetworkUtils.isNetworkAvailable()){
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                    LogUtil.logError("刷新网页");
                    activity.requestBanks(activity.flag);
                }else{
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("页面刷新。。。。。");
                break;
            case 4:
                activity.listLayout.setVisibility(View.GONE);
                // The cast assumes the empty icon's background is an AnimationDrawable and throws
                // if it is not.
                AnimationDrawable background = (AnimationDrawable) activity.emptyIcon.getBackground();
                background.stop();
                LogUtil.logError("隐藏界面。。。。。");
                break;
            case 5:
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.listLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                break;
            case 6:
                activity.finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a read-only trip-plan summary: a date, the stored name and phone preferences, and a plan
 * line. The boolean ACTIVITY_FLAG extra selects the data source. Without it, the date comes from
 * the long "ctime" extra and the plan combines scenicRegionName, productName and productDesc. With
 * it, the date is now and the plan combines the stored sceneryname with scenicRegionName and
 * scenicRegionDesc. Both the confirm text and the back image close the screen through
 * OrderPlanCloseClickListener.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

public class OrderPlanActivity extends Activity{

    private TextView timeText;
    private TextView nameText;
    private TextView phoneText;
    TextView confirmText;
    private TextView planText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_plan);

        Intent intent = getIntent();
        // Defaults to false, so an intent without the flag takes the ctime branch.
        boolean fromTrip = intent.getBooleanExtra("ACTIVITY_FLAG", false);

        initViews();

        if(!fromTrip){
             // A missing ctime gives 0, so the date shown is whatever DateUtils.formatDate returns
             // for epoch time 0.
             long serverTime = intent.getLongExtra("ctime", 0);
            String classType = intent.getStringExtra("scenicRegionName");
            String classTypeDesc = intent.getStringExtra("productDesc");
            String ciidname = intent.getStringExtra("productName");

            String date = DateUtils.formatDate(serverTime);
            timeText.setText(date);
            nameText.setText(PrefUtil.getString("name",""));
            phoneText.setText(PrefUtil.getString("phonenum", ""));
            // For example, region "A", product "B" and description "C" display as "A(B):C". A
            // missing extra appears as the text "null".
            planText.setText(classType + "(" + ciidname + ")" + ":" + classTypeDesc);
        } else {
            String classType = intent.getStringExtra("scenicRegionName");
            String classTypeDesc = intent.getStringExtra("scenicRegionDesc");

            String date = DateUtils.formatDate(System.currentTimeMillis());
            timeText.setText(date);
            nameText.setText(PrefUtil.getString("name",""));
            phoneText.setText(PrefUtil.getString("phonenum", ""));
            // For example, stored sceneryname "S", region "A" and description "C" display as
            // "S(A):C".
            planText.setText(PrefUtil.getString("sceneryname","") + "(" + classType + ")" +":" + classTypeDesc);
        }


        confirmText.setOnClickListener(new OrderPlanCloseClickListener(this));
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.time_text);
        nameText = (TextView) findViewById(R.id.name_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        confirmText = (TextView) findViewById(R.id.confirm_text);
        planText = (TextView) findViewById(R.id.trip_plan_text);

        TextView titleText = (TextView) findViewById(R.id.titleTextView);
        ImageView closeimage = (ImageView) findViewById(R.id.back_imageview);
        TouchAlphaUtil.attachTouchAlpha(closeimage);
        titleText.setText(ContextUtil.getString2(R.string.title_order_detailpage));
        // The back image uses the same close listener as the confirm text, so both act the same
        // way.
        closeimage.setOnClickListener(new OrderPlanCloseClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}

/*
 * Shows three full-screen guide images in a ViewPager with a custom page transformer and a page
 * change listener, then routes the user on. Update info from the launching intent is only held
 * here and passed to whichever home screen redirectToNext starts. redirectToNext picks that screen
 * from the stored identify and token values and finishes this activity after starting it.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends Activity
{
    //更新信息
    private String apkUpdateUrl;
    /**
     * Both update fields are null when the extras are absent, and they are forwarded unchanged.
     */
    private String apkUpdateDescription;

    /**
     * Image resources for the pages, in display order; initPages reads exactly three of them, so
     * its loop bound has to change along with this array.
     */
    private int[] guideImages = new int[]{2130903040, 2130903041, 2130903042};
    List<View> pages;
    Button startButton;// btn_start

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        // 是否更新的信息
        apkUpdateUrl = getIntent().getStringExtra("apkUpdateUrl");
        apkUpdateDescription = getIntent().getStringExtra("apkUpdateDescription");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setPageTransformer(true, new GuidePageScrollListener(this));//自定义滑动效果
        startButton = (Button) findViewById(R.id.btn_start);
        // initPages runs before setAdapter, so pages is already filled when the adapter is
        // created.
        initPages();
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    protected void onResume()
    {
        super.onResume();
        Analytics.onResume(GuideActivity.this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Analytics.onPause(GuideActivity.this);
    }

    private void initPages()
    {
        // Builds pages only once; a later call keeps the views that already exist.
        if (pages == null)
        {
            pages = new ArrayList<>();
            for (int i = 0; i < 3; i++)
            {
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(guideImages[i]);
                pages.add(imageView);
            }
        }
    }

    /**
     * 跳转到正确的activity
     */
    final void redirectToNext()
    {
        // tourist,guide
        String identify = PrefUtil.getString("identify", "");
        // Routing: no identify and no token opens TouristHomeActivity; no identify with a token
        // opens HomeActivity; "tourist", or any identify with an empty token, opens
        // TouristHomeActivity; "guide" with a token opens HomeActivity. The tourist/empty-token
        // test comes before the "guide" test, so "guide" without a token still goes to the tourist
        // screen.
        String token = PrefUtil.getString("token", "");

        //没有身份
        if (TextUtils.isEmpty(identify))
        {
            //没登录
            if (TextUtils.isEmpty(token))
            {
                Intent intent2 = new Intent(GuideActivity.this, TouristHomeActivity.class);
                intent2.putExtra("apkUpdateUrl", apkUpdateUrl);
                intent2.putExtra("apkUpdateDescription", apkUpdateDescription);
                startActivity(intent2);
                finish();
            }
            //登录有token就认为登录
            else
            {
                Intent intent2 = new Intent(GuideActivity.this, HomeActivity.class);
                intent2.putExtra("apkUpdateUrl", apkUpdateUrl);
                intent2.putExtra("apkUpdateDescription", apkUpdateDescription);
                startActivity(intent2);
                finish();
            }

        } else if (TextUtils.equals("tourist", identify) || TextUtils.isEmpty(token))
        {
            Intent intent2 = new Intent(GuideActivity.this, TouristHomeActivity.class);
            intent2.putExtra("apkUpdateUrl", apkUpdateUrl);
            intent2.putExtra("apkUpdateDescription", apkUpdateDescription);
            startActivity(intent2);
            finish();

        } else if (TextUtils.equals("guide", identify))
        {
            Intent intent2 = new Intent(GuideActivity.this, HomeActivity.class);
            intent2.putExtra("apkUpdateUrl", apkUpdateUrl);
            intent2.putExtra("apkUpdateDescription", apkUpdateDescription);
            startActivity(intent2);
            finish();
        }

    }

}

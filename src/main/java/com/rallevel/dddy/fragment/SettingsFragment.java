/*
 * Settings screen with a title bar, a version label, a sound switch, and rows for logout, clear
 * cache and about. createContentView inflates the layout, fills in the version and switch, and
 * finds the rows. setupViews then attaches the row listeners, so it must run second. The three row
 * listeners only forward to the SettingsCallback set through setCallback, while the switch writes
 * its state to preferences through SoundCheckListener.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

/**
 * 设置
 */
public class SettingsFragment extends BaseTabFragment {

    private ImageView backButton;

    private RelativeLayout logoutItem;

    private RelativeLayout clearCacheItem;

    private RelativeLayout aboutItem;

    /**
     * Reads versionName from the app's own PackageInfo. If the lookup throws
     * NameNotFoundException, the result stays empty.
     */
    private static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Host-supplied handler that stays null until setCallback is called; each row listener checks
     * for null before calling it.
     */
    SettingsCallback callback;



    @Override
    public void setupViews() {

        backButton.setOnClickListener(new SettingsBackListener(this));
        logoutItem.setOnClickListener(new LogoutListener(this));
        clearCacheItem.setOnClickListener(new ClearCacheListener(this));
        aboutItem.setOnClickListener(new AboutListener(this));

    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_settings, null);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        TextView subText = (TextView) rootView.findViewById(R.id.tv_right);

        TouchAlphaUtil.attachTouchAlpha(backButton);
        titleText.setText(ContextUtil.getString2(R.string.settings));
        subText.setVisibility(View.GONE);

        TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
        // A version saved in preferences takes precedence over the installed package's
        // versionName.
        String version = PrefUtil.getString("version", "");
        if (!TextUtils.isEmpty(version)) {
            versionText.setText(version);
        } else {
            if (getActivity() != null) {
                // Only when attached, because getVersionName needs a Context.
                versionText.setText(getVersionName(getActivity()) + "");
            }
        }
        logoutItem = (RelativeLayout) rootView.findViewById(R.id.rl_logout);
        clearCacheItem = (RelativeLayout) rootView.findViewById(R.id.rl_clear_cache);
        aboutItem = (RelativeLayout) rootView.findViewById(R.id.rl_about);

        CheckBox soundView = (CheckBox) rootView.findViewById(R.id.sound_checkbox);
        // Sound defaults to on when no preference has been stored.
        boolean isSound = PrefUtil.getBoolean("isSound", true);
        soundView.setChecked(isSound);
        // The listener is attached after setChecked, so setting the initial state neither toasts
        // nor rewrites the preference.
        soundView.setOnCheckedChangeListener(new SoundCheckListener(this));

        return rootView;
    }

    /**
     * Should be called before the rows can be tapped; taps made without a callback are ignored.
     */
    public void setCallback(SettingsCallback callback) {
        this.callback = callback;
    }
}

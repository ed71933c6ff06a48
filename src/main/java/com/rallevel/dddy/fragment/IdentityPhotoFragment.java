/*
 * Shows one stored image full-screen: the avatar when the flag argument is 0, or the identity-card
 * picture when it is 1. Both are loaded by URL from preferences. createContentView reads the flag
 * and finds the views, so it must run before setupViews, which loads the image. Tapping the photo
 * or the close button acts as Back.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

public class IdentityPhotoFragment extends BaseTabFragment {
    private ImageView closeButton;
    private int mode;
    private ImageView photoView;

    @Override
    public void setupViews() {
        //0:头象   1:身份证
        if (mode == 0) {
            // The same placeholder serves while loading and on failure; any flag other than 0 or 1
            // loads nothing.
            RequestHelper.loadImage(ContextUtil.getAppContext(), PrefUtil.getString("headIcon", "") + "", photoView, R.drawable.placeholder, R.drawable.placeholder);
        } else if (mode == 1) {
            RequestHelper.loadImage(ContextUtil.getAppContext(), PrefUtil.getString("identifyCardPic", "") + "", photoView, R.drawable.placeholder, R.drawable.placeholder);
        }
        photoView.setOnClickListener(new PhotoBackListener(this));
        closeButton.setOnClickListener(new PhotoCloseListener(this));

    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_identity_photo, null);
        closeButton = (ImageView) rootView.findViewById(R.id.btn_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        TextView subText = (TextView) rootView.findViewById(R.id.tv_right);

        TouchAlphaUtil.attachTouchAlpha(closeButton);
        titleText.setText("");
        subText.setVisibility(View.GONE);

        // getArguments() must be non-null; a missing flag reads as 0, so the avatar is shown.
        mode = getArguments().getInt("flag");
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        return rootView;
    }
}

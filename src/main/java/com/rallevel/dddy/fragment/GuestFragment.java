/*
 * Screen with a single button that, through GuestButtonListener, may switch to HomeActivity and
 * closes the host. All wiring is done in createContentView, so setupViews has nothing left to do.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.Button;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

public class GuestFragment extends BaseTabFragment {


    @Override
    public void setupViews() {

    }


    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_guest, null);
        Button button = (Button) rootView.findViewById(R.id.btn_guest);
        button.setOnClickListener(new GuestButtonListener(this));
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

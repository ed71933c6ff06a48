/*
 * Checks WithdrawFragment's amount validation on its own, in a bare FragmentActivity with no
 * active network and a cached balance of 50.00. submit fills in the amount and a fixed code,
 * clears earlier toasts and calls onClick on the submit button directly. A refused amount leaves a
 * toast and keeps the loading layout hidden; an accepted amount shows the loading layout.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawing checks the amount against the cached wallet balance before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest {
    private WithdrawFragment fragment;

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network is active while the fragment runs.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrefUtil.putString2("balance", "50.00");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new WithdrawFragment();
        // commitNow attaches the fragment at once, so its views exist before the tests use them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void submit(String amount) {
        fragment.amountInput.setText(amount);
        fragment.codeInput.setText("1234");
        // Clearing the toasts first makes sure the latest toast comes from this submit.
        ShadowToast.reset();
        fragment.onClick(fragment.submitButton);
    }

    @Test
    public void rejectsMalformedAmountsAndAmountsAboveTheBalance() {
        submit(".");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // An amount with three decimals is refused as malformed, just like a lone point.
        submit("12.345");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        submit("50.01");
        // 50.01 is one cent over the cached 50.00.
        assertEquals("超出本次可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
    }

    @Test
    public void theWholeBalanceGoesOut() {
        submit("50");
        // An amount equal to the cached balance passes the check and starts loading.
        assertEquals(View.VISIBLE, fragment.loadingLayout.getVisibility());
    }
}

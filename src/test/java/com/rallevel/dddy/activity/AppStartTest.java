/*
 * Drives the app from SplashActivity through its start-up paths and checks which screen it
 * reaches. A first launch shows the intro pager, and a later launch opens TouristHomeActivity or
 * HomeActivity according to the role and token kept in preferences. A newer version published on
 * the server brings up an offer dialog over the home. Each test begins from cleared preferences,
 * and the published version is put back afterwards.
 */
package com.rallevel.dddy.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.fragment.MainPageFragment;
import com.rallevel.dddy.fragment.SlideMenuFragment;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;

/** The app's start: splash, version check, intro pages, and the home screen by login state. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // With preferences cleared the app sees a first launch, unless a test sets is_first to
        // false.
        PrefUtil.clearAll();
    }

    @After
    public void tearDown() {
        server.publishVersion("1.0.0", "");
    }

    @Test
    public void firstLaunchShowsTheIntroPagesThenTheTouristHome() throws Exception {
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(GuideActivity.class, 10000));

        View start = app.current.findViewById(R.id.btn_start);
        // The start button stays hidden until the pager reaches its third page (index 2). The test
        // therefore moves the pager there and waits up to two seconds for the button to show
        // before clicking it.
        assertFalse(start.isShown());
        ((ViewPager) app.current.findViewById(R.id.viewpager)).setCurrentItem(2);
        app.runUntil(a -> start.isShown(), 2000);
        assertTrue(start.isShown());
        start.performClick();

        assertTrue(app.runUntilShown(TouristHomeActivity.class, 5000));
    }

    @Test
    public void laterLaunchOpensTheHomeOfTheStoredLogin() throws Exception {
        // With is_first false and no stored login, the splash goes straight to the tourist home.
        PrefUtil.putBoolean2("is_first", false);
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));

        Store store = server.store();
        // The guide role is stored with a token that the server's store issues for a guide
        // account. The next launch then opens HomeActivity, whose content frame holds
        // MainPageFragment and whose menu frame holds SlideMenuFragment.
        PrefUtil.putString2("identify", "guide");
        PrefUtil.putString2("token", store.login(store.findOrCreate("13700000001", Store.GUIDE)));
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(HomeActivity.class, 10000));
        HomeActivity home = (HomeActivity) app.current;
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainPageFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menu) instanceof SlideMenuFragment);
    }

    @Test
    public void newerVersionOnTheServerIsOfferedOnTheHomeScreen() throws Exception {
        // Publishing 9.9.0 before launch makes the tourist home show an alert dialog, and its
        // visible texts must include the published note.
        server.publishVersion("9.9.0", "修复了一些问题");
        PrefUtil.putBoolean2("is_first", false);
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));
        // ShadowAlertDialog keeps the most recently created alert dialog, so this is the offer
        // shown over the home.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).toString().contains("修复了一些问题"));
    }
}

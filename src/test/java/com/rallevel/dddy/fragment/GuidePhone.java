/*
 * Stands for one phone running the app against an in-process GuideServer. Construction gets a
 * fresh server, marks the intro as seen and makes a guide record for the number. The two-argument
 * form also stores a guide login token. The methods launch the app, drive it with real taps and
 * waits through AppDriver, and play the host's side of the camera and crop intents. The static
 * last field lets each test's @After settle drain the phone it made, so late replies do not reach
 * the next test.
 */
package com.rallevel.dddy.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** The guide's phone for the tests of this package: the app started with or without a stored guide login, taps, photos. */
class GuidePhone {
    /**
     * Holds the current activity and the run loop that await and startHome poll.
     */
    final AppDriver app = new AppDriver();
    final GuideServer server;
    final User.Guide guide;
    /** The phone a test made last (see {@link #settle}). */
    static GuidePhone last;

    /** A guide with this phone number and review state, logged in on this phone; nothing started yet. */
    GuidePhone(String mobile, long verifyState) throws Exception {
        // Delegates first, so the server and the guide record exist before the state and token are
        // set.
        this(mobile);
        guide.verifyState = verifyState;
        // Both preferences are written before anything is started, so the app launches already
        // logged in as a guide.
        PrefUtil.putString2("identify", "guide");
        PrefUtil.putString2("token", server.store().login(guide));
    }

    /** A phone past its intro pages with no login; the server knows this number as a guide not yet registered. */
    GuidePhone(String mobile) throws Exception {
        server = AppDriver.freshPhone(com.rallevel.dddy.net.PageFactory.class);
        // Storing is_first as false skips the intro pages on launch.
        PrefUtil.putBoolean2("is_first", false);
        guide = (User.Guide) server.store().findOrCreate(mobile, Store.GUIDE);
        // A later constructor replaces this, so when a test makes several phones only the newest
        // is drained.
        last = this;
    }

    /** Starts the app from its splash and waits for the guide's home screen with its spots. */
    MainPageFragment startHome() throws Exception {
        app.launch(SplashActivity.class);
        // Waits up to 15 s for the home and for the 故宫 tile to be laid out, since the spots come
        // with a server reply.
        if (!app.runUntil(a -> a instanceof HomeActivity && spot(a, "故宫") != null, 15000)) {
            throw new AssertionError("no spots on the home screen: " + app.current);
        }
        return (MainPageFragment) content();
    }

    Fragment content() {
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The shown spot tile with that name, or null. */
    static View spot(Activity a, String name) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_home_list);
        // An absent or hidden list gives null, so any screen other than the spot list has no
        // tiles.
        if (list == null || !list.isShown()) return null;
        // Only laid-out children are searched, so a tile scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_scenery_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger tap on the spot tile (down and up on its middle). */
    void tapSpot(String name) {
        View tile = spot(app.current, name);
        // The tile must be shown: spot returns null otherwise, and this line then throws.
        RecyclerView list = (RecyclerView) tile.getParent();
        // The coordinates are the tile's centre in the list's frame; for example, left 0 and width
        // 720 give x 360.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the RecyclerView, not the tile, so the list's own touch handling turns
        // them into the item click, as with a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes a short tap and
        // not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the app until the check holds; fails the test if it never does. */
    void await(java.util.function.Predicate<Activity> check, String what) throws Exception {
        // The message names what was awaited, the current activity and the last toast, which
        // usually tells why a step was refused.
        if (!app.runUntil(check, 15000)) throw new AssertionError("timed out waiting for " + what + " on " + app.current
                + ", last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Lets the replies of the last phone's requests land (see {@link AppDriver#drain}). */
    static void settle() throws Exception {
        // Drains for at most 5 s and only when an activity was started. Resetting last keeps a
        // phone from being drained twice.
        if (last != null && last.app.current != null) last.app.drain(5000);
        last = null;
    }

    /**
     * From the start with no login to the tourist's home, where tapping a spot asks for a login; logs in there as a
     * guide with the SMS code the server sent.
     */
    void logInFromTheTouristHome() throws Exception {
        app.launch(SplashActivity.class);
        // With no login the app lands on the tourist home, and its list must have rows before one
        // can be tapped.
        await(a -> a instanceof TouristHomeActivity && touristSpots(a) != null && touristSpots(a).getCount() > 0, "the tourist's spots");
        touristSpots(app.current).performItemClick(null, 0, 0);
        await(a -> a instanceof LoginActivity, "the login screen");
        String mobile = guide.mobile;
        Activity login = app.current;
        ((android.widget.RadioButton) login.findViewById(R.id.btn_user_type_guide)).setChecked(true);
        ((android.widget.EditText) login.findViewById(R.id.phone_edit)).setText(mobile);
        login.findViewById(R.id.login_button).performClick();
        // The code exists only once the server has handled the send request. The same login
        // activity is then used to enter it.
        await(a -> server.smsCode(mobile) != null, "the SMS code");
        ((android.widget.EditText) login.findViewById(R.id.code_edit)).setText(server.smsCode(mobile));
        // Callers await the screen that follows, which depends on the guide's record on the
        // server.
        login.findViewById(R.id.new_button).performClick();
    }

    /**
     * The host's part after the app asked for a photo from the camera (the intent it started is next): the
     * camera writes its picture to external storage and answers OK; then the person confirms the crop screen
     * the app opens, and its result goes back to the app.
     */
    void handBackPhoto() throws Exception {
        Activity host = app.current;
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        // External storage must read as mounted before the picture is written to its directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // getNextStartedActivity takes the started intents in order, so this first one is the
        // camera's and the second one, below, is the crop's.
        Intent camera = shadowOf(context).getNextStartedActivity();
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(120, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // A blank 120 by 160 JPEG is written as temp.jpg in external storage before the OK result,
        // so the file exists when the app handles it.
        javax.imageio.ImageIO.write(picture, "jpg", new java.io.File(android.os.Environment.getExternalStorageDirectory(), "temp.jpg"));
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());

        Intent crop = shadowOf(context).getNextStartedActivity();
        // The crop screen is built from the app's own intent, so it receives whatever extras the
        // app put there.
        Activity clip = org.robolectric.Robolectric.buildActivity(com.rallevel.dddy.activity.ClipImageActivity.class, crop).setup().get();
        clip.findViewById(R.id.id_action_ok).performClick();
        await(a -> clip.isFinishing(), "the crop screen to close");
        // The crop activity's result code and data are handed to the host as if that activity had
        // returned normally.
        shadowOf(host).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    private static android.widget.ListView touristSpots(Activity a) {
        return (android.widget.ListView) a.findViewById(R.id.scenic_list);
    }

    static String texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView()).toString();
    }
}

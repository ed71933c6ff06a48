/*
 * Runs the app under Robolectric against a local GuideServer reached through JVM proxies,
 * advancing the main looper in 50 ms steps of its clock while sleeping in real time so network
 * replies can arrive. runUntil is the core loop: it delivers pushes, follows activities the app
 * starts, and polls a check. drain, shows, turn and runUntilShown are checks built on it.
 * freshPhone resets static app state between tests and must run before launch, and drain should
 * end each test.
 */
package com.rallevel.dddy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.http.RequestManager;
import com.rallevel.dddy.util.PrefUtil;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.TlsTunnel;

/**
 * Drives the app under Robolectric as its host: runs the main looper in step with real time (the
 * app's requests go over real HTTP to the stand-in server) and opens each activity the app starts.
 */
public class AppDriver {
    /**
     * Shared by every test in the JVM; deliverPushes does nothing until it is set.
     */
    private static GuideServer server;

    /**
     * The stand-in server, started once per JVM, with this JVM's HTTP proxy pointed at it, and its
     * HTTPS proxy at the TLS tunnel in front of it (whose certificate this JVM then trusts).
     */
    public static synchronized GuideServer server() throws Exception {
        if (server == null) {
            server = new GuideServer().start().useAsProxy();
            TlsTunnel.start(server.port()).useAsHttpsProxy();
        }
        return server;
    }

    /**
     * A fresh phone for each test, as a new process starts: no prefs stored, a new Volley queue (under Robolectric
     * the app's static one outlives the test, and a request of an earlier test still in flight keeps Volley holding
     * back later requests to the same URL, see {@link #drain}), and no pages left in the given page factories' caches.
     * Returns the server.
     */
    public static GuideServer freshPhone(Class<?>... pageFactories) throws Exception {
        // Reads RequestManager's private static instance by reflection, stops its queue, and
        // clears the field.
        RequestManager old = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (old != null) old.getRequestQueue().stop();
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        // Each class passed in must have a static Map field named pageCache, or the lookup or cast
        // fails.
        for (Class<?> factory : pageFactories) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(factory, "pageCache")).clear();
        }
        PrefUtil.clearAll();
        return server();
    }

    public Activity current;
    /** Intents the app started for other apps (installer, dialer, mail, settings), in order. */
    public final List<Intent> handedOn = new ArrayList<Intent>();

    /** Starts the activity as the launcher would, on a phone whose external storage is mounted. */
    public Activity launch(Class<? extends Activity> activity) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        current = Robolectric.buildActivity(activity).setup().get();
        return current;
    }

    /** Runs the app for up to millis, following started activities, until the check holds. */
    public boolean runUntil(java.util.function.Predicate<Activity> check, long millis) throws Exception {
        // The deadline is in wall-clock time, because replies come over real sockets.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the main-looper tasks due within the next 50 ms of the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            deliverPushes();
            // Activities started with a component are built and become current; the loop restarts
            // without testing the check, so a chain of starts is followed to its end first.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(cls, next).setup().get();
                continue;
            }
            // Intents without a component are recorded in handedOn and not opened.
            if (next != null) {
                handedOn.add(next);
                continue;
            }
            // The check runs only once no started activity is waiting.
            if (check.test(current)) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The real-time pause gives network replies a chance to reach the looper before the
            // next step.
            Thread.sleep(50);
        }
    }

    /** Hands the server's pushes for this phone (its push client id) to the push stand-in; others' are dropped. */
    public static void deliverPushes() throws Exception {
        if (server == null) {
            return;
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Pushes for any other client id are still taken from the store and so are lost.
        String me = PushManager.getInstance().getClientid(app);
        for (Store.Push push : server.store().takePushes()) {
            if (push.deviceId.equals(me)) {
                // The payload is handed over as UTF-8 bytes.
                PushManager.getInstance().deliver(app, push.payload.getBytes("UTF-8"));
            }
        }
    }

    /**
     * Runs the app until none of its HTTP requests is in flight. Call it at a test's end: a reply
     * still waiting for the main looper is dropped with the test, and Volley then holds back every
     * later request to the same URL.
     */
    public boolean drain(long millis) throws Exception {
        com.android.volley.RequestQueue queue = com.rallevel.dddy.http.RequestManager
                .getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        return runUntil(a -> {
            // cancelAll is used only to count: the filter returns false for any count short of
            // overflow, so nothing is cancelled.
            int[] inFlight = {0};
            queue.cancelAll(request -> ++inFlight[0] < 0);
            return inFlight[0] == 0;
        }, millis);
    }

    /** Runs the app for up to 5 s until a shown text view on the screen has the text. */
    public boolean shows(String text) throws Exception {
        // The text must match a shown view's trimmed text exactly; the check runs against
        // whichever activity is current.
        return runUntil(a -> visibleTexts(a.getWindow().getDecorView()).contains(text), 5000);
    }

    /** Taps a view that turns the personal center's page, and waits until the pager has come to rest on the new page. */
    public void turn(int id) throws Exception {
        current.findViewById(id).performClick();
        // The test fails if the pager has not settled within 3 s.
        assertTrue(runUntil(AppDriver::settled, 3000));
    }

    /** True once the personal center's pager rests on one page; the pager's scroll moves on here, as in the phone's frame drawing. */
    public static boolean settled(Activity a) {
        ViewGroup pager = a.findViewById(R.id.tool_pager);
        // Each call advances the pager's scroll. Once it ends, the posted completeScroll destroys
        // the kept pages, leaving one child.
        pager.computeScroll();
        return pager.getChildCount() == 1;
    }

    /** Runs the app until the given activity is in front. */
    public boolean runUntilShown(Class<? extends Activity> activity, long millis) throws Exception {
        return runUntil(a -> activity.isInstance(a), millis);
    }

    /** The texts a person sees on the screen: shown text views with text. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible or not attached, so the
        // whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are only whitespace are skipped, and the others are stored trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

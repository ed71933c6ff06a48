/*
 * Drives the tourist home through AppDriver against the shared GuideServer. start launches from
 * the splash screen and waits for TouristHomeActivity and a non-empty spot list. rows reads the
 * texts visible in that list, and openCities and pickCity open the city popup and click a city by
 * name. The tests cover listing and switching cities, reloading a city list that failed to load,
 * and the login check on tapping a spot with several kinds of token. Preferences are cleared
 * before each test and pending work is drained after it.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;

/** The tourist's home: the spots of the chosen city, picking another city, and the login check on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CitySceneryTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();
    private TouristHomeActivity home;
    /**
     * Found under the tag touristHome once the home activity is shown.
     */
    private CitySceneryFragment spots;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
    }

    private void start() throws Exception {
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));
        home = (TouristHomeActivity) app.current;
        spots = (CitySceneryFragment) home.getSupportFragmentManager().findFragmentByTag("touristHome");
        // The list fills after a request, so start returns only once at least one spot is there.
        assertTrue(app.runUntil(a -> spots.sceneryListView.getCount() > 0, 5000));
    }

    private List<String> rows() {
        return AppDriver.visibleTexts(spots.sceneryListView);
    }

    private void openCities() {
        spots.rootView.findViewById(R.id.header_layout).performClick();
    }

    /**
     * Waits for the popup's list to fill, then clicks every row whose name matches; a name that is
     * not listed clicks nothing, and the caller's next wait fails instead.
     */
    private void pickCity(String name) throws Exception {
        assertTrue(app.runUntil(a -> spots.cityListView.getCount() > 0, 5000));
        for (int i = 0; i < spots.cityListView.getCount(); i++) {
            if (name.equals(spots.cityList.get(i).name)) spots.cityListView.performItemClick(null, i, i);
        }
    }

    @After
    public void tearDown() throws Exception {
        app.drain(5000);
    }

    @Test
    public void spotsOfTheCityWithPictureAndPriceThenAnotherCity() throws Exception {
        start();
        // name, product count, price (the group price when the spot has one)
        assertEquals("北京", ((TextView) spots.rootView.findViewById(R.id.header_city_text)).getText().toString());
        assertTrue(app.runUntil(a -> rows().size() >= 6, 3000));
        // Each spot gives three texts, so the first six cover the first two spots.
        assertEquals("[故宫, 2, 150, 颐和园, 2, 100]", rows().subList(0, 6).toString());
        ImageView picture = (ImageView) spots.sceneryListView.getChildAt(0).findViewById(R.id.scenery_logo);
        // The picture loads after the row is shown; a BitmapDrawable shows that it has arrived.
        assertTrue(app.runUntil(a -> picture.getDrawable() instanceof BitmapDrawable, 5000));

        openCities();
        pickCity("上海");
        assertTrue(app.runUntil(a -> rows().contains("豫园"), 5000));
        assertEquals("[豫园, 2, 90, 外滩, 1, 70]", rows().toString());
        assertEquals("上海", ((TextView) spots.rootView.findViewById(R.id.header_city_text)).getText().toString());
        // The picked city's code is kept in preferences.
        assertEquals("SHA", PrefUtil.getString("openCityCode", ""));
    }

    @Test
    public void cityListThatFailedToLoadIsLoadedAgainOnRefresh() throws Exception {
        start();
        // Keeps the current proxy port so it can be restored, then takes a port from a
        // ServerSocket that is closed again, so nothing listens there and the city request fails.
        String port = System.getProperty("http.proxyPort");
        int dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(dead));
        try {
            openCities();
            // The failed load shows popupLoggedOutLayout with its refresh button, while
            // popupLoggedInLayout stays hidden.
            assertTrue(app.runUntil(a -> spots.popupLoggedOutLayout.getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, spots.popupLoggedInLayout.getVisibility());
        } finally {
            // Restored in finally, so a failing assert does not leave the following steps and
            // tests pointed at the dead port.
            System.setProperty("http.proxyPort", port);
        }
        // The proxy is working again, so the refresh reloads the city list and pickCity can find
        // the city.
        spots.popupLoggedOutLayout.findViewById(R.id.refresh_text).performClick();
        pickCity("上海");
        assertTrue(app.runUntil(a -> rows().contains("外滩"), 5000));
    }

    @Test
    public void tappedSpotAsksForALoginUnlessATouristWithANameIsLoggedIn() throws Exception {
        Store store = server.store();
        start();
        // no login
        tapFirstSpotAndExpectLogin();
        // a tourist who has not given a name yet
        PrefUtil.putString2("token", store.login(store.findOrCreate("13600000201", Store.TOURIST)));
        // The token is valid, but this tourist has given no name yet.
        tapFirstSpotAndExpectLogin();
        // a guide's login
        PrefUtil.putString2("token", store.login(store.findOrCreate("13600000202", Store.GUIDE)));
        tapFirstSpotAndExpectLogin();
        // a login the server no longer knows (12014)
        PrefUtil.putString2("token", "0123456789abcdef0123456789abcdef");
        tapFirstSpotAndExpectLogin();
        // None of the four taps may have opened the booking form.
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("placeOrderFragment"));
    }

    private void tapFirstSpotAndExpectLogin() throws Exception {
        // The previous wait moved on to the login screen, so current is set back to home before
        // the next tap.
        app.current = home;
        spots.sceneryListView.performItemClick(null, 0, 0);
        assertTrue(app.runUntilShown(LoginActivity.class, 5000));
        // The tapped spot's name is saved before the login screen opens.
        assertEquals("故宫", PrefUtil.getString("sceneryname", ""));
    }
}

/*
 * Drives the guide's home screen through GuidePhone, whose server answers the app's requests. The
 * tests check the spot list of the stored city, a switch to a second city with its saved code, and
 * the retry layout shown when requests fail. The retry test makes requests fail by changing the
 * process-wide proxy port.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's home screen: the spots of the stored city, picking another city, and the retry layout offline. */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotsTest {
    private GuidePhone phone;

    @After
    public void serverReachableAgain() throws Exception {
        // Undoes the failing proxy port from the offline test, because system properties outlive a
        // single test; settle is called before the next test starts.
        phone.server.useAsProxy();
        GuidePhone.settle();
    }

    @Test
    public void spotsOfThePickedCityAreShown() throws Exception {
        phone = new GuidePhone("13810000001", 3);
        MainPageFragment home = phone.startHome();
        assertNotNull(GuidePhone.spot(phone.app.current, "颐和园"));
        // The starting city is expected to have three spots.
        assertEquals(3, home.sceneryList.getAdapter().getItemCount());

        phone.app.current.findViewById(R.id.citypicker_layout).performClick();
        ListView cities = home.cityListView;
        // The city list loads after the click, so the test waits until both open cities are in the
        // adapter.
        phone.await(a -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2, "the open cities");
        assertEquals("北京", home.cityList.get(0).name);
        assertEquals("上海", home.cityList.get(1).name);

        // Position 1 is the second city just checked.
        cities.performItemClick(null, 1, 1);
        phone.await(a -> GuidePhone.spot(a, "外滩") != null, "the spots of Shanghai");
        assertNotNull(GuidePhone.spot(phone.app.current, "豫园"));
        assertEquals(null, GuidePhone.spot(phone.app.current, "故宫"));
        // The picked city's code is kept in preferences.
        assertEquals("SHA", PrefUtil.getString("openCityCode", ""));
        assertTrue(GuidePhone.texts(phone.app.current).contains("上海"));
    }

    @Test
    public void offlineShowsTheRetryLayoutWhoseButtonReloads() throws Exception {
        phone = new GuidePhone("13810000002", 3);
        // Port 1 as the proxy makes requests fail, so the splash screen reaches the home screen
        // with no data.
        System.setProperty("http.proxyPort", "1");
        phone.app.launch(SplashActivity.class);
        phone.await(a -> a instanceof HomeActivity && a.findViewById(R.id.rt_no_network).isShown(), "the retry layout");
        assertFalse(phone.app.current.findViewById(R.id.lv_home_list).isShown());

        // The server is reachable again before the retry button is tapped, so the reload succeeds.
        phone.server.useAsProxy();
        phone.app.current.findViewById(R.id.btn_refresh).performClick();
        phone.await(a -> GuidePhone.spot(a, "故宫") != null, "the spots after retrying");
        assertEquals(View.GONE, phone.app.current.findViewById(R.id.rt_no_network).getVisibility());
    }
}

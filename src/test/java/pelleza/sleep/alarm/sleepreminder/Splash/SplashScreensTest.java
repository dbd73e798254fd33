package pelleza.sleep.alarm.sleepreminder.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.MainActivity;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.SpleshActivity;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.WebActivity;
import server.AppListServer;
import unnamed.AppConfig;
import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    AppListServer server;
    PrefHelper cache;

    @Before
    public void setUp() throws Exception {
        server = AppListServer.start();
        AppConfig.appListUrl = server.url("/apps");
        AppConfig.registerUrl = server.url("/register");
        AppConfig.moreAppsLink = "market://search?q=alarm%20clock";
        cache = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashOpensLaunchScreenAfterSixSecondsShowingAndReloadingAd() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, splash.fullScreenAd.shownCount);
        // Closed, so the next one is loading again.
        assertTrue(splash.fullScreenAd.isLoaded());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchScreenFetchesOnceShowsAppsRegistersOnce() throws Exception {
        MainActivity launch = launch();
        RecyclerView grid = waitForAdapter(launch.grid_More_Apps);
        assertEquals(1, server.appListRequests);
        assertEquals(new String(Files.readAllBytes(server.dataFile), "UTF-8"), cache.getString("splash1_json"));
        assertNotEquals("", cache.getString("time_of_get_app_splash"));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The start screen's More opens the "ac_link" of the list this screen fetched.
        assertEquals("market://search?q=example%20apps", AppConfig.moreAppsLink);
        Intent ask = shadowOf(launch).getNextStartedActivity();
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")).contains(Manifest.permission.CAMERA));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=example.nightlight", open.getDataString());
        for (long end = System.currentTimeMillis() + 5000; server.registrations.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }

        // Second start: the fresh cache is shown at once, nothing is fetched or registered again.
        MainActivity again = launch();
        assertEquals(3, again.grid_More_Apps.getAdapter().getItemCount());
        again.findViewById(R.id.iv_start).performClick();
        assertEquals(1, again.fullScreenAd.shownCount);
        assertEquals(StartBtnActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.appListRequests);
        assertEquals("[Alarm Clock]", server.registrations.toString());
    }

    @Test
    public void cacheOlderThanSixHoursIsFetchedAgain() {
        cache.putString("splash1_json", "{\"data\":[{\"application_name\":\"Old\",\"application_link\":\"x\",\"icon\":\"y\"}]}");
        cache.putString("time_of_get_app_splash", hoursAgo(6));
        RecyclerView grid = waitForAdapter(launch().grid_More_Apps);
        assertEquals(1, server.appListRequests);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertNotEquals(hoursAgo(6), cache.getString("time_of_get_app_splash"));
    }

    @Test
    public void startScreenOnlineShowsNativeAdRefetchesAndNavigates() {
        MainActivity launch = launch();
        waitForAdapter(launch.grid_More_Apps);
        cache.putString("time_of_get_app_splash", hoursAgo(7));
        launch.start.performClick();
        StartBtnActivity start = next(launch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sponsored", ((TextView) start.ad_layout.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.INVISIBLE, start.banner_ads.getVisibility());
        assertEquals(3, waitForAdapter(start.grid_More_Apps).getAdapter().getItemCount());
        assertEquals(2, server.appListRequests);

        start.more.performClick();
        assertEquals("market://search?q=example%20apps", shadowOf(start).getNextStartedActivity().getDataString());
        start.privacy.performClick();
        WebActivity web = next(start);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(web.wvPrivacyPolicy).getLastLoadedUrl());
        start.start.performClick();
        assertEquals("pelleza.sleep.alarm.sleepreminder.MainActivity", shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Share writes its image to the gallery: read access alone asks for write access first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.share.performClick();
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.share.performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // A mail link on the privacy page, with no app for it, leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web.wvPrivacyPolicy).getWebViewClient().shouldOverrideUrlLoading(web.wvPrivacyPolicy, "mailto:team@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startScreenOfflineShowsBannerAndPrivacyToasts() {
        MainActivity launch = launch();
        waitForAdapter(launch.grid_More_Apps);
        ConnectivityManager network = (ConnectivityManager) launch.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        launch.start.performClick();
        StartBtnActivity start = next(launch);
        assertEquals(View.VISIBLE, start.banner_ads.getVisibility());
        assertEquals(View.GONE, start.ad_layout.getVisibility());
        shadowOf(start).clearNextStartedActivities();
        start.privacy.performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /** Starts the launcher as Robolectric does and follows it to the launch screen. */
    MainActivity launch() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return next(splash);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fetch runs on a real thread against the local server: idle the main looper until it posts the adapter. */
    static RecyclerView waitForAdapter(RecyclerView grid) {
        for (long end = System.currentTimeMillis() + 10000; grid.getAdapter() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return grid;
    }

    static String hoursAgo(int hours) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }
}

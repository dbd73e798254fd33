/*
 * Shows a screen with two buttons that open two other activities, and on first launch stores two
 * default alarms through AlarmEventManager. It also runs three interstitials. An AdMob full-screen
 * ad is created and loaded in onCreate and offered after either button press. Two Facebook
 * Audience Network ads are each paired with their own Handler and timer task; the tasks are posted
 * in onResume and removed in onPause, so they are only pending while the screen is in the
 * foreground. The static helpers take the activity as an argument, giving outside objects a way to
 * read, show or load its ads.
 */
package pelleza.sleep.alarm.sleepreminder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.Calendar;

import unnamed.FirstAdTimer;
import unnamed.AssetUtils;
import unnamed.SecondAdTimer;
import unnamed.FirstAdListener;
import unnamed.SecondAdListener;
import unnamed.BackFullScreenListener;
import unnamed.AlarmEventManager;

public class MainActivity extends BaseActivity {

    public InterstitialAd firstInterstitial;
    public InterstitialAd secondInterstitial;
    /**
     * Both handlers are created while the activity is being constructed on the main thread, so the
     * tasks they post run on the main looper.
     */
    public Handler firstAdHandler = new Handler();
    /**
     * One task object per handler is kept for the activity's lifetime, so removeCallbacks in
     * onPause matches the exact instance that onResume posted.
     */
    public Runnable firstAdTask = new FirstAdTimer(this);
    public Handler secondAdHandler = new Handler();
    public Runnable secondAdTask = new SecondAdTimer(this);
    public com.google.android.gms.ads.InterstitialAd fullScreenAd;

    /**
     * Before onResume has created the ad, or while it is still loading, this returns without
     * showing anything instead of failing.
     */
    public static void showFirstInterstitial(MainActivity activity) {
        InterstitialAd ad = activity.firstInterstitial;
        if (ad != null && ad.isAdLoaded()) {
            ad.show();
        }
    }

    /**
     * The second ad field is also null until the first onResume, which the null check covers.
     */
    public static void showSecondInterstitial(MainActivity activity) {
        InterstitialAd ad = activity.secondInterstitial;
        if (ad != null && ad.isAdLoaded()) {
            ad.show();
        }
    }

    /**
     * Same load guard for the full-screen ad.
     */
    public static void showFullScreenAd(MainActivity activity) {
        com.google.android.gms.ads.InterstitialAd ad = activity.fullScreenAd;
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
    }

    public static InterstitialAd getFirstInterstitial(MainActivity activity) {
        return activity.firstInterstitial;
    }

    public static InterstitialAd getSecondInterstitial(MainActivity activity) {
        return activity.secondInterstitial;
    }

    /**
     * Expects fullScreenAd to exist already, since onCreate creates it and sets its unit id and
     * listener before the first call. Each call builds a fresh default AdRequest.
     */
    public static void loadFullScreenAd(MainActivity activity) {
        com.google.android.gms.ads.InterstitialAd ad = activity.fullScreenAd;
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first; StartBtnActivity is then opened and this screen
        // finished, so back leads to that screen.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, StartBtnActivity.class));
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        //full screen adss

        fullScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The listener is attached before the first load so it receives that load's callbacks.
        String fullScreenAdId = getString(R.string.interstitial_full_screen);
        fullScreenAd.setAdUnitId(fullScreenAdId);
        fullScreenAd.setAdListener(new BackFullScreenListener(this));
        loadFullScreenAd(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prepareAds();
        SharedPreferences settings = getSharedPreferences(
                "config", MODE_PRIVATE);
        // A missing key reads as true, so seeding runs on the first launch; the flag is cleared
        // through AssetUtils before any alarm is added.
        if (settings.getBoolean("firstStart", true)) {
            AssetUtils.putBoolean(this, "firstStart", false);
            // One Calendar serves both alarms: minutes, seconds and milliseconds are zeroed once
            // and only the hour changes. Launching at 14:37:12 gives start dates of today
            // 08:00:00.000 and today 22:00:00.000 in local time, even though 08:00 has already
            // passed.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            AlarmEventBean aeb = new AlarmEventBean();
            aeb.setStart_hour(8);
            aeb.setStart_minute(0);
            now.set(Calendar.HOUR_OF_DAY, aeb.getStart_hour());
            aeb.setStart_date(now.getTimeInMillis());
            aeb.setOnOff(false);
            aeb.setVolume(8);
            aeb.setType(1);
            aeb.setTitle("WAKE UP");
            aeb.setTag("The early bird catches the worm.");
            aeb.setWeeks("1,2,3,4,5");
            aeb.setRepeat("WORK DAY");

            AlarmEventManager.getInstance(MainActivity.this).addEvent(aeb);

            // aeb is rebound to a new bean for the second alarm rather than edited in place after
            // the first was added.
            aeb = new AlarmEventBean();
            aeb.setStart_hour(22);
            aeb.setStart_minute(0);
            now.set(Calendar.HOUR_OF_DAY, aeb.getStart_hour());
            aeb.setStart_date(now.getTimeInMillis());
            aeb.setOnOff(false);
            aeb.setVolume(8);
            aeb.setType(2);
            aeb.setTitle("SLEEP");
            aeb.setWeeks("0,1,2,3,4,5,6");
            aeb.setRepeat("EVERY DAY");
            AlarmEventManager.getInstance(MainActivity.this).addEvent(aeb);
        }

        findViewById(R.id.start).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each button starts its target first and then offers the full-screen ad,
                        // which appears only if its load has finished.
                        startActivity(
                        new Intent(MainActivity.this, pelleza.sleep.alarm.sleepreminder.activity.MainActivity.class));
                        showFullScreenAd(MainActivity.this);
                    }
                });
        findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this,
                        pelleza.sleep.alarm.sleepreminder.sleepreminder.MainActivity.class));
                showFullScreenAd(MainActivity.this);
            }
        });

    }
    /**
     * Each resume builds new interstitials, destroying and replacing the previous ones, and posts
     * both timer tasks for 3 * 1000 = 3000 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        // On the first resume both fields are still null, so nothing is destroyed.
        destroyInterstitials();
        firstInterstitial = new InterstitialAd(this,
                getResources().getString(R.string.fb_interstitial1));
        // Each listener is set before loadAd so the load's callbacks reach it.
        firstInterstitial.setAdListener(new FirstAdListener(this));
        firstInterstitial.loadAd();

        firstAdHandler.postDelayed(firstAdTask, 3 * 1000);

        secondInterstitial = new InterstitialAd(this,
                getResources().getString(R.string.fb_interstitial2));
        secondInterstitial.setAdListener(new SecondAdListener(this));
        secondInterstitial.loadAd();

        secondAdHandler.postDelayed(secondAdTask, 3 * 1000);

    }

    /**
     * The timers of the last resume are taken back; the next resume posts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        firstAdHandler.removeCallbacks(firstAdTask);
        secondAdHandler.removeCallbacks(secondAdTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ads made by the last onResume; the timer tasks were already removed in
        // onPause.
        destroyInterstitials();
    }

    /**
     * The fields keep their references after destroy(), so a later call destroys the same objects
     * again unless onResume has replaced them.
     */
    public void destroyInterstitials() {
        if (firstInterstitial != null) {
            firstInterstitial.destroy();
        }
        if (secondInterstitial != null) {
            secondInterstitial.destroy();
        }
    }

    public void prepareAds() {


    }



}

/*
 * Shows a splash screen that creates and loads an AdMob interstitial on create, then runs
 * SplashDelayTask with this activity 6000 ms later. The Handler that posts the task is not kept,
 * so nothing here can remove it. The static helpers give other objects access to the ad, which is
 * shown only once it has loaded.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import pelleza.sleep.alarm.sleepreminder.R;

import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.SplashDelayTask;
import unnamed.SplashAdListener;

public class SpleshActivity extends AppCompatActivity {

    public InterstitialAd fullScreenAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fullScreenAd = new InterstitialAd(this);
        String fullScreenAdId = getString(R.string.interstitial_full_screen);
        fullScreenAd.setAdUnitId(fullScreenAdId);
        fullScreenAd.setAdListener(new SplashAdListener(this));
        loadAdRequest(this);

        // Registers the device id from resources as a test device for Facebook ads.
        AdInternalSettings.addTestDevice(getResources().getString(R.string.device_id));

        //Creating Timer
        new Handler().postDelayed(new SplashDelayTask(this), 6000L);
    }

    public static InterstitialAd getFullScreenAd(SpleshActivity activity) {
        return activity.fullScreenAd;
    }

    /**
     * An early call, before the load finishes, skips the ad instead of failing.
     */
    public static void showFullScreenAd(SpleshActivity activity) {
        InterstitialAd ad = activity.fullScreenAd;
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
    }

    /**
     * fullScreenAd must already exist; onCreate sets its unit id and listener before calling this.
     */
    public static void loadAdRequest(SpleshActivity activity) {
        InterstitialAd ad = activity.fullScreenAd;
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }
}

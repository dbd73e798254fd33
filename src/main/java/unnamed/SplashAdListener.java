package unnamed;

import com.google.android.gms.ads.AdListener;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.SpleshActivity;

/**
 * Loads the next full-screen ad once the shown one is closed.
 */
public class SplashAdListener extends AdListener {
    public final SpleshActivity activity;

    public SplashAdListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SpleshActivity.loadAdRequest(activity);
    }
}

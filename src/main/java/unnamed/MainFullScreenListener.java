package unnamed;

import com.google.android.gms.ads.AdListener;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.MainActivity;

/**
 * Loads the next full-screen ad once the shown one is closed.
 */
public class MainFullScreenListener extends AdListener {
    public final MainActivity activity;

    public MainFullScreenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.loadAdRequest(activity);
    }
}

package unnamed;

import com.google.android.gms.ads.AdListener;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Loads the entry screen's full-screen ad again once it is closed, so the next button tap can
 * show one.
 */
public class BackFullScreenListener extends AdListener {
    public MainActivity activity;

    public BackFullScreenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.loadFullScreenAd(activity);
    }
}

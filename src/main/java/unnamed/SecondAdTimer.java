package unnamed;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Posted 3 s after each resume of the entry screen; shows the second interstitial if it has loaded.
 */
public class SecondAdTimer implements Runnable {
    public MainActivity activity;

    public SecondAdTimer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.showSecondInterstitial(activity);
    }
}

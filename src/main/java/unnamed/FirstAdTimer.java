package unnamed;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Posted 3 s after each resume of the entry screen; shows the first interstitial if it has loaded.
 */
public class FirstAdTimer implements Runnable {
    public MainActivity activity;

    public FirstAdTimer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.showFirstInterstitial(activity);
    }
}

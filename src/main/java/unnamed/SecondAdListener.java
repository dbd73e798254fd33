package unnamed;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Listener of the entry screen's second interstitial; it handles it the same way as the first.
 */
public class SecondAdListener extends FirstAdListener {
    public SecondAdListener(MainActivity activity) {
        super(activity);
    }
}

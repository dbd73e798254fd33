package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Listener of the entry screen's interstitials. The timers decide when they show, so only the
 * dismissal needs handling.
 */
public class FirstAdListener implements InterstitialAdListener {
    public MainActivity activity;

    public FirstAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Frees the ad that was shown. The dismissed ad itself is destroyed, not the activity's field:
     * the resume after the ad closes may already have put a new ad there.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        ad.destroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

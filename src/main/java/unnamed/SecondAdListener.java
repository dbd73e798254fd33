package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import pelleza.sleep.alarm.sleepreminder.MainActivity;

/**
 * Listener of the entry screen's second interstitial. The timer decides when it shows, so only
 * the dismissal needs handling.
 */
public class SecondAdListener implements InterstitialAdListener {
    public MainActivity activity;

    public SecondAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Frees the ad that was shown. The dismissed ad itself is destroyed, not
     * getSecondInterstitial(activity): the resume after the ad closes may already have put a new
     * ad in that field.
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

package unnamed;

import android.app.Dialog;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import pelleza.sleep.alarm.sleepreminder.Splash.Activity.BackActivity;

/**
 * Renders the exit dialog's native ad as plain text rows into its container once it loads.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public NativeAdLoadListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = BackActivity.getNativeAd(activity);
        String[] texts = {nativeAd.getAdvertiserName(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction()};
        for (String text : texts) {
            TextView textView = new TextView(dialog.getContext());
            textView.setText(text);
            activity.nativeAdContainer.addView(textView);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

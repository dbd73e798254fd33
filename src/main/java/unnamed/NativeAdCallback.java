package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.Splash.Activity.StartBtnActivity;

/**
 * Renders the loaded native ad's title, body and call to action into the start screen.
 */
public class NativeAdCallback implements NativeAdListener {
    public final StartBtnActivity activity;

    public NativeAdCallback(StartBtnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = StartBtnActivity.getNativeAd(activity);
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad_layout, activity.ad_layout, false);
        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        activity.ad_layout.removeAllViews();
        activity.ad_layout.addView(adView);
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

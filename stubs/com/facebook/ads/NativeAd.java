// Stand-in for Facebook Audience Network's NativeAd, with no network: loadAd reports "loaded" on
// the main looper and the ad's fields are plain text for the app's own rendering code.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    public final String placementId;
    public NativeAdListener listener;
    public boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onMediaDownloaded(NativeAd.this);
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return "Sponsored";
    }

    public String getAdBodyText() {
        return "Ad placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}

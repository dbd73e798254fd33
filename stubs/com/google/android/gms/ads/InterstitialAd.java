// Stand-in for Google Mobile Ads' InterstitialAd (not on Maven Central), with no network: it
// takes the unit id, loads (reported "loaded" on the main looper) and shows nothing, reporting
// opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownCount++;
        if (listener != null) {
            listener.onAdOpened();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd (not on Maven Central), with no network: its
// internal delegate `interstitial` takes the unit id, loads (reported "loaded" on the main looper)
// and shows nothing, reporting opened, then closed.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class InterstitialHelper {
    public final Interstitial interstitial = new Interstitial();
    public AdListener listener;
    public boolean loaded;
    public int shownCount;

    public InterstitialHelper(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public class Interstitial {
        public String adUnitId;

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void loadAd(Object params) {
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
}

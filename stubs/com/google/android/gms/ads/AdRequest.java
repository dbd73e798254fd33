// Stand-in for Google Mobile Ads' AdRequest (not on Maven Central): the request InterstitialAd
// loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Facebook Audience Network (no network): the ad type its listeners receive.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}

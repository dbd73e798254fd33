// Stand-in for a Facebook Audience Network internal type named by unnamed/VideoListenerAdapter.
package com.facebook.ads.internal.bridge.exoplayer;

public class ExoPlayerBridge {
    public interface VideoListener {
    }
}

// Stand-in for ExoPlayer 2's SimpleExoPlayer.VideoListener, named by unnamed/VideoListenerAdapter.
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
    public interface VideoListener {
    }
}

package unnamed;

import com.facebook.ads.internal.bridge.exoplayer.ExoPlayerBridge;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoListenerAdapter implements SimpleExoPlayer.VideoListener {
  /**
   * Neither the bridge nor the listener argument is stored by this constructor.
   */
  public VideoListenerAdapter(
      ExoPlayerBridge exoPlayerBridge,
      ExoPlayerBridge.VideoListener videoListener) {}
}

package unnamed;

import android.media.MediaPlayer;

/**
 * Nothing is left to fall back to when the default ringtone fails, so the ring stops.
 */
public class DefaultRingErrorListener implements MediaPlayer.OnErrorListener {
    public RingPlayer ringPlayer;

    public DefaultRingErrorListener(RingPlayer ringPlayer) {
        this.ringPlayer = ringPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ringPlayer.stop();
        return true;
    }
}

package unnamed;

import android.media.MediaPlayer;

/**
 * The default ring loops; should it still complete, it starts again.
 */
public class DefaultRingCompletionListener implements MediaPlayer.OnCompletionListener {
    public RingPlayer ringPlayer;

    public DefaultRingCompletionListener(RingPlayer ringPlayer) {
        this.ringPlayer = ringPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}

package unnamed;

import android.media.MediaPlayer;

/**
 * A ring that was not set to loop starts again, so the alarm rings until it is answered.
 */
public class RingCompletionListener implements MediaPlayer.OnCompletionListener {
    public RingPlayer ringPlayer;

    public RingCompletionListener(RingPlayer ringPlayer) {
        this.ringPlayer = ringPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}

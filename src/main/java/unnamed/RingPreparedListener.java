package unnamed;

import android.media.MediaPlayer;

/**
 * Starts the ring once it is prepared.
 */
public class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    public RingPlayer ringPlayer;
    public boolean looping;

    public RingPreparedListener(RingPlayer ringPlayer, boolean looping) {
        this.ringPlayer = ringPlayer;
        this.looping = looping;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(looping);
        mp.start();
    }
}

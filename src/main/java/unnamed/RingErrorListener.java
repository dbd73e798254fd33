package unnamed;

import android.media.MediaPlayer;

import pelleza.sleep.alarm.sleepreminder.R;

/**
 * A ring that fails while preparing or playing gives way to the default ringtone, looping, as
 * AlarmOnTimeActivity does when the ring cannot even be set. The vibration keeps going.
 */
public class RingErrorListener implements MediaPlayer.OnErrorListener {
    public RingPlayer ringPlayer;

    public RingErrorListener(RingPlayer ringPlayer) {
        this.ringPlayer = ringPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        ringPlayer.mediaPlayer = MediaPlayer.create(ringPlayer.context, R.raw.default_ringtone);
        ringPlayer.mediaPlayer.setLooping(true);
        ringPlayer.mediaPlayer.start();
        ringPlayer.mediaPlayer.setOnCompletionListener(new DefaultRingCompletionListener(ringPlayer));
        ringPlayer.mediaPlayer.setOnErrorListener(new DefaultRingErrorListener(ringPlayer));
        return true;
    }
}

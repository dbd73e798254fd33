package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * The one player shared by every ringing screen, so a new ring always stops the previous one.
 */
public class RingPlayer {
    public static RingPlayer instance;

    public Context context;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    public RingPlayer(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Keeps the application context, because callers pass the ringing activity.
     */
    public static RingPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new RingPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        vibrator.cancel();
    }

    /**
     * Vibrates one second in every one and a half until stop().
     */
    public void vibrate() {
        vibrator.vibrate(new long[]{500, 1000}, 0);
    }
}

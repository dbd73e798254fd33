package unnamed;

/**
 * The default ringtone's completion listener: it restarts the ring just as the chosen ring's does.
 */
public class DefaultRingCompletionListener extends RingCompletionListener {

    public DefaultRingCompletionListener(RingPlayer ringPlayer) {
        super(ringPlayer);
    }
}

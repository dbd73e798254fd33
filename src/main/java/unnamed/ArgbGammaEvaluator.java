package unnamed;

import android.animation.TypeEvaluator;

public class ArgbGammaEvaluator implements TypeEvaluator {

    public static final ArgbGammaEvaluator instance = new ArgbGammaEvaluator();

    public static ArgbGammaEvaluator getInstance() {
        return instance;
    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float a = (((float) ((((Integer) startValue).intValue() >> 24) & 255)) / 255.0f) + fraction * ((((float) ((((Integer) endValue).intValue() >> 24) & 255)) / 255.0f) - (((float) ((((Integer) startValue).intValue() >> 24) & 255)) / 255.0f));
        // Color channels are interpolated in linear space (gamma 2.2)
        float r = (float) Math.pow(((float) ((((Integer) startValue).intValue() >> 16) & 255)) / 255.0f, 2.2d) + fraction * ((float) Math.pow(((float) ((((Integer) endValue).intValue() >> 16) & 255)) / 255.0f, 2.2d) - (float) Math.pow(((float) ((((Integer) startValue).intValue() >> 16) & 255)) / 255.0f, 2.2d));
        float g = (float) Math.pow(((float) ((((Integer) startValue).intValue() >> 8) & 255)) / 255.0f, 2.2d) + fraction * ((float) Math.pow(((float) ((((Integer) endValue).intValue() >> 8) & 255)) / 255.0f, 2.2d) - (float) Math.pow(((float) ((((Integer) startValue).intValue() >> 8) & 255)) / 255.0f, 2.2d));
        float b = (float) Math.pow(((float) (((Integer) startValue).intValue() & 255)) / 255.0f, 2.2d) + fraction * ((float) Math.pow(((float) (((Integer) endValue).intValue() & 255)) / 255.0f, 2.2d) - (float) Math.pow(((float) (((Integer) startValue).intValue() & 255)) / 255.0f, 2.2d));
        return Integer.valueOf((((Math.round(255.0f * a) << 24) | (Math.round(((float) Math.pow((double) r, 0.45454545454545453d)) * 255.0f) << 16)) | (Math.round(((float) Math.pow((double) g, 0.45454545454545453d)) * 255.0f) << 8)) | Math.round(((float) Math.pow((double) b, 0.45454545454545453d)) * 255.0f));
    }
}

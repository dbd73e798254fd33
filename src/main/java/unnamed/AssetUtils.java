package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the theme's assets, and writes flags to the "config" preferences the app reads them from.
 */
public class AssetUtils {

    /**
     * A missing asset throws, so callers can fall back to a resource.
     */
    public static Drawable loadDrawable(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return Drawable.createFromStream(in, assetPath);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(assetPath, e);
        }
    }

    public static String readText(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(assetPath, e);
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

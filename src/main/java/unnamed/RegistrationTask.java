package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registers the install: POSTs the app name to the registration address.
 */
public class RegistrationTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public RegistrationTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.registerUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(appName[0].getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // The caller has already marked the install registered; there is no retry.
            e.printStackTrace();
        }
        return null;
    }
}

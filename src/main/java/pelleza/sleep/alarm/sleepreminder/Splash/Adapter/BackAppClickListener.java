/*
 * Opens the link for a tapped row: on click it reads the adapter's link at the stored position and
 * asks the adapter's context to view it.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import unnamed.BackAppAdapter;

public class BackAppClickListener implements android.view.View.OnClickListener {

    public final BackAppAdapter adapter;
    /**
     * Index into the adapter's links, fixed when the listener is built.
     */
    public final int position;

    public BackAppClickListener(BackAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(this.adapter.links.get(this.position));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // When no installed app can handle the URI, startActivity throws, so a long toast is shown
        // instead of a crash.
        try {
            this.adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

package pelleza.sleep.alarm.sleepreminder.Splash.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import unnamed.BackAppAdapter;

public class AppList_Adapter_splash3$1 implements android.view.View.OnClickListener {

    public final BackAppAdapter adapter;
    public final int position;

    public AppList_Adapter_splash3$1(BackAppAdapter appList_Adapter_splash, int i) {
        this.adapter = appList_Adapter_splash;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Uri parse = Uri.parse(this.adapter.links.get(this.position));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            this.adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

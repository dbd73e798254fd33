package unnamed;

import android.content.Context;

import pelleza.sleep.alarm.sleepreminder.Splash.Adapter.StartAppClickListener;

import java.util.List;

/**
 * The start screen's "more apps" row: the launch screen's items, with this screen's click listener.
 */
public class StartAppAdapter extends MainAppAdapter {

    public StartAppAdapter(Context context, List<String> links, List<String> imageUrls, List<String> names) {
        super(context, links, imageUrls, names);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new StartAppClickListener(this, position));
    }
}

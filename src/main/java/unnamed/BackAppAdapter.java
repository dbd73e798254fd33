package unnamed;

import android.content.Context;

import pelleza.sleep.alarm.sleepreminder.Splash.Adapter.BackAppClickListener;

import java.util.List;

/**
 * The exit screen's app grid: the launch screen's items, with this screen's click listener.
 */
public class BackAppAdapter extends MainAppAdapter {

    public BackAppAdapter(Context context, List<String> links, List<String> imageUrls, List<String> names) {
        super(context, links, imageUrls, names);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new BackAppClickListener(this, position));
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.Splash.Adapter.MainAppClickListener;

import java.util.List;

/**
 * The launch screen's "more apps" grid: icon and name; a tap opens the app's link.
 */
public class MainAppAdapter extends RecyclerView.Adapter<MainAppAdapter.AppViewHolder> {
    public Context context;
    public List<String> links;
    public List<String> imageUrls;
    public List<String> names;

    public MainAppAdapter(Context context, List<String> links, List<String> imageUrls, List<String> names) {
        this.context = context;
        this.links = links;
        this.imageUrls = imageUrls;
        this.names = names;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        Glide.with(context).load(imageUrls.get(position)).into(holder.icon);
        holder.name.setText(names.get(position));
        holder.itemView.setOnClickListener(new MainAppClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}

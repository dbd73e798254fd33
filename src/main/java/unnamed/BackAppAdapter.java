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
import pelleza.sleep.alarm.sleepreminder.Splash.Adapter.AppList_Adapter_splash3$1;

import java.util.List;

/**
 * The exit screen's app grid: icon and name; a tap opens the app's link.
 */
public class BackAppAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> links;
    public List<String> imageUrls;
    public List<String> names;

    public BackAppAdapter(Context context, List<String> links, List<String> imageUrls, List<String> names) {
        this.context = context;
        this.links = links;
        this.imageUrls = imageUrls;
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_back, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        Glide.with(context).load(imageUrls.get(position)).into(holder.iconView);
        holder.nameView.setText(names.get(position));
        holder.itemView.setOnClickListener(new AppList_Adapter_splash3$1(this, position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneListAdapter extends RecyclerView.Adapter {

    public Context context;
    public Drawable frameDrawable;
    public List<SceneItem> items;
    public int color;

    public SceneListAdapter(Context context, List<SceneItem> items) {
        this.context = context;
        this.items = items;
        String assetFolder = "theme/" + AlarmApplication.getThemeName() + "/scene/";
        this.frameDrawable = AssetUtils.loadDrawable(this.context, assetFolder + "frame.png");
        try {
            this.color = Color.parseColor(new JSONObject(AssetUtils.readText(this.context, assetFolder + "scene_list_config.json")).getString("color"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SceneViewHolder holder = (SceneViewHolder) viewHolder;
        SceneItem item = this.items.get(position);
        holder.nameView.setText(item.name);
        holder.iconView.setImageDrawable(AssetUtils.loadDrawable(this.context, item.iconPath));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class SceneViewHolder extends RecyclerView.ViewHolder {
        public View frameView;
        public ImageView iconView;
        public TextView nameView;

        public SceneViewHolder(View itemView) {
            super(itemView);
            this.frameView = itemView.findViewById(R.id.cl_item_frame);
            this.iconView = itemView.findViewById(R.id.iv_item_icon);
            this.nameView = itemView.findViewById(R.id.tv_item_name);
            this.frameView.setBackground(SceneListAdapter.this.frameDrawable);
            this.nameView.setTextColor(SceneListAdapter.this.color);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = SceneViewHolder.this.getAdapterPosition();
                    if (position >= 0 && position < SceneListAdapter.this.items.size()) {
                        int type = SceneListAdapter.this.items.get(position).type;
                        if (type != -1) {
                            Intent intent = new Intent(SceneListAdapter.this.context, AlarmEditActivity.class);
                            intent.putExtra("type", type);
                            SceneListAdapter.this.context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}

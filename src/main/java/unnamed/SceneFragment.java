package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SCENCE page: the scenes listed in the theme's scene_list_config.json.
 */
public class SceneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_scene, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        String assetFolder = "theme/" + AlarmApplication.getThemeName() + "/scene/";
        List<SceneItem> items = new ArrayList<>();
        try {
            JSONArray scenes = new JSONObject(AssetUtils.readText(getContext(), assetFolder + "scene_list_config.json")).getJSONArray("scenes");
            for (int i = 0; i < scenes.length(); i++) {
                JSONObject scene = scenes.getJSONObject(i);
                SceneItem item = new SceneItem();
                item.name = scene.getString("name");
                item.iconPath = assetFolder + scene.getString("icon");
                item.type = scene.getInt("type");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(new SceneListAdapter(getContext(), items));
        return recyclerView;
    }
}

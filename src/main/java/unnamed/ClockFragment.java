package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.adapter.AlarmRecyclerViewAdapter;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.fragment.AddAlarmClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ALARM page: upcoming alarms by next start, grouped under day headers.
 */
public class ClockFragment extends Fragment {
    public List<BaseEventBean> eventList = new ArrayList<>();
    public AlarmRecyclerViewAdapter adapter;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_clock_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlarmRecyclerViewAdapter(getContext(), eventList, 1);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.cl_clock_empty);
        emptyView.setOnClickListener(new AddAlarmClickListener(this));
        return view;
    }

    /**
     * Saved or switched alarms come back from other screens, so the list is rebuilt here.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventList.clear();
        eventList.addAll(AlarmEventManager.getInstance(getContext()).getEvents());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

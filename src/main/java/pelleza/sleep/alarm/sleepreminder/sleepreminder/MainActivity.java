package pelleza.sleep.alarm.sleepreminder.sleepreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.adapter.AlarmRecyclerViewAdapter;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmEventManager;

/**
 * Sleep-reminder screen: the sleep alarms (type 2) with their switches; a tap on a row edits it,
 * the add button opens the editor preset as HEALTHY SLEEP.
 */
public class MainActivity extends BaseActivity {
    public List<BaseEventBean> sleepAlarms = new ArrayList<>();
    public AlarmRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_reminder);
        RecyclerView recyclerView = findViewById(R.id.recycler_sleep_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmRecyclerViewAdapter(this, sleepAlarms, 0);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_sleep_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AlarmEditActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Alarms saved or deleted in the editor come back here, so the list is rebuilt on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        sleepAlarms.clear();
        for (AlarmEventBean bean : AlarmEventManager.getInstance(this).alarmEvents) {
            if (bean.getType() == 2) {
                sleepAlarms.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

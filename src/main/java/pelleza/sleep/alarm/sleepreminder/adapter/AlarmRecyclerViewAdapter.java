/*
 * Adapts a mixed list of alarm and calendar events to RecyclerView rows. Each ViewHolder looks up
 * its views once. bindData then fills them from the bean at its position: it dims disabled events,
 * can show a date header, picks an icon by event type and formats the start and optional end time
 * with AlarmApplication's shared formatter. Tapping a row opens AlarmEditActivity only for alarms.
 * Each row switch is wired to AlarmSwitchChangeListener, which receives the holder and this
 * adapter. The beans list is kept by reference and is not copied.
 */
package pelleza.sleep.alarm.sleepreminder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.AlarmEditActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.AlarmEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.bean.CalendarEventBean;

import java.util.Date;
import java.util.List;

import unnamed.DateFormats;
import unnamed.AlarmSwitchChangeListener;
import unnamed.AlarmScheduler;

/**
 * 类描述：闹钟与日程事件列表的适配器
 */

public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter {
    
    public AdapterListener listener;
    public Context context;
    /**
     * Set at construction. A value of 1 turns on per-day date headers in bindData, and any other
     * value hides them. It is separate from the viewType argument of onCreateViewHolder, which is
     * not used.
     */
    public final int viewType;
    // 显示的事件列表
    public List<BaseEventBean> beans;
    
    public static interface AdapterListener {
    }
    
    public AlarmRecyclerViewAdapter(Context context, List<BaseEventBean> beans, int viewType) {
        this.context = context;
        this.beans = beans;
        this.viewType = viewType;
    }
    
    @Override
    public int getItemCount() {
        // 数量
        return beans.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns this ViewHolder.
        final ViewHolder myHolder = (ViewHolder) holder;
        // 绑定界面显示内容
        myHolder.bindData(position);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建界面
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_recycler, parent, false));
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;
        public TextView repeatView;
        public ImageView typeIcon;
        public SwitchCompat alarmSwitch;
        public TextView dayView;
        public View contentView;

        
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            contentView = itemView.findViewById(R.id.cl_item_content);
            timeView = itemView.findViewById(R.id.tv_item_time);
            repeatView = itemView.findViewById(R.id.tv_item_repeat);
            typeIcon = itemView.findViewById(R.id.iv_item_type);
            alarmSwitch = itemView.findViewById(R.id.sc_item_alarm);
            dayView = itemView.findViewById(R.id.tv_item_day);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 当前条目位置
                    int position = ViewHolder.this.getAdapterPosition();
                    // getAdapterPosition returns -1 while an item is being removed or a layout is
                    // pending, so this check drops those taps and any stale index.
                    if (position > -1 && position < beans.size()) {
                        BaseEventBean baseEventBean = beans.get(position);
                        if (baseEventBean instanceof AlarmEventBean) {
                            Intent aIntent = new Intent(context, AlarmEditActivity.class);
                            // Sent as a Serializable extra, which BaseEventBean extends.
                            aIntent.putExtra("eventBean", baseEventBean);
                            context.startActivity(aIntent);
                        } else {
                            // Any bean that is not an alarm, which means calendar events here,
                            // only shows a toast.
                            Toast.makeText(context,"Temporarily do not support modifying system schedule.",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // 开关闹钟
            alarmSwitch.setOnCheckedChangeListener(new AlarmSwitchChangeListener(this,AlarmRecyclerViewAdapter.this));
        }
        

        /**
         * Called on every bind, including for recycled holders. Each branch therefore sets the
         * visibility, alpha and text it touches, because a reused holder still shows the previous
         * row's values.
         */
        public void bindData(int position) {
            BaseEventBean baseEventBean = beans.get(position);
            // Disabled events are drawn at half opacity. For calendar beans isOn means the start
            // is still ahead, so past calendar events are dimmed as well.
            if (baseEventBean.isOn()) {
                contentView.setAlpha(1f);
            } else {
                contentView.setAlpha(0.5f);
            }
            // In day mode the header appears on the first row, and on later rows only when the
            // formatted date differs from the previous row's. For example, rows for Monday 07:00,
            // Monday 22:00 and Tuesday 06:30 show headers on rows 0 and 2 only.
            if (viewType != 1) {
                dayView.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    // If formatting fails, the header is hidden and the bind continues.
                    try {
                        String date = DateFormats.dateFormat.format(new Date(baseEventBean.getNextStartTime()));
                        dayView.setVisibility(View.VISIBLE);
                        dayView.setText(date);
                    } catch (Exception e) {
                        dayView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    String preDate = DateFormats.dateFormat.format(new Date(beans.get(position - 1).getNextStartTime()));
                    String nextDate = DateFormats.dateFormat.format(new Date(baseEventBean.getNextStartTime()));
                    if (preDate.equals(nextDate)) {
                        dayView.setVisibility(View.GONE);
                    } else {
                        dayView.setVisibility(View.VISIBLE);
                        dayView.setText(nextDate);
                    }
                }
            }

            // Type -1 is what CalendarEventBean returns, so calendar rows share the type 1 icon.
            // Any type not listed falls back to the customize icon.
            switch (baseEventBean.getType()) {
                case -1:
                case 1:
                    typeIcon.setImageResource(R.drawable.getup_small_btn);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.drinkwater_small_btn);
                    break;
                case 6:
                    typeIcon.setImageResource(R.drawable.exercises_small_btn);
                    break;

                case 2:
                    typeIcon.setImageResource(R.drawable.healthsleep_small_btn);
                    break;

                case 5:
                    typeIcon.setImageResource(R.drawable.schedule_small_btn);
                    break;

                case 8:
                    typeIcon.setImageResource(R.drawable.eyesrelax_small_btn);
                    break;

                case 9:
                    typeIcon.setImageResource(R.drawable.sedentary_remind_small_btn);
                    break;

                case 10:
                    typeIcon.setImageResource(R.drawable.take_medicine_small_btn);
                    break;

                case 11:
                    typeIcon.setImageResource(R.drawable.greeting_small_btn);
                    break;

                default:
                    typeIcon.setImageResource(R.drawable.customize_small_btn);
            }

            titleView.setText(baseEventBean.getTitle());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The time shown comes from getNextStartTime, so a repeating alarm shows its next
            // matching weekday rather than its stored date.
            stringBuilder.append(AlarmApplication.getTimeFormat().format(new Date(baseEventBean.getNextStartTime())));
            if (!AlarmApplication.format24Hour) {
                // In 12-hour mode the last three characters, for example " PM" of "07:30 PM", are
                // shrunk to 10dp, converted to pixels by AlarmScheduler.dpToPx. The offsets are
                // taken right after each append, so each span covers only that time's suffix.
                stringBuilder.setSpan(new AbsoluteSizeSpan(AlarmScheduler.dpToPx(context,10)), stringBuilder.length() - 3, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // An end time of 0 means there is none, so only the start is shown. Otherwise the row
            // reads like "09:00 - 10:30".
            if (baseEventBean.getEndTime() != 0) {
                stringBuilder.append(" - " + AlarmApplication.getTimeFormat().format(new Date(baseEventBean.getEndTime())));
                if (!AlarmApplication.format24Hour) {
                    stringBuilder.setSpan(new AbsoluteSizeSpan(AlarmScheduler.dpToPx(context,10)), stringBuilder.length() - 3, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            timeView.setText(stringBuilder);
            if (baseEventBean instanceof AlarmEventBean) {
                // setChecked runs while the switch listener is already attached, so a change in
                // checked state here is also delivered to AlarmSwitchChangeListener.
                alarmSwitch.setChecked(baseEventBean.isOn());
                alarmSwitch.setVisibility(View.VISIBLE);
                // 前面重复事件标题
                repeatView.setText(((AlarmEventBean) baseEventBean).getRepeat());
            } else if (baseEventBean instanceof CalendarEventBean) {
                // Calendar rows hide the switch and clear any repeat text left over from an alarm
                // row previously bound to this holder.
                alarmSwitch.setVisibility(View.GONE);
                repeatView.setText("");
            }
        }

        @Override
        public void onClick(View view) {
        }
    }
}

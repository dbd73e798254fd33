/*
 * Full-screen alarm screen: it wakes the device, shows over the lock screen, shows the date, the
 * time and the event's title and tag, and plays the event's ring at the app's chosen volume. A
 * background thread ticks once a second and posts the current time to a handler on the main
 * thread. After 180 ticks it schedules a nap, when there is an event, and closes the screen.
 * Dragging the control either just closes the screen or schedules a nap first. onDestroy undoes
 * the setup from onCreate: it releases the wake lock, stops the tick loop and the ring, and
 * restores the music volume read when the screen opened.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;
import pelleza.sleep.alarm.sleepreminder.bean.BaseEventBean;
import pelleza.sleep.alarm.sleepreminder.receiver.AlarmClockBroadcast;
import pelleza.sleep.alarm.sleepreminder.view.DragOptView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DefaultRingCompletionListener;
import unnamed.DefaultRingErrorListener;
import unnamed.AlarmScheduler;
import unnamed.RingCompletionListener;
import unnamed.RingErrorListener;
import unnamed.RingPlayer;
import unnamed.RingPreparedListener;

public class AlarmOnTimeActivity extends BaseActivity {
    public TextView dateDescView;
    public TextView timeView;

    public TextView nameView;
    public TextView tagView;

    public DragOptView dragOptView;
    public ImageView gifImage;

    public NotificationManagerCompat notificationHelper;

    /**
     * Cleared in onDestroy. The tick loop checks it before each second, so the loop ends within
     * about a second after the screen goes.
     */
    public boolean running = true;
    public AudioManager audioManager;
    /**
     * Music stream volume from before the alarm raised it. onDestroy puts it back.
     */
    public int originalVolume;

    /**
     * Built while the activity is constructed on the main thread, so the handler runs its messages
     * on that thread, where the time view may be changed.
     */
    public Handler handler = new ClockHandler(this);

    public BaseEventBean event;
    /**
     * Stays null if the setup below throws. onDestroy releases it only when it is set.
     */
    public PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_on_time);
        try {
            Window win = this.getWindow();
            // These flags let the screen show over the lock screen, switch the display on and keep
            // it on while the alarm rings.
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // 获取电源管理器对象
            wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "clock&alarm");
            // Acquired with no timeout, so it is held until onDestroy releases it.
            wakeLock.acquire();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Null when the intent has no "event" extra; the notification cancel, the title and tag,
        // the ring playback and the nap below are then skipped, and the custom background shows.
        event = (BaseEventBean) getIntent().getSerializableExtra("event");
        notificationHelper = NotificationManagerCompat.from(this);
        if (event != null) {
            // 取消该闹钟的通知
            int notificationId = (int) event.getId();
            // scheduleNap posts its nap notice under this same id, so a nap notice left over for
            // this event is removed when the event rings again.
            notificationHelper.cancel(notificationId);
        }

        dateDescView = findViewById(R.id.tv_date_desc);
        timeView = findViewById(R.id.tv_time);
        nameView = findViewById(R.id.tv_name);
        tagView = findViewById(R.id.tv_tag);
        gifImage = findViewById(R.id.iv_gif);
        dragOptView = findViewById(R.id.drag_opt);

        View bgView = findViewById(R.id.ontime_bg);


        // 背景资源
        // 根据type设置背景
        int eventType = event != null ? event.getType() : -1;
        if (eventType == -1) {
            bgView.setBackgroundResource(R.drawable.ontime_custom_bg);
        } else if (eventType == 1) {
            bgView.setBackgroundResource(R.drawable.ontime_getup_bg);
        } else if (eventType == 2) {
            bgView.setBackgroundResource(R.drawable.ontime_sleep_bg);
        } else if (eventType == 11) {
            bgView.setBackgroundResource(R.drawable.ontime_greeting_bg);
        } else if (eventType == 6) {
            bgView.setBackgroundResource(R.drawable.ontime_exercise_bg);
        } else {
            // 如果没有则设置为自定义背景
            bgView.setBackgroundResource(R.drawable.ontime_custom_bg);
        }

        // 计时线程：每秒刷新时间，180秒后自动小睡
        Calendar calendar = Calendar.getInstance();
        // Started before the time text is first set below. This is harmless because the thread
        // sleeps one second before its first post.
        new Thread(new CountdownTask()).start();


        // 填充时间
        SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy EEE", Locale.getDefault());
        dateDescView.setText(format.format(calendar.getTime()));

        // 12小时制时缩小末尾AM/PM的字号
        SpannableStringBuilder timeStr = new SpannableStringBuilder(AlarmApplication.getTimeFormat().format(calendar.getTime()));
        if (!AlarmApplication.format24Hour) {
            // If the formatted text were "07:42 AM" (length 8), the span would cover indices 5 to
            // 8: the space and the two marker letters are drawn at 10dp.
            timeStr.setSpan(new AbsoluteSizeSpan(AlarmScheduler.dpToPx(this, 10)), timeStr.length() - 3, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        timeView.setText(timeStr);
        if (event != null) {
            nameView.setText(event.getTitle());
            tagView.setText(event.getTag());
        }
        dragOptView.setDragListener(new DragOptView.DragListener() {
            @Override
            public void turnOff() {
                // Finishing is enough to silence the ring, because onDestroy stops the player.
                finish();
            }

            @Override
            public void napOff() {
                // 调用nap Off
                if (event != null) {
                    // Without an event there is nothing to nap, so the screen only closes.
                    scheduleNap();
                }
                // 关闭Activity
                finish();
            }
        });
        Glide.with(this).load(R.drawable.alarm_on_time_drag_gif).into(gifImage);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before the alarm volume is applied below, so onDestroy can restore it.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (event != null) {
            // AlarmApplication.volume is the level that SettingActivity's seek bar stores. It is
            // applied to the same music stream the player uses.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    AlarmApplication.volume, 0);
            RingPlayer ringPlayer = RingPlayer.getInstance(this);
            String ringUrl = event.getRingUrl();
            boolean vibration = AlarmApplication.isVibration();
            // Stops whatever the shared player was playing before a new MediaPlayer takes its
            // place.
            ringPlayer.stop();
            if (vibration) {
                ringPlayer.vibrate();
            }
            ringPlayer.mediaPlayer = new MediaPlayer();
            try {
                ringPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ringPlayer.mediaPlayer.setDataSource(ringUrl);
                // prepareAsync returns at once. The prepared listener set below is called later,
                // and nothing here starts playback directly.
                ringPlayer.mediaPlayer.prepareAsync();
                ringPlayer.mediaPlayer.setOnPreparedListener(new RingPreparedListener(ringPlayer, true));
                ringPlayer.mediaPlayer.setOnCompletionListener(new RingCompletionListener(ringPlayer));
                ringPlayer.mediaPlayer.setOnErrorListener(new RingErrorListener(ringPlayer));
            } catch (Exception ex) {
                // Any failure while setting the stream, the source or preparing lands here, for
                // example a ring URL that cannot be opened.
                ex.printStackTrace();
                // 铃声无法播放时改用默认铃声循环播放
                ringPlayer.stop();
                if (vibration) {
                    ringPlayer.vibrate();
                }
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow right away.
                ringPlayer.mediaPlayer = MediaPlayer.create(ringPlayer.context, R.raw.default_ringtone);
                ringPlayer.mediaPlayer.setLooping(true);
                ringPlayer.mediaPlayer.start();
                ringPlayer.mediaPlayer.setOnCompletionListener(new DefaultRingCompletionListener(ringPlayer));
                ringPlayer.mediaPlayer.setOnErrorListener(new DefaultRingErrorListener(ringPlayer));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
        }

        running = false;
        // If no shared player exists yet, one is created just so that stop can be called on it.
        if (RingPlayer.instance == null) {
            RingPlayer.instance = new RingPlayer(getApplicationContext());
        }
        RingPlayer.instance.stop();
        // Restores the volume saved in onCreate, including when no event rang and the volume was
        // never changed.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    /**
     * 设置小睡闹钟，并显示一个点击即可关闭小睡的通知
     */
    @SuppressLint({"WrongConstant"})
    public final void scheduleNap() {
        // Needs a non-null event. Both callers, napOff and the tick loop, check for that first.
        Intent intent = new Intent(AlarmOnTimeActivity.this, AlarmClockBroadcast.class);
        Bundle bundle = new Bundle();
        // The receiver gets the event wrapped in a bundle under these two keys.
        bundle.putSerializable("alarm_clock", event);
        intent.putExtra("alarm_clock_bundle", bundle);
        intent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".receiver.AlarmClockBroadcast"));
        // The request code is the negated event id. NapCloseNotificationActivity negates the id
        // the same way when it cancels this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmOnTimeActivity.this,
                -(int) event.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Date date = new Date();
        // Seconds are dropped before the nap is added. A nap chosen at 07:42:37 with interval 1
        // fires at 07:57.
        date.setSeconds(0);

        long napTime = 1000 * 60 * 5;
        int napInterval = event.getNapInterval();
        // Interval 0 and any value other than 1 or 2 keep the 5-minute default.
        if (napInterval != 0) {
            if (napInterval == 1) {
                napTime = 1000 * 60 * 15;
            } else if (napInterval == 2) {
                napTime = 1000 * 60 * 30;
            }
        }

        long triggerTime = date.getTime() + napTime;
        // From Android M on, the exact call that also fires while the device idles is used. Before
        // KitKat, plain set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }

        // 打开关闭闹钟页面显示一个闹钟通知
        Intent closeIntent = new Intent(AlarmOnTimeActivity.this, NapCloseNotificationActivity.class);
        closeIntent.putExtra("event", event);

        // Tapping or swiping away the notice opens NapCloseNotificationActivity, which cancels the
        // nap. FLAG_CANCEL_CURRENT replaces an older pending intent under this id, so the current
        // event is passed.
        PendingIntent canelIntent = PendingIntent.getActivity(
                AlarmOnTimeActivity.this, (int) event.getId(), closeIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        StringBuilder content;
        // The text follows the same mapping as napTime, so unknown intervals also read as 5
        // minutes.
        if (napInterval == 0) {
            content = new StringBuilder("The next bell rings").append(" 5 minutes");
        } else if (napInterval == 1) {
            content = new StringBuilder("The next bell rings").append(" 15 minutes");

        } else if (napInterval == 2) {
            content = new StringBuilder("The next bell rings").append(" 30 minutes");
        } else {
            content = new StringBuilder("The next bell rings").append(" 5 minutes");
        }

        content.append(" later, click to close.");

        int notificationId = (int) event.getId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
        builder.setContentIntent(canelIntent);
        builder.setDeleteIntent(canelIntent);
        builder.setContentTitle(event.getTitle());
        builder.setContentText(content.toString());
        builder.setTicker("clock&alarm in nap");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        // Posted under the event id, which onCreate cancels when this event next rings.
        notificationHelper.notify(notificationId, builder.build());
    }

    /**
     * Counts up to 180 one-second ticks, about three minutes. It ends early when running goes
     * false.
     */
    private class CountdownTask implements Runnable {
        /**
         * Ticks done so far. Only this thread touches it.
         */
        public int i = 0;

        @Override
        public void run() {
            while (running) {
                try {
                    if (i < 180) {
                        // Sleeps first, so the first time update arrives one second after the
                        // thread starts.
                        Thread.sleep(1000);
                        i++;
                        String systemTime = AlarmApplication.getTimeFormat().format(System.currentTimeMillis());
                        if (!timeView.getText().equals(systemTime)) {
                            // Views may only be changed on the main thread, so the string is sent
                            // to the handler as message 1.
                            handler.sendMessage(handler.obtainMessage(1, systemTime));
                        }
                    } else {
                        // event is null
                        if (event == null) {
                            finish();
                            break;
                        }

                        // 如果activity没有finish()则自动触发nap
                        if (!AlarmOnTimeActivity.this.isFinishing()) {
                            scheduleNap();
                            finish();
                        }
                        break;
                    }
                } catch (InterruptedException | NullPointerException e) {
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Holds the activity only weakly, so queued time messages do not keep a closed screen in
     * memory.
     */
    static class ClockHandler extends Handler {
        public WeakReference<AlarmOnTimeActivity> activityRef;

        public ClockHandler(AlarmOnTimeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AlarmOnTimeActivity activity = activityRef.get();
            // A time posted just before the screen went away finds no activity.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // 更新时间显示
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg.obj.toString());
                    if (!AlarmApplication.format24Hour) {
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(AlarmScheduler.dpToPx(activityRef.get(), 10)),
                                spannableStringBuilder.length() - 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    activity.timeView.setText(spannableStringBuilder);
                    break;
            }
        }
    }
}

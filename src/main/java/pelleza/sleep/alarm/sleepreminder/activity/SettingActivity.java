/*
 * Settings screen for the alarm volume, vibration and the 12- or 24-hour time format. It reads the
 * starting values from AlarmApplication's static fields and writes changes back to them. The two
 * format switches are kept in opposite states. When the screen pauses, the volume, vibration and
 * 24-hour flag are written to shared preferences.
 */
package pelleza.sleep.alarm.sleepreminder.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import pelleza.sleep.alarm.sleepreminder.R;
import pelleza.sleep.alarm.sleepreminder.activity.base.BaseActivity;
import pelleza.sleep.alarm.sleepreminder.application.AlarmApplication;

import unnamed.AssetUtils;

/**
 * Each control applies to the running app as it changes; onPause saves the values to "config".
 */
public class SettingActivity extends BaseActivity {
    public SeekBar volumeSeekBar;
    public SwitchCompat vibrationSwitch;
    public SwitchCompat format12Switch;
    public SwitchCompat format24Switch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Value last stored by this screen's seek bar. AlarmOnTimeActivity applies it to the music
        // stream.
        int currVolume = AlarmApplication.volume;

        // Fallback maximum, used only when the audio service is unavailable.
        int maxVolume = 7;
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        volumeSeekBar = findViewById(R.id.sb_volume);
        // The maximum follows the music stream, the same stream the alarm screen sets with this
        // value.
        volumeSeekBar.setMax(maxVolume);

        volumeSeekBar.setProgress(currVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored only when the drag ends, not on every step. onPause saves the bar's
                // progress in any case.
                AlarmApplication.volume = seekBar.getProgress();
            }
        });

        vibrationSwitch = findViewById(R.id.switch_vibration);
        vibrationSwitch.setChecked(AlarmApplication.vibration);
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AlarmApplication.vibration = isChecked;
            }
        });
        format12Switch = findViewById(R.id.switch_format12);
        format24Switch = findViewById(R.id.switch_format24);
        boolean value = AlarmApplication.format24Hour;
        format24Switch.setChecked(value);
        format12Switch.setChecked(!value);
        // Only flips the 24-hour switch. That switch's listener then stores the format, so the
        // global value is written in one place.
        format12Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    format24Switch.setChecked(false);
                } else {
                    format24Switch.setChecked(true);
                }
            }
        });
        format24Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The 12-hour switch reaches here too, as it flips this one.
                AlarmApplication.format24Hour = isChecked;
                // setChecked with the state a switch already has does not call its listener, so
                // the two listeners stop after one round. Example: turning 12-hour on sets 24-hour
                // off, which stores false and sets 12-hour on again without another callback.
                if (isChecked) {
                    format12Switch.setChecked(false);
                } else {
                    format12Switch.setChecked(true);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        // Saving on pause keeps the values whichever way the user leaves the screen.
        int volume = volumeSeekBar.getProgress();
        SharedPreferences.Editor prefsEditor = getSharedPreferences(
                "config", Context.MODE_PRIVATE).edit();
        prefsEditor.putInt("sp_volume", volume);
        // commit writes synchronously before the screen pauses.
        prefsEditor.commit();
        AssetUtils.putBoolean(this, "sp_vibration",
                vibrationSwitch.isChecked());
        AssetUtils.putBoolean(this, "sp_format24",
                format24Switch.isChecked());

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only shows a toast when read access is still missing. Unlike MainActivity, it
                // leaves the sync setting unchanged.
                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Settings screen for the hourly drink reminder. The switch starts from the "water_tx" flag in the
 * userInfo MMKV store. Each toggle saves the new state and then either schedules a repeating
 * wake-up alarm that broadcasts to WaterTxReceiver or cancels that alarm.
 */
package com.velmerex.water.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.slh.library.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.R;
import com.velmerex.water.receiver.WaterTxReceiver;

public class WaterTxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_tx);
        final MMKV mmkv = MMKV.mmkvWithID("userInfo");
        Switch swWaterTx = findViewById(R.id.sw_water_tx);
        // The flag is stored as the text "true" or "false", and a missing value leaves the switch
        // off. setChecked runs before the listener is attached, so restoring the state neither
        // schedules nor cancels an alarm.
        swWaterTx.setChecked("true".equals(mmkv.decodeString("water_tx")));
        swWaterTx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mmkv.encode("water_tx", String.valueOf(isChecked));
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // A new PendingIntent with the same request code 0 and the same target matches the
                // one used when scheduling. That match is what lets cancel stop the earlier alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, WaterTxReceiver.class), 0);
                if (isChecked) {
                    // The first reminder comes one hour after the switch is turned on, then one
                    // every hour.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pendingIntent);
                } else {
                    alarmManager.cancel(pendingIntent);
                }
            }
        });
    }
}

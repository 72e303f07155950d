/*
 * Handles the reminder alarm broadcast by posting a notification on the "water_tx" channel, titled
 * with the app name.
 */
package com.velmerex.water.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velmerex.water.R;

public class WaterTxReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O (API 26). Creating a channel whose id
        // already exists does not add a second one, so calling this on every broadcast leaves one
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("water_tx", "喝水提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes each reminder replace the previous one instead of stacking.
        // setAutoCancel removes the notification when it is tapped.
        manager.notify(1, new NotificationCompat.Builder(context, "water_tx")
                .setSmallIcon(R.drawable.icon_tx)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("该喝水了")
                .setAutoCancel(true)
                .build());
    }
}

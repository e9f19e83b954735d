/*
 * Receives the time task's messages on the service's handler and reads the code from the "arg0"
 * data entry. Code 0 just stops the service; code 1 posts a notification that opens MainActivity
 * with the extra "fromNoti" set true, then stops the service. Other codes do nothing.
 */
package calbetra.tools.wushiyintu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class GameTimeNotifyHandler extends Handler {
    final GameTimePlusService service;

    GameTimeNotifyHandler(GameTimePlusService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.v("TimeService", "handle msg called");
        int arg0 = msg.getData().getInt("arg0");
        if (arg0 == 0) service.stopSelf();
        if (arg0 == 1) {
            NotificationManager notiManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.icon, "游戏时间已加满", System.currentTimeMillis());
            Intent intent = new Intent(service, MainActivity.class);
            intent.putExtra("fromNoti", true);
            notification.setLatestEventInfo(service, "五十音图连连看", "游戏时间已增加至20分钟", PendingIntent.getActivity(service, 0, intent, 0));
            // Notification id 0 is fixed, so a later notify with id 0 replaces this one.
            notiManager.notify(0, notification);
            service.stopSelf();
        }
    }
}

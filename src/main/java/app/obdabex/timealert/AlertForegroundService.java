/*
 * Runs as a started service that reacts to the START and STOP actions from Constants. START shows
 * an ongoing notification that reopens MainActivity, moves the service to the foreground and sets
 * AlertParams.stop to false, which lets AlertinService's loop run. STOP removes the notification
 * and sets AlertParams.stop to true, which ends that loop on its next check.
 */
package app.obdabex.timealert;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class AlertForegroundService extends Service  {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android restarts a sticky service with a null intent; that case is dropped and not
        // restarted again.
        if(intent==null){
            return Service.START_NOT_STICKY;

        }

        if(intent.getAction().equals(Constants.ACTION.START)) {
            Log.i("AlertForegroundService", "Received Start Foreground Intent ");

            Intent appintent = new Intent(this, MainActivity.class);
            appintent.setAction(Constants.ACTION.MAIN);
            appintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    appintent, 0);

            // Notification channels are required from API 26; creating one that already exists
            // changes nothing, and its id must match the builder's "M_CH_D".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("M_CH_D", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, "M_CH_D")
                    .setContentTitle(getString(R.string.app_name))
                    .setTicker(getString(R.string.app_name))
                    .setSmallIcon(R.drawable.bell32).setContentIntent(pendingIntent)
                    .setOngoing(true).build();

            // The notification id 9 from Constants ties this notification to the later
            // stopForeground call.
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,notification);
            AlertParams.stop=false;

        } else if( intent.getAction().equals(Constants.ACTION.STOP)) {
            Log.i("AlertForegroundService", "Received Stop Foreground Intent");


            // Removes the notification and leaves the foreground state, but the service itself
            // keeps running.
            stopForeground(true);
            AlertParams.stop=true;
        }
        // START_STICKY is returned for START, STOP and any other action alike.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

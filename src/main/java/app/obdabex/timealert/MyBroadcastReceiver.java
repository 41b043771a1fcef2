/*
 * Minute-tick alarm receiver for the time alert. setAlarm arms the first broadcast at the next
 * minute boundary. Each onReceive then schedules the next one, lowers the countdown in AlertParams
 * and, when the hour lies in the from..to window and the countdown has reached zero, vibrates if
 * enabled and plays the time. cancelAlarm removes the pending broadcast; it finds the same
 * PendingIntent because it uses the same request code 0 and target class. All state is shared with
 * MainActivity through AlertParams, and the chain ends when AlertParams.stop is true at a
 * broadcast.
 */
package app.obdabex.timealert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import app.obdabex.MyDateTime.Current;

//Broadcast Receiver
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TimeAlert", "Broadcast [" + (AlertParams.intervalHour ? "hour" : "individual") + "] " + (++AlertParams.i));
        Current.update();
        int h = Current.h, m = Current.m, s = Current.s;

        // Aims the next broadcast near the next minute start. At second 10 it is 50 s away, at
        // second 58 it is 120 - 58 = 62 s away, and at second 0 or 1 it is a full 60 s.
        int inspect_sec = 60;
        if (s >= 2) {
            inspect_sec = s > 55 ? 60 - (s - 60) : 60 - s;
        }
        long nextTime = System.currentTimeMillis() + inspect_sec * 1000;

        // Returning before rescheduling is what ends the alarm chain once alerts are switched off.
        if (AlertParams.stop) return;
        // outsideHours is true outside the from..to hour window. notDue suppresses a second alert
        // in the same minute or while the countdown is nonzero.
        boolean outsideHours = !(h >= AlertParams.from && h <= AlertParams.to);
        boolean notDue = m == AlertParams.inspect_min;

        boolean countingDown;
        // Hourly mode counts minutes only, and interval mode needs both hours and minutes at zero.
        if (AlertParams.intervalHour) {
            countingDown = (AlertParams.cd_m != 0);
        } else {
            countingDown = ((AlertParams.cd_h != 0) || (AlertParams.cd_m != 0));
        }
        if (countingDown) {
            notDue = true;
        }

        boolean failed = false;
        // The decrement happens after countingDown is computed, so an alert plays on the tick where
        // the countdown reads zero.
        updateCoolDownTime();
        try {
            // The handled minute is recorded before the alert plays, so a second broadcast in the
            // same minute is marked not due.
            AlertParams.inspect_min = m;
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyBroadcastReceiver.class), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent); // Doze Mode
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
            }
            // Alerts play only when both the hour window and the countdown allow it; the next
            // alarm was already set above, so a failure while playing does not stop the chain.
            if (!outsideHours && !notDue) {
                if (AlertParams.vibrate) {
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1000);
                    v.vibrate(1000);
                }
                Alert.playExactTime(context);
                Log.d("TimeAlert", " #alert " + (++AlertParams.seq));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            failed = true;
        }
        // Any exception while scheduling or alerting ends in a long toast instead of crashing the
        // receiver.
        if (failed) {
            try {
                Toast.makeText(context, "Sorry for this mistake", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decrements cd_m and wraps at -1. Hourly mode starts again at 59. With no hour part, it
     * reloads alertMin-1. Otherwise it borrows an hour from cd_h (cd_m 59), and when cd_h also
     * passes zero it reloads alertHr and alertMin-1 as startMyBroadCastReceiver does.
     */
    private void updateCoolDownTime() {
        // With alertHr 1 and alertMin 30, a countdown at 0 h 0 m goes to cd_m -1 and cd_h -1, then
        // reloads as 1 h 29 m.
        AlertParams.cd_m--;
        if (AlertParams.cd_m == -1) {
            if (AlertParams.intervalHour) {
                AlertParams.cd_m = 59;
            } else if (AlertParams.alertHr == 0) {
                AlertParams.cd_m = AlertParams.alertMin - 1;
            } else {
                AlertParams.cd_h--;
                if (AlertParams.cd_h == -1) {
                    AlertParams.cd_h = AlertParams.alertHr;
                    AlertParams.cd_m = AlertParams.alertMin - 1;
                    if (AlertParams.cd_m == -1) {
                        AlertParams.cd_h--;
                        AlertParams.cd_m = 59;
                    }
                } else {
                    AlertParams.cd_m = 59;
                }
            }
        }
    }


    public void cancelAlarm(Context context) {
        // Clearing stop here means that arming a new chain always leaves alerts enabled.
        AlertParams.stop = false;
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public void setAlarm(Context context, long timeInterval) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Current.update();
        int h = Current.h, m = Current.m, s = Current.s;
        // Lands on the next minute boundary: at second 20 the alarm is 40 s away.
        long t = System.currentTimeMillis() + (60 - s) * 1000;
        // Android M and later use the call that also fires in Doze mode, KitKat uses exact timing,
        // and older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t, pendingIntent); // Doze Mode
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, t, pendingIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
        }
        Log.d("TimeAlert", " start at " + h + ":" + m + ":" + s);
    }
}

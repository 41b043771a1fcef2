/*
 * Runs the alarm loop as AlarmManager would. Alerts are switched on at a set time, then the armed
 * alarm is fired once per simulated minute, and the test records which minutes began to speak.
 * Between them, the cases cover hourly mode, custom intervals counted from the start time, the
 * from/to hour bounds, switching off, and vibration before speech.
 */
package app.obdabex.timealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Spinner;

import app.obdabex.sqlite.DBConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {

    private MainActivity activity;

    private void toggle(int switchId) {
        activity.findViewById(switchId).performClick();
    }

    /** Turns the alerts on at h:m:20, as the screen does. */
    private void startAlerts(int h, int m) {
        // Seconds are 20, so arming must round up to the next whole minute; for example, 10:45:20
        // arms 10:46:00.
        Host.setClock(h, m, 20);
        toggle(R.id.btnStatus);
    }

    /** Fires the alarm once a minute after h:m for the given minutes; returns the times that spoke. */
    private static List<String> ticks(int h, int m, int minutes) {
        List<String> spoke = new ArrayList<>();
        // t counts minutes since midnight, from one minute past h:m up to h:m plus minutes; for
        // example, ticks(10, 45, 14) fires 10:46 through 10:59.
        for (int t = h * 60 + m + 1; t <= h * 60 + m + minutes; t++) {
            // Only ticks that began a clip are kept, written as h:mm.
            if (Host.tick(t / 60, t % 60)) spoke.add(String.format("%d:%02d", t / 60, t % 60));
        }
        return spoke;
    }

    @Test
    public void statusSwitchArmsTheAlarmAndStartsTheServiceUntilSwitchedOff() {
        activity = Host.start();
        startAlerts(10, 45);
        Calendar at = Calendar.getInstance();
        // triggerAtTime is read through Calendar in the shifted default zone, so it shows
        // wall-clock time.
        at.setTimeInMillis(Host.alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals("10:46:00", String.format("%d:%02d:%02d",
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(AlertForegroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("start", service.getAction());

        // The ticks from 10:46 to 10:59 stay silent in hourly mode.
        assertEquals(Arrays.asList(), ticks(10, 45, 14));
        toggle(R.id.btnStatus);
        assertTrue(AlertParams.stop);
        assertEquals(AlertForegroundService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // After switching off, a tick speaks nothing and no alarm remains armed.
        assertFalse(Host.tick(11, 0));
        assertTrue(Host.alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void hourlyModeSpeaksAtEveryFullHourOncePerMinute() {
        activity = Host.start();
        startAlerts(10, 45);
        // The 135 ticks run from 10:46 to 13:00, and only the full hours speak.
        assertEquals(Arrays.asList("11:00", "12:00", "13:00"), ticks(10, 45, 135));
        // A second tick in 13:59, where the countdown reads zero, stays silent.
        assertEquals(Arrays.asList(), ticks(13, 0, 59));
        assertFalse(Host.tick(13, 59));
    }

    @Test
    public void customIntervalSpeaksEveryIntervalAgainAndAgain() {
        activity = Host.start();
        toggle(R.id.intervalhour);
        Host.pickInterval(activity, 0, 5);
        startAlerts(10, 45);
        // A 5-minute interval from 10:45 speaks at 10:50, 10:55 and 11:00 within the 16 ticks up
        // to 11:01.
        assertEquals(Arrays.asList("10:50", "10:55", "11:00"), ticks(10, 45, 16));
        toggle(R.id.btnStatus);
        Host.pickInterval(activity, 1, 0);
        startAlerts(10, 45);
        // A one-hour custom interval counts from the start, so it speaks at :45 rather than on
        // full hours; 181 ticks reach 13:46.
        assertEquals(Arrays.asList("11:45", "12:45", "13:45"), ticks(10, 45, 181));
        toggle(R.id.btnStatus);
        Host.pickInterval(activity, 2, 30);
        startAlerts(10, 45);
        // Steps of 2:30 from 10:45 give 13:15, 15:45 and 18:15; 451 ticks reach 18:16.
        assertEquals(Arrays.asList("13:15", "15:45", "18:15"), ticks(10, 45, 451));
    }

    @Test
    public void alertHoursBoundTheTicksAndComeBackAtTheNextStart() {
        activity = Host.start();
        ((Spinner) activity.findViewById(R.id.spinnerFrom)).setSelection(9);
        ((Spinner) activity.findViewById(R.id.spinnerTo)).setSelection(10);
        // Lets both spinners' listeners store the bounds before alerts start.
        shadowOf(Looper.getMainLooper()).idle();
        startAlerts(9, 45);
        // The 136 ticks run from 9:46 to 12:01, yet only 10:00 speaks under the bounds 9 and 10.
        assertEquals(Arrays.asList("10:00"), ticks(9, 45, 136));

        activity = Host.start();
        // The next start reloads the bounds into the shared params and the spinners, replacing the
        // 8 and 22 that Host.start set.
        assertEquals(9, AlertParams.from);
        assertEquals(10, AlertParams.to);
        assertEquals("9", ((Spinner) activity.findViewById(R.id.spinnerFrom)).getSelectedItem());
        assertEquals("10", ((Spinner) activity.findViewById(R.id.spinnerTo)).getSelectedItem());
    }

    @Test
    public void vibrationSwitchIsSavedAndATickThatSpeaksVibratesFirst() {
        activity = Host.start();
        toggle(R.id.vibrate);
        assertEquals("1", new DBConfig(activity).get("vibration"));
        toggle(R.id.vibrate);
        assertEquals("0", new DBConfig(activity).get("vibration"));
        // The third toggle leaves vibration on for the ticks.
        toggle(R.id.vibrate);
        startAlerts(10, 58);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Vibrator.class);
        // The silent 10:59 tick does not vibrate, while the speaking 11:00 tick vibrates for 1000
        // ms.
        assertFalse(Host.tick(10, 59));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertTrue(Host.tick(11, 0));
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }
}

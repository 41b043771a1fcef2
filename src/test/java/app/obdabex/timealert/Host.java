package app.obdabex.timealert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's side of the tests: a new process start, the wall clock the app reads, the alarm
 * fired as AlarmManager fires it, and the clips MediaPlayer is handed.
 */
final class Host {
    /**
     * Clips are added on the thread that plays them while assertPlayed polls; a copy-on-write list
     * lets both read and write without locking.
     */
    static final List<DataSource> clips = new CopyOnWriteArrayList<>();
    /** The screen that start() opened, to take it through its lifecycle. */
    static ActivityController<MainActivity> screen;

    /** Starts the app as a new process: static state as on a fresh start, MainActivity from the launcher. */
    static MainActivity start() {
        // Static fields outlive a test, so they are reset here to the values a new process would
        // have.
        AlertParams.stop = true;
        AlertParams.from = 8;
        AlertParams.to = 22;
        AlertParams.cd_h = 0;
        AlertParams.intervalHour = true;
        clips.clear();
        // Records each source MediaPlayer is handed; a duration of 1 ms and no preparation delay
        // let every clip end almost at once, so the next one starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            return new ShadowMediaPlayer.MediaInfo(1, 0);
        });
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent carries no extras, so the screen opens as from the home screen and
        // not in admin mode.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        screen = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return screen.get();
    }

    /** Moves the default time zone so that the wall clock reads h:m:s (and half a second) now. */
    static void setClock(int h, int m, int s) {
        long day = 86400000L;
        // Only the default zone moves, not System.currentTimeMillis. Example: at 03:00 UTC,
        // 10:45:00 gives 38700500 - 10800000 = 27900500 ms, about +7 h 45 m. The extra 500 ms lets
        // a read within the next half second still show second s. Java's % may return a negative
        // value when the target is earlier.
        long offset = ((((h % 24) * 60L + m) * 60 + s) * 1000 + 500 - System.currentTimeMillis() % day) % day;
        // Keeps the offset within half a day either way, so it fits a time zone offset.
        if (offset > day / 2) offset -= day;
        if (offset < -day / 2) offset += day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** Sets the custom interval with the screen's picker. */
    static void pickInterval(MainActivity activity, int h, int m) {
        activity.findViewById(R.id.btnAlertInterval).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(h, m);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the armed alarm at h:m as AlarmManager does; true when the tick began to speak. */
    static boolean tick(int h, int m) {
        // Every spoken time begins with a "now" clip in either language, so counting them tells
        // whether this tick spoke.
        int before = count(R.raw.en_now) + count(R.raw.th_now);
        setClock(h, m, 0);
        // The alarm is fired whatever time it was set for; the wall clock was just moved to h:m
        // instead.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // Runs the work the alarm posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return count(R.raw.en_now) + count(R.raw.th_now) > before;
    }

    private static int count(int resId) {
        return Collections.frequency(clips, clip(resId));
    }

    static DataSource clip(int resId) {
        return DataSource.toDataSource("android.resource://app.obdabex.timealert/" + resId);
    }

    /** Waits for the clips to play one after another, then checks that just these played. */
    static void assertPlayed(int... resIds) throws InterruptedException {
        List<DataSource> expected = new ArrayList<>();
        for (int id : resIds) expected.add(clip(id));
        // Waits at most 300 × 10 ms = 3 s for enough clips, then 50 ms more so that any extra clip
        // also shows up in the comparison.
        for (int i = 0; i < 300 && clips.size() < expected.size(); i++) Thread.sleep(10);
        Thread.sleep(50);
        assertEquals(expected, clips);
    }
}

/*
 * Exercises MainActivity through its widgets after a fresh Host.start. It checks the values shown
 * and seeded at launch, the hourly switch and the interval picker, the UI and sound languages that
 * come back after a restart, and the admin mode opened by seven taps. Each change is verified both
 * on screen and in DBConfig, DBHandler or the shared AlertParams and MP3 statics. Several cases
 * then start the app again to prove that the value was reloaded from storage rather than kept in
 * memory.
 */
package app.obdabex.timealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.obdabex.Sound.MP3;
import app.obdabex.sqlite.DBConfig;
import app.obdabex.sqlite.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Trims the text, because the widgets' text may carry surrounding spaces.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private Object selected(int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Lets the spinner's selection listener run before the test reads its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsClockAndInterval() {
        Host.setClock(10, 45, 0);
        activity = Host.start();
        // The clock reads "h : m : s" with spaced colons; the seconds are left free.
        assertTrue(text(R.id.clock).matches("10 : 45 : \\d\\d"));
        assertTrue(text(R.id.cdclock).startsWith("Speak in"));
        // Hourly mode is on at launch, so the interval label reads one hour.
        assertEquals("1 hour", text(R.id.txtAlertInterval));
        assertEquals("8", selected(R.id.spinnerFrom));
        assertEquals("22", selected(R.id.spinnerTo));
        assertEquals("en", selected(R.id.spinnerLang));
        assertEquals("en", selected(R.id.spinnerSoundLang));
        assertFalse(((Switch) activity.findViewById(R.id.btnStatus)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.intervalhour)).isChecked());
        DBConfig config = new DBConfig(activity);
        String[][] seeded = {{"ui_lang", "en"}, {"alert_hr", "1"}, {"alert_min", "0"},
                {"vibration", "0"}, {"interval_hour", "1"}};
        // Each field name doubles as the assertion message, so a failure names the field.
        for (String[] fv : seeded) assertEquals(fv[0], fv[1], config.get(fv[0]));
        // Row 1 of the time-alert table holds the alert hours that the spinners show as 8 and 22.
        TimeAlert hours = new DBHandler(activity).getTimeAlert(1);
        assertEquals(8, hours.getAfrom());
        assertEquals(22, hours.getAto());
    }

    @Test
    public void intervalHourSwitchIsSavedAndFlipsBackWhileAlertsRun() {
        activity = Host.start();
        Switch hourly = activity.findViewById(R.id.intervalhour);
        hourly.performClick();
        // Turning hourly mode off clears the shared flag, enables the interval button and stores
        // "0".
        assertFalse(AlertParams.intervalHour);
        assertTrue(activity.findViewById(R.id.btnAlertInterval).isEnabled());
        assertEquals("0", new DBConfig(activity).get("interval_hour"));

        // While alerts run, the switch cannot be turned back on: it stays off, and neither the
        // flag nor the stored value changes.
        activity.findViewById(R.id.btnStatus).performClick();
        hourly.performClick();
        assertFalse(hourly.isChecked());
        assertFalse(AlertParams.intervalHour);
        assertEquals("0", new DBConfig(activity).get("interval_hour"));
    }

    @Test
    public void intervalPickerSavesTheChosenInterval() {
        activity = Host.start();
        activity.findViewById(R.id.intervalhour).performClick();
        Host.pickInterval(activity, 2, 30);
        // The picker is in 24-hour view, so 2:30 is taken as 2 hours 30 minutes and stored as
        // alert_hr 2 and alert_min 30.
        assertTrue(shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getIs24HourView());
        assertEquals("2", new DBConfig(activity).get("alert_hr"));
        assertEquals("30", new DBConfig(activity).get("alert_min"));
        // The label puts minutes before hours.
        assertEquals("30 minutes 2 hours", text(R.id.txtAlertInterval));
    }

    @Test
    public void intervalPickerRefusesZeroAndIsLockedWhileAlertsRun() {
        activity = Host.start();
        activity.findViewById(R.id.intervalhour).performClick();
        // A zero interval brings up the not-allowed alert, and alert_hr keeps its seeded "1".
        Host.pickInterval(activity, 0, 0);
        assertEquals(activity.getString(R.string.time_interval_not_allowed),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("1", new DBConfig(activity).get("alert_hr"));

        // Once alerts run, the interval button opens a plain warning dialog instead of the picker.
        activity.findViewById(R.id.btnStatus).performClick();
        activity.findViewById(R.id.btnAlertInterval).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof TimePickerDialog);
        assertEquals(activity.getString(R.string.alert_time_interval_warning),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void uiLanguageReopensTheScreenAndComesBackAtTheNextStart() {
        activity = Host.start();
        // Choosing Thai as the UI language starts a new MainActivity, and building it from that
        // intent shows the Thai label on the play button.
        select(R.id.spinnerLang, 1);
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals("บอกเวลาตอนนี้", text(R.id.btnPlay));

        // A fresh start reads the saved UI language back from storage.
        activity = Host.start();
        assertEquals("บอกเวลาตอนนี้", text(R.id.btnPlay));
        assertEquals("ไทย", selected(R.id.spinnerLang));
    }

    @Test
    public void soundLanguageComesBackAtTheNextStartAndLeavesOtherSettings() {
        activity = Host.start();
        activity.findViewById(R.id.intervalhour).performClick();
        Host.pickInterval(activity, 2, 30);
        select(R.id.spinnerLang, 1);
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Sound position 2 sets MP3's sound id to 2.
        select(R.id.spinnerSoundLang, 2);
        assertEquals(2, MP3.getSound_id());

        // The static id is reset to 0, so the next start must load 2 from storage to pass.
        MP3.init(0);
        activity = Host.start();
        assertEquals(2, MP3.getSound_id());
        assertEquals("ไทย(ทางการ)", selected(R.id.spinnerSoundLang));
        assertEquals("ไทย", selected(R.id.spinnerLang));
        // The custom 2:30 interval survives both restarts and is now labelled in Thai.
        assertEquals("30 นาที 2 ชั่วโมง", text(R.id.txtAlertInterval));
    }

    @Test
    public void sevenTapsReopenTheScreenInAdminMode() {
        activity = Host.start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewAdmin).getVisibility());
        // Six taps on the root layout start nothing, and only the seventh starts the admin intent.
        for (int i = 0; i < 6; i++) activity.findViewById(R.id.rootLayout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.rootLayout).performClick();
        Intent admin = shadowOf(activity).getNextStartedActivity();
        // The finished screen, once destroyed, no longer ticks its clock.
        Host.screen.destroy();
        ((TextView) activity.findViewById(R.id.clock)).setText("");
        // One second of main-looper time would rewrite the clock text if its updater still ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", text(R.id.clock));
        // Built from the admin intent, the screen shows the admin label and sets the shared admin
        // flag.
        activity = Robolectric.buildActivity(MainActivity.class, admin).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewAdmin).getVisibility());
        assertTrue(AlertParams.adminMode);
    }
}

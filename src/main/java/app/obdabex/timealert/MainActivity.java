/*
 * Main screen of an hourly or fixed-interval spoken time alert. onCreate rebuilds every setting
 * from DBConfig key/value rows and timealert row 1 into the static AlertParams, binds the widgets,
 * and starts a 100 ms ticker that draws the clock and the countdown. Switches and spinners write
 * changes back to the database and AlertParams. Turning the status switch on resets the countdown
 * in AlertParams and arms MyBroadcastReceiver, which then drives the alerts and shares the same
 * AlertParams state. Changing the UI language restarts the activity with a "lang" extra, and seven
 * taps on the background restart it in admin mode.
 */
package app.obdabex.timealert;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import app.obdabex.MyDateTime.Current;
import app.obdabex.Sound.MP3;
import app.obdabex.lang.LanguageHelper;
import app.obdabex.sqlite.DBConfig;
import app.obdabex.sqlite.DBHandler;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    TextView alertInterval;
    MyBroadcastReceiver alarm;
    /**
     * Database id of the timealert row; 0 means no row has been stored yet, which
     * AlertTimeSelection uses to choose between add and update.
     */
    int id = 0;
    private String[] arraySpinner;
    private Spinner sFrom, sTo, sLang, sSoundLang;
    TextView clock, cd_clock;
    Button btnPlay, btnAlertInterval;
    Switch btnStatus, btnVibrate, btnIntervalHour;
    CheckBox vibrate;
    private DBHandler db;
    private DBConfig dbConfig;
    int from;
    int to;

    /**
     * Taps on the root layout; the seventh tap outside admin mode reopens the screen in admin
     * mode.
     */
    int knockTime = 0;
    /**
     * Both init flags let the first selection callback, which setSelection fires while the
     * spinners are filled, pass without saving or restarting.
     */
    boolean init = true;
    boolean init_sound_lang = true;
    /**
     * Stored under the "vibration" key as "1" or "0"; any value other than "0" turns vibration on.
     */
    String vibration_txt = "0";
    TextView textViewAdmin;
    String mode = "";
    /**
     * The index of an entry is the locale number passed to LanguageHelper.changeLocale, and the
     * matched index is what getLocale returns.
     */
    private String[] ui_languages = {"en", "ไทย"};
    /**
     * The index of the selected entry is what MP3.init receives.
     */
    private String[] sound_languages = {"en", "ไทย", "ไทย(ทางการ)"};
    int lang_id;
    int soundLang_id;
    TimePickerDialog pickerInterval;
    LinearLayout rootLayout;
    Intent mServiceIntent;
    CountDownTimer clockTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "lang" extra is only present after a language change; with no extras, the saved or
        // device language is used and the mode is empty.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        db = new DBHandler(this);
        dbConfig = new DBConfig(this);

        String def_lang = (bundle != null) ? bundle.getString("lang") : null;
        // The locale is changed here, before setContentView inflates the layout.
        int locale = getLocale(def_lang);
        LanguageHelper.changeLocale(getResources(), locale);
        mode = (bundle != null) ? bundle.getString("mode") : "";
        setContentView(R.layout.activity_main);

        mServiceIntent = new Intent(this, AlertForegroundService.class);
        mServiceIntent.setAction(Constants.ACTION.START);


        sFrom = findViewById(R.id.spinnerFrom);
        sTo = findViewById(R.id.spinnerTo);
        sLang = findViewById(R.id.spinnerLang);
        sSoundLang = findViewById(R.id.spinnerSoundLang);
        alertInterval = findViewById(R.id.txtAlertInterval);
        btnAlertInterval = findViewById(R.id.btnAlertInterval);
        clock = findViewById(R.id.clock);
        cd_clock = findViewById(R.id.cdclock);
        btnStatus = findViewById(R.id.btnStatus);
        btnVibrate = findViewById(R.id.vibrate);
        btnIntervalHour = findViewById(R.id.intervalhour);
        btnPlay = findViewById(R.id.btnPlay);
        rootLayout = findViewById(R.id.rootLayout);
        textViewAdmin = findViewById(R.id.textViewAdmin);

        // When row 1 is missing, from and to are set on this activity's fields rather than on
        // AlertParams, so the spinners get whatever AlertParams.from and AlertParams.to already
        // hold.
        TimeAlert timeAlert = db.getTimeAlert(1);
        if (timeAlert == null) {
            from = 8;
            to = 22;
            AlertParams.alertHr = 1;
            AlertParams.alertMin = 0;
        } else {
            id = timeAlert.getId();
            AlertParams.from = timeAlert.getAfrom();
            AlertParams.to = timeAlert.getAto();
        }
        // In both branches, alertHr and alertMin come from config; getAlertParamDB stores 1 and 0
        // the first time, so a fresh install starts with a one-hour interval.
        AlertParams.alertHr = getAlertParamDB("hr");
        AlertParams.alertMin = getAlertParamDB("min");
        setAlertTime();
        loadSpinner(AlertParams.from, AlertParams.to);
        AlertTimeSelection alertTimeSelection = new AlertTimeSelection();
        sFrom.setOnItemSelectedListener(alertTimeSelection);
        sTo.setOnItemSelectedListener(alertTimeSelection);
        // With 100 ms ticks over roughly 11.5 days, this acts as a continuous clock refresh.
        // onFinish does nothing, and onDestroy cancels it.
        clockTimer = new CountDownTimerImpl(1000000000, 100).start();

        loadSpinnerLang(ui_languages[locale]);
        //change ui language (on request getting locale)
        sLang.setOnItemSelectedListener(new LanguageUISelection());

        // Sound language defaults to English only when the UI spinner is on its first entry; any
        // other UI language picks the second sound entry.
        soundLang_id = (sLang.getSelectedItemPosition() == 0) ? 0 : 1;
        String sound_lang = sound_languages[soundLang_id];
        try {
            sound_lang = dbConfig.get("sound_lang");
        } catch (Exception ex) {
            dbConfig.add("sound_lang", sound_lang);
        }
        // A null stored value falls back to the entry picked from the UI language.
        loadSoundLanguage(sound_lang == null ? sound_languages[soundLang_id] : sound_lang);
        sSoundLang.setOnItemSelectedListener(new LanguageSoundSelection());
        String m = (soundLang_id == 0) ? " Speak in " : " แจ้งเตือนใน ";
        cd_clock.setText(m + " --  : --");

        boolean vibrationFlag;
        try {
            vibration_txt = dbConfig.get("vibration");
            vibrationFlag = (vibration_txt != null);
        } catch (Exception ex) {
            vibrationFlag = false;
        }
        // A missing or unreadable "vibration" value is written as "0", so the equals check further
        // down always has a non-null string.
        if (!vibrationFlag) {
            try {
                vibration_txt = "0";
                dbConfig.add("vibration", vibration_txt);
            } catch (Exception ex2) {
                Log.e("error", "cannot add vibration value to DBConfig Database");
            }
        }
        if (mode != null && mode.equals("admin")) {
            AlertParams.adminMode = true;
            textViewAdmin.setVisibility(View.VISIBLE);
        } else {
            AlertParams.adminMode = false;
            textViewAdmin.setVisibility(View.INVISIBLE);
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count only grows outside admin mode and reacts only at exactly 7, because
                // the activity finishes at that point.
                if (mode != null && mode.equals("admin")) return;
                knockTime++;
                if (knockTime == 7) {
                    MainActivity.this.finish();
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.putExtra("mode", "admin");
                    startActivity(intent);
                }
            }
        });
        AlertParams.vibrate = !vibration_txt.equals("0");
        btnVibrate.setChecked(AlertParams.vibrate);

        // Loads intervalHour from config before the switches are set, so the interval button is
        // disabled in hourly mode.
        getIntervalHour();
        btnIntervalHour.setChecked(AlertParams.intervalHour);
        btnAlertInterval.setEnabled(!AlertParams.intervalHour);
        alarm = new MyBroadcastReceiver();
        // The checked state is set before the listener is attached, so opening the screen does not
        // start or stop anything.
        btnStatus.setChecked(!AlertParams.stop);
        btnStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AlertParams.stop = false;
                    String m = (soundLang_id == 0) ? " Speak in " : " แจ้งเตือนใน ";
                    cd_clock.setText(m + " --  : --");
                    // Resets the countdown and arms the broadcast chain; the receiver keeps
                    // rescheduling itself until AlertParams.stop becomes true.
                    startAlert();

                } else {
                    AlertParams.stop = true;
                    // Setting stop makes the next broadcast return without scheduling another one,
                    // which ends the chain.
                    stopService(mServiceIntent);

                }
            }
        });
        btnVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AlertParams.vibrate = isChecked;
                try {
                    // The two-argument get writes the new flag; if it throws, the row is added
                    // with the value vibration_txt still holds.
                    vibration_txt = dbConfig.get("vibration", isChecked ? "1" : "0");
                } catch (Exception ex) {
                    dbConfig.add("vibration", vibration_txt);
                }
            }
        });

        btnIntervalHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mode may only change while alerts are off, because the running countdown in
                // AlertParams was set up for the other mode.
                if (AlertParams.stop) {
                    AlertParams.intervalHour = isChecked;
                    btnAlertInterval.setEnabled(!isChecked);
                    dbConfig.get("interval_hour", isChecked ? "1" : "0");
                } else {
                    btnIntervalHour.setChecked(!btnIntervalHour.isChecked());
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the current-time announcement right away, independent of the schedule.
                Alert.playExactTime(MainActivity.this);
            }
        });

        btnAlertInterval.setOnClickListener(new IntervalTime());
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so it no longer writes to the views after the activity is gone.
        clockTimer.cancel();
        super.onDestroy();
    }


    private void getIntervalHour() {
        // A missing key stores the current AlertParams.intervalHour; otherwise "1" means hourly
        // mode.
        String val = dbConfig.get("interval_hour");
        if (val == null) {
            dbConfig.add("interval_hour", AlertParams.intervalHour ? "1" : "0");
        } else {
            AlertParams.intervalHour = val.equals("1");
        }
    }

    /**
     * Reads "alert_" plus name from config and parses it. A missing value is created as "1" for hr
     * and "0" for anything else, so name "hr" on an empty table stores and returns 1. A parse or
     * database error returns -1.
     */
    private int getAlertParamDB(String name) {
        String key = "alert_" + name;
        try {
            if (!key.equalsIgnoreCase("alert_")) {
                String res = dbConfig.get(key);
                if (res == null) {
                    res = (key.equalsIgnoreCase("alert_hr")) ? "1" : "0";
                    dbConfig.add(key, res);
                }
                return Integer.parseInt(res);
            }
        } catch (Exception ex) {
            Log.d("Error", "Get Alert Parameter");
        }
        return -1;
    }

    /**
     * With no requested language, the device locale is used unless a "ui_lang" value is saved; the
     * first run saves the device locale. A language missing from ui_languages maps to index 0.
     */
    private int getLocale(String def_lang) {
        int locale = 0;
        if (def_lang == null) {
            String saved_lang;
            def_lang = LanguageHelper.getLocale();
            try {
                saved_lang = dbConfig.get("ui_lang");
                if (saved_lang == null) {
                    dbConfig.add("ui_lang", def_lang);
                } else {
                    def_lang = saved_lang;
                }
            } catch (Exception ex) {
            }
        }

        for (int i = 0; i < ui_languages.length; i++) {
            if (def_lang.equals(ui_languages[i])) {
                locale = i;
                break;
            }
        }
        lang_id = locale;
        return locale;
    }

    private void loadSpinner(int from, int to) {
        // Entries are the hours 0 to 23, so a spinner position equals the hour it shows.
        arraySpinner = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        sFrom.setAdapter(adapter);
        sTo.setAdapter(adapter);

        // Selection only moves for positions above 0, so hour 0 or an hour not in the list leaves
        // the spinner on its first entry, which is also hour 0.
        if ((from != -1) & (to != -1)) {
            int spinnerPosition = adapter.getPosition(from + "");
            if (spinnerPosition > 0) {
                sFrom.setSelection(spinnerPosition);
            }

            spinnerPosition = adapter.getPosition(to + "");
            if (spinnerPosition > 0) {
                sTo.setSelection(spinnerPosition);
            }
        }
    }

    /**
     * An unknown language name selects position 0.
     */
    public void loadSpinnerLang(String lang) {
        int position = 0;
        for (int i = 0; i < ui_languages.length; i++) {
            if (lang.equals(ui_languages[i])) {
                position = i;
                break;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ui_languages);
        sLang.setAdapter(adapter);
        sLang.setSelection(position);
    }

    public void loadSoundLanguage(String lang) {
        int position = 0;
        for (int i = 0; i < sound_languages.length; i++) {
            if (lang.equals(sound_languages[i])) {
                position = i;
                break;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sound_languages);
        sSoundLang.setAdapter(adapter);
        sSoundLang.setSelection(position);
        // Passing the matched position keeps the sound player in step with the spinner; an unknown
        // name selects position 0.
        MP3.init(position);
    }


    public void startAlert() {

        // The receiver is armed before the foreground service starts.
        startMyBroadCastReceiver();
        startService(mServiceIntent);
    }

    /**
     * Returns milliseconds until a target derived from next. For 0 to 2 the hour part is 0,
     * otherwise 24 minus the current hour. Next 0 adds the minutes left in the hour, next 1 uses
     * 60 minus the current second, and all other values use 60 seconds. At 10:15:20 with next 0:
     * 45 minutes plus 60 seconds gives 2,760 s, returned as 2,760,000.
     */
    public long getNextTime(int next) {
        Calendar calendar = Calendar.getInstance();
        int current_hr = calendar.get(Calendar.HOUR_OF_DAY);
        int current_min = calendar.get(Calendar.MINUTE);
        int current_sec = calendar.get(Calendar.SECOND);
        int countdown = next >= 0 && next <= 2 ? 0 : 24 - current_hr;
        int cd_min = next == 0 ? 60 - current_min : 0;
        int cd_sec = next == 1 ? 60 - current_sec : 60;
        countdown *= 3600;
        cd_min *= 60;
        int sum = cd_sec + cd_min + countdown;
        sum *= 1000;
        return sum;
    }


    public void startMyBroadCastReceiver() {
        //set count down
        if (AlertParams.intervalHour) {
            Current.update();
            AlertParams.seq = 0;
            // -1 never equals a real minute, so the receiver does not treat the first minute as
            // already handled.
            AlertParams.inspect_min = -1;
            AlertParams.i = 0;
            AlertParams.cd_m = 59 - Current.m;
        } else {
            AlertParams.cd_m = AlertParams.alertMin;
            AlertParams.cd_h = AlertParams.alertHr;
            AlertParams.seq = 0;
            Current.update();
            AlertParams.inspect_min = -1;
            AlertParams.i = 0;
            // One minute is taken off up front because the first broadcast comes at the next
            // minute boundary. With alertHr 1 and alertMin 0, cd_m goes to -1 and borrows an hour,
            // giving 0 h 59 m.
            AlertParams.cd_m--;
            if (AlertParams.cd_m == -1) {
                AlertParams.cd_h--;
                AlertParams.cd_m = 59;
            }
        }
        // Cancelling first drops any pending broadcast, and cancelAlarm also clears
        // AlertParams.stop, so one chain runs at a time.
        alarm.cancelAlarm(MainActivity.this);
        alarm.setAlarm(MainActivity.this, 0L);
    }

    public void setAlertTime() {

        // A zero part becomes an empty string and a value below 2 uses the singular resource;
        // alertMin 0 with alertHr 2 shows a leading space and then "2" and the plural hour string.
        String min = AlertParams.alertMin == 0 ? "" : "" + AlertParams.alertMin + " " + getResources().getString(AlertParams.alertMin < 2 ? R.string.minute : R.string.minutes);
        String hr = AlertParams.alertHr == 0 ? "" : AlertParams.alertHr + " " + getResources().getString(AlertParams.alertHr < 2 ? R.string.hour : R.string.hours);
        alertInterval.setText(min + " " + hr);
    }


    private class CountDownTimerImpl extends CountDownTimer {

        public CountDownTimerImpl(int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            int sec = calendar.get(Calendar.SECOND);
            // Numbers under 10 get a leading zero, so 9:05:03 is shown as "09 : 05 : 03".
            clock.setText("" + (hr > 9 ? "" : "0") + hr + " : " + (min > 9 ? "" : "0") + min + " : " + (sec > 9 ? "" : "0") + sec);
            String language = (soundLang_id == 0) ? " Speak in " : " แจ้งเตือนใน ";
            int cd_hr = AlertParams.cd_h;
            // At second 0 the receiver is firing, so the minute shown is taken from the wall clock
            // in hourly mode, or reset to alertMin in interval mode when cd_m has reached 0.
            // Otherwise the countdown from AlertParams is shown.
            int cd_min = AlertParams.intervalHour ? (sec == 0 ? 60 - min : AlertParams.cd_m) : (((sec == 0 && AlertParams.cd_m == 0) ? AlertParams.alertMin : AlertParams.cd_m));
            // At second 15 this shows 45, the seconds left until the next broadcast.
            int cd_sec = (sec == 0) ? 0 : 60 - sec;
            if (!AlertParams.stop) {
                cd_clock.setText(
                        language + (cd_hr > 9
                                ? ""
                                : "0") + cd_hr +
                                " : " + (cd_min > 9
                                ? ""
                                : "0") + cd_min +
                                " : " + (cd_sec > 9
                                ? ""
                                : "0") + cd_sec);
            } else {
                // While stopped, cd_m tracks the wall-clock minute; startMyBroadCastReceiver
                // overwrites it when alerts start again.
                AlertParams.cd_m = calendar.get(Calendar.MINUTE);
                AlertParams.cd_s = calendar.get(Calendar.SECOND);
                cd_clock.setText(language + " -- : --");
            }
        }

        @Override
        public void onFinish() {

        }
    }


    class IntervalTime implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The interval may only change while alerts are off, because the running countdown was
            // built from the old values.
            if (!AlertParams.stop) {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(MainActivity.this);
                alertBox.setTitle(R.string.error);
                alertBox.setMessage(R.string.alert_time_interval_warning);
                AlertDialog dialog = alertBox.create();
                dialog.show();
                return;
            }
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The 24-hour picker opens on the current interval, not the current time, and its hour
            // and minute are stored as the interval length.
            pickerInterval = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                    // A zero interval is rejected because the countdown could never wrap to a
                    // positive length.
                    if (hourOfDay == 0 && minutes == 0) {
                        AlertDialog.Builder alertBox = new AlertDialog.Builder(MainActivity.this);
                        alertBox.setTitle(R.string.error);
                        alertBox.setMessage(R.string.time_interval_not_allowed);
                        AlertDialog dialog = alertBox.create();
                        dialog.show();
                    } else {
                        AlertParams.alertHr = hourOfDay;
                        AlertParams.alertMin = minutes;
                        // The two-argument get writes the new value.
                        dbConfig.get("alert_hr", "" + hourOfDay);
                        dbConfig.get("alert_min", "" + minutes);
                        // The new values apply the next time alerts start, since
                        // startMyBroadCastReceiver is what copies them into cd_h and cd_m.
                        setAlertTime();
                    }
                }
            }, AlertParams.alertHr, AlertParams.alertMin, true);
            pickerInterval.show();
        }
    }

    private class LanguageUISelection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!init) {
                int item = sLang.getSelectedItemPosition();
                // Locale, saved preference and restart all happen here; the restarted activity
                // receives the language as an extra, so getLocale skips the config lookup.
                LanguageHelper.changeLocale(getResources(), item);
                String selectedItem = sLang.getSelectedItem().toString();
                try {
                    String saved_lang = dbConfig.get("ui_lang", selectedItem);
                    if (saved_lang == null) {
                        dbConfig.add("ui_lang", selectedItem);
                    }
                } catch (Exception ex) {
                    dbConfig.add("ui_lang", selectedItem);
                }
                MainActivity.this.finish();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.putExtra("lang", sLang.getSelectedItem().toString());
                startActivity(intent);
            }
            init = false;

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Sets AlertParams.from and AlertParams.to from the hour spinners and keeps them in row 1 of
     * timealert: added the first time, updated after that.
     */
    private class AlertTimeSelection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions equal hours because the adapter lists 0 to 23. Both spinners share this
            // listener, so a change to either one writes both values.
            AlertParams.from = sFrom.getSelectedItemPosition();
            AlertParams.to = sTo.getSelectedItemPosition();
            TimeAlert timeAlert = new TimeAlert(MainActivity.this.id, AlertParams.from, AlertParams.to);
            if (MainActivity.this.id == 0) {
                db.addTime(timeAlert);
                // After the first insert, the stored row's id is kept, so later selections update
                // instead of adding again.
                MainActivity.this.id = db.getTimeAlert(1).getId();
            } else {
                db.updateTime(timeAlert, MainActivity.this.id);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class LanguageSoundSelection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!init_sound_lang) {
                // Saves the sound language under its own field. MP3.init receives the item id,
                // which for ArrayAdapter equals the position.
                if (dbConfig.get("sound_lang", sound_languages[position]) == null) {
                    dbConfig.add("sound_lang", sound_languages[position]);
                }
                // The sound is switched at once without restarting the activity.
                MP3.init(id);
            }
            init_sound_lang = false;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Copies typed text into AlertParams.offset_m; text that is not a number leaves the previous
     * value in place.
     */
    private class LanguageSoundCountDownChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                AlertParams.offset_m = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

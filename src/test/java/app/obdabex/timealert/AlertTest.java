/*
 * Checks which raw clips the app hands to MediaPlayer when it speaks the time in English, Thai and
 * formal Thai, and that Music.play still plays after Music.stopAll. Host records every data source
 * the shadow player is given. Each case then compares that ordered list with the expected
 * resources.
 */
package app.obdabex.timealert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import app.obdabex.Sound.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    /** Starts the app, picks the sound language on the screen and presses the play button at h:m. */
    private static void speakAt(int soundLanguage, int h, int m) {
        MainActivity activity = Host.start();
        ((Spinner) activity.findViewById(R.id.spinnerSoundLang)).setSelection(soundLanguage);
        // Lets the spinner's selection listener run on the main looper before the clock is moved
        // and play is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // Seconds are zero. Host.setClock shifts the default time zone so the wall clock reads h:m
        // when play is pressed.
        Host.setClock(h, m, 0);
        activity.findViewById(R.id.btnPlay).performClick();
    }

    @Test
    public void playAfterStopAllStartsTheClip() throws Exception {
        MainActivity activity = Host.start();
        // As on a device, a released player throws.
        shadowOf(Music.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With the shadow emulating device errors, play after stopAll must still reach MediaPlayer
        // with the clip.
        Music.stopAll();
        Music.play(activity, R.raw.en_now);
        Host.assertPlayed(R.raw.en_now);
    }

    @Test
    public void playButtonSpeaksTheTimeNow() throws Exception {
        speakAt(0, 14, 35);
        Host.assertPlayed(R.raw.en_now, R.raw.en_14, R.raw.en_35);
    }

    @Test
    public void englishMidnightUsesHour24AndOClock() throws Exception {
        // English hour 0 uses the clip for 24, and minute 0 uses o'clock instead of a number clip.
        speakAt(0, 0, 0);
        Host.assertPlayed(R.raw.en_now, R.raw.en_24, R.raw.en_o_clock);
    }

    @Test
    public void thaiUsesHourWordsThenMinuteWords() throws Exception {
        // Position 1 is Thai. At 0:05 it plays the midnight hour clip, then the minute number, the
        // minute word and a closing clip.
        speakAt(1, 0, 5);
        Host.assertPlayed(R.raw.th_now, R.raw.th_24e, R.raw.th_5, R.raw.th_minute, R.raw.th_end);
    }

    @Test
    public void formalThaiAtMinuteZeroHasNoMinuteClips() throws Exception {
        // Position 2 is formal Thai. At 13:00 the hour is followed by a clock word and a closing
        // clip, with no minute clips.
        speakAt(2, 13, 0);
        Host.assertPlayed(R.raw.th_now, R.raw.th_13, R.raw.th_clock, R.raw.th_end);
    }
}

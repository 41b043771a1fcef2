/*
 * Builds a queue of sound resource ids that speaks the current time and hands it to
 * Music.playList. Clips come from MP3.sound by name and from the MP3.hour and MP3.minute arrays.
 * MP3.getSound_id() picks the variant (0, 1 or 2), which decides which extra clips surround the
 * hour. play announces the nearest hour, while playExactTime also speaks the minute.
 */
package app.obdabex.timealert;

import android.content.Context;
import android.widget.EditText;

import app.obdabex.Sound.MP3;
import app.obdabex.Sound.Music;

import java.util.ArrayList;
import java.util.Calendar;

public class Alert {

    public static EditText multiline;
    public static long initTime;

    public static void play(Context context){
        Calendar calendar = Calendar.getInstance();
        int hour =calendar.get(Calendar.HOUR_OF_DAY); // 24-hour clock
        // Past minute 50 the next hour is announced, e.g. 14:55 gives 15.
        if(calendar.get(Calendar.MINUTE)>50) hour++;

        // MP3.hour is indexed by hour minus one, so 15 uses index 14; both 0 and 24 (from 23:55)
        // map to index 23.
        if(hour==0) hour=23;else hour--;

        ArrayList<Integer> sound_q=new ArrayList<Integer>();

        sound_q.add(MP3.sound.get("now"));

        sound_q.add(MP3.hour[hour]);

        // Variant 0 gives now, hour, en_o_clock; variant 1 gives now, hour, end; variant 2 gives
        // now, hour, clock, end.
        if( MP3.getSound_id()==0)
            sound_q.add(MP3.sound.get("en_o_clock")); // add o'clock

        if(MP3.getSound_id()==2)
            sound_q.add(MP3.sound.get("clock"));

        if(MP3.getSound_id()==1|| MP3.getSound_id()==2)
            sound_q.add(MP3.sound.get("end"));

        Music.playList( context, sound_q);

    }

    public static void playExactTime(Context context){

        Calendar calendar = Calendar.getInstance();
        int hour =calendar.get(Calendar.HOUR_OF_DAY); // 24-hour clock
        int minute = calendar.get(Calendar.MINUTE);

        // No rounding here; 0 again maps to index 23 and other hours to hour minus one.
        if(hour==0) hour=23;else hour--;

        ArrayList<Integer> sound_q = new ArrayList<Integer>();

        sound_q.add(MP3.sound.get("now"));

        sound_q.add(MP3.hour[hour]);

        if( MP3.getSound_id()==2)
            sound_q.add(MP3.sound.get("clock"));

        if( MP3.getSound_id()==0){
            // MP3.minute is indexed by minute minus one, so 14:07 uses minute[6]; at minute 0
            // variant 0 says en_o_clock instead.
            if(minute>0){
                sound_q.add(MP3.minute[minute-1]);
            }else{
                sound_q.add(MP3.sound.get("en_o_clock"));
            }
        }
        else if(MP3.getSound_id()==1|| MP3.getSound_id()==2) {

            // Variants 1 and 2 add the minute clip and the "minute" word only when minute is above
            // 0, and always end with "end"; any other id gives just now and hour.
            if(minute>0){
                sound_q.add(MP3.minute[minute-1]);
                sound_q.add(MP3.sound.get("minute"));
            }
            sound_q.add(MP3.sound.get("end"));
        }


        Music.playList(context, sound_q);

    }


}

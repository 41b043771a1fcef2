/*
 * Holds the raw audio resource ids used to speak a time in one of three modes: 0 English, 1 Thai,
 * and 2 Thai using plain number clips for hours. init(id) points the public hour and minute arrays
 * at that mode's number clips and refills the shared sound map with its word clips, so callers
 * must call init before reading either. The chosen id is remembered and read back through
 * getSound_id.
 */
package app.obdabex.Sound;

import app.obdabex.timealert.R;

import java.util.HashMap;

/**
 * Language MP3
 * <p>English : 0
 * <p>Thai : 1, 2
 */
public class MP3{
    /**
     * Last id passed to init, stored even when it matches no mode; 0 until init first runs.
     */
    private static long sound_id;

    /**
     * Number clips for hours, where index i holds the clip for number i+1. The 24 entries cover 1
     * to 24, so hour 13 is at index 12. Null until init is called with 0, 1 or 2.
     */
    public static int[] hour;

    /**
     * Number clips for minutes, indexed like hour. The 59 entries cover 1 to 59, so minute 45 is
     * at index 44, and no entry stands for zero.
     */
    public static int[] minute;
    /**
     * Word clips keyed by name. The keys depend on the mode, so looking up a key the current mode
     * does not put returns null.
     */
    public static HashMap<String, Integer> sound = new HashMap<>();

    /**
     * Thai language
     */
    private static int[] hours_th ={R.raw.th_1e, R.raw.th_2e, R.raw.th_3e,
                                   R.raw.th_4e, R.raw.th_5e, R.raw.th_6e,
                                   R.raw.th_7e, R.raw.th_8e, R.raw.th_9e,
                                   R.raw.th_10e, R.raw.th_11e, R.raw.th_12e,
                                   R.raw.th_13e, R.raw.th_14e, R.raw.th_15e,
                                   R.raw.th_16e, R.raw.th_17e, R.raw.th_18e,
                                   R.raw.th_19e, R.raw.th_20e, R.raw.th_21e,
                                   R.raw.th_22e, R.raw.th_23e, R.raw.th_24e};

    /**
     * Same number words as hours_th_formal, without the suffix that hours_th carries; mode 2 uses
     * an identical copy, minutes_th_formal.
     */
    private static int[] minutes_th ={R.raw.th_1, R.raw.th_2, R.raw.th_3,
                                     R.raw.th_4, R.raw.th_5, R.raw.th_6,
                                     R.raw.th_7, R.raw.th_8, R.raw.th_9,
                                     R.raw.th_10, R.raw.th_11, R.raw.th_12,
                                     R.raw.th_13, R.raw.th_14, R.raw.th_15,
                                     R.raw.th_16, R.raw.th_17, R.raw.th_18,
                                     R.raw.th_19, R.raw.th_20, R.raw.th_21,
                                     R.raw.th_22, R.raw.th_23, R.raw.th_24,
                                     R.raw.th_25, R.raw.th_26, R.raw.th_27,
                                     R.raw.th_28, R.raw.th_29, R.raw.th_30,
                                     R.raw.th_31, R.raw.th_32, R.raw.th_33,
                                     R.raw.th_34, R.raw.th_35, R.raw.th_36,
                                     R.raw.th_37, R.raw.th_38, R.raw.th_39,
                                     R.raw.th_40, R.raw.th_41, R.raw.th_42,
                                     R.raw.th_43, R.raw.th_44, R.raw.th_45,
                                     R.raw.th_46, R.raw.th_47, R.raw.th_48,
                                     R.raw.th_49, R.raw.th_50, R.raw.th_51,
                                     R.raw.th_52, R.raw.th_53, R.raw.th_54,
                                     R.raw.th_55, R.raw.th_56, R.raw.th_57,
                                     R.raw.th_58, R.raw.th_59};

    /**
     * Holds the same clips as the first 24 entries of minutes_th. In mode 2, hours and minutes
     * therefore share one set of number clips, while mode 1 takes hours from the separate *_e
     * clips.
     */
    private static int[] hours_th_formal = {R.raw.th_1, R.raw.th_2, R.raw.th_3,
                                     R.raw.th_4, R.raw.th_5, R.raw.th_6,
                                     R.raw.th_7, R.raw.th_8, R.raw.th_9,
                                     R.raw.th_10, R.raw.th_11, R.raw.th_12,
                                     R.raw.th_13, R.raw.th_14, R.raw.th_15,
                                     R.raw.th_16, R.raw.th_17, R.raw.th_18,
                                     R.raw.th_19, R.raw.th_20, R.raw.th_21,
                                     R.raw.th_22, R.raw.th_23, R.raw.th_24};

    private static int[] minutes_th_formal ={R.raw.th_1, R.raw.th_2, R.raw.th_3,
                                     R.raw.th_4, R.raw.th_5, R.raw.th_6,
                                     R.raw.th_7, R.raw.th_8, R.raw.th_9,
                                     R.raw.th_10, R.raw.th_11, R.raw.th_12,
                                     R.raw.th_13, R.raw.th_14, R.raw.th_15,
                                     R.raw.th_16, R.raw.th_17, R.raw.th_18,
                                     R.raw.th_19, R.raw.th_20, R.raw.th_21,
                                     R.raw.th_22, R.raw.th_23, R.raw.th_24,
                                     R.raw.th_25, R.raw.th_26, R.raw.th_27,
                                     R.raw.th_28, R.raw.th_29, R.raw.th_30,
                                     R.raw.th_31, R.raw.th_32, R.raw.th_33,
                                     R.raw.th_34, R.raw.th_35, R.raw.th_36,
                                     R.raw.th_37, R.raw.th_38, R.raw.th_39,
                                     R.raw.th_40, R.raw.th_41, R.raw.th_42,
                                     R.raw.th_43, R.raw.th_44, R.raw.th_45,
                                     R.raw.th_46, R.raw.th_47, R.raw.th_48,
                                     R.raw.th_49, R.raw.th_50, R.raw.th_51,
                                     R.raw.th_52, R.raw.th_53, R.raw.th_54,
                                     R.raw.th_55, R.raw.th_56, R.raw.th_57,
                                     R.raw.th_58, R.raw.th_59};


    /**
     * English language
     */
    private static int[] hours_en ={R.raw.en_1, R.raw.en_2, R.raw.en_3,
                                    R.raw.en_4, R.raw.en_5, R.raw.en_6,
                                    R.raw.en_7, R.raw.en_8, R.raw.en_9,
                                    R.raw.en_10, R.raw.en_11, R.raw.en_12,
                                    R.raw.en_13, R.raw.en_14, R.raw.en_15,
                                    R.raw.en_16, R.raw.en_17, R.raw.en_18,
                                    R.raw.en_19, R.raw.en_20, R.raw.en_21,
                                    R.raw.en_22, R.raw.en_23, R.raw.en_24};

    /**
     * Its first 24 entries are the same clips as hours_en, so English speaks hours and minutes
     * with one set of number clips.
     */
    private static int[] minutes_en ={R.raw.en_1, R.raw.en_2, R.raw.en_3,
                                    R.raw.en_4, R.raw.en_5, R.raw.en_6,
                                    R.raw.en_7, R.raw.en_8, R.raw.en_9,
                                    R.raw.en_10, R.raw.en_11, R.raw.en_12,
                                    R.raw.en_13, R.raw.en_14, R.raw.en_15,
                                    R.raw.en_16, R.raw.en_17, R.raw.en_18,
                                    R.raw.en_19, R.raw.en_20, R.raw.en_21,
                                    R.raw.en_22, R.raw.en_23, R.raw.en_24,
                                    R.raw.en_25, R.raw.en_26, R.raw.en_27,
                                    R.raw.en_28, R.raw.en_29, R.raw.en_30,
                                    R.raw.en_31, R.raw.en_32, R.raw.en_33,
                                    R.raw.en_34, R.raw.en_35, R.raw.en_36,
                                    R.raw.en_37, R.raw.en_38, R.raw.en_39,
                                    R.raw.en_40, R.raw.en_41, R.raw.en_42,
                                    R.raw.en_43, R.raw.en_44, R.raw.en_45,
                                    R.raw.en_46, R.raw.en_47, R.raw.en_48,
                                    R.raw.en_49, R.raw.en_50, R.raw.en_51,
                                    R.raw.en_52, R.raw.en_53, R.raw.en_54,
                                    R.raw.en_55, R.raw.en_56, R.raw.en_57,
                                    R.raw.en_58, R.raw.en_59};

    public static void  init(long id){
        // Cleared first so keys from the previous mode do not survive a switch. Without it, moving
        // from English to Thai would leave keys such as quarter and to in the map.
        sound.clear();
        MP3.sound_id = id;
        // An id other than 0, 1 or 2 leaves hour and minute at their previous values (or null) and
        // the map empty.
        if(id==0){
            hour    = hours_en;
            minute  = minutes_en;

            sound.put("now",        R.raw.en_now);
            sound.put("minute",     R.raw.en_minute);
            sound.put("minutes",    R.raw.en_minutes);
            // This key carries an en_ prefix, unlike the other English keys, so lookups must use
            // this exact string.
            sound.put("en_o_clock", R.raw.en_o_clock);
            sound.put("oh",         R.raw.en_oh);
            sound.put("pass",       R.raw.en_pass);
            sound.put("half",       R.raw.en_half);
            sound.put("quarter",    R.raw.en_quater);
            sound.put("to",         R.raw.en_to);

        }else if(id ==1){
            // Modes 1 and 2 put the same four keys and differ only in which hour array they
            // select.
            hour    = hours_th;
            minute  = minutes_th;
            sound.put("now",    R.raw.th_now);
            sound.put("end",    R.raw.th_end);
            sound.put("minute", R.raw.th_minute);
            sound.put("clock",  R.raw.th_clock);

        }else if(id==2){
            hour    = hours_th_formal;
            minute  = minutes_th_formal;
            sound.put("now",    R.raw.th_now);
            sound.put("end",    R.raw.th_end);
            sound.put("minute", R.raw.th_minute);
            sound.put("clock",  R.raw.th_clock);
        }
    }

    /**
     * Returns the raw id last given to init, not a checked mode.
     */
    public static long getSound_id() {
        return sound_id;
    }

    /**
     * Package-private, so code outside app.obdabex.Sound cannot create instances; every member is
     * static.
     */
    MP3() {}
}

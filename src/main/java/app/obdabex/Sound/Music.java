/*
 * Plays raw audio clips through shared static MediaPlayer fields. play and playContinued queue one
 * clip behind the current one through a completion listener. playList starts the first clip of a
 * list and uses a Timer to start each following clip after the previous clip's duration plus
 * delayTime milliseconds. stopAll cancels that timer and replaces mp with a fresh player.
 */
package app.obdabex.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Music {

    private static final String TAG = "Music Class :: ";

    public static boolean mute, timerStop;

    public static Timer timer;

    public static AudioManager manager;

    public static MediaPlayer mpCurrent = new MediaPlayer();

    public static ArrayList<Integer> list = new ArrayList<>();

    public static void play(Context context, int music)
    {
        // While mp plays, the clip is attached as its completion listener. This replaces any
        // earlier listener, so only the last clip queued this way follows.
        if(mp.isPlaying()){
            mp.setOnCompletionListener(new MediaPlayerOnCompleted(context,music));
        }else {
            mp.release();
            mp = MediaPlayer.create(context, music);
            mp.start();
        }
    }

    public static void playDelayed(Context context, int music){

        try {
            mp  = MediaPlayer.create(context,music);
            mp.setLooping(false);
            // Links the new player to run after mpCurrent and then starts mpCurrent. Assigning
            // mpCurrent afterwards means the next call chains behind this clip, and it happens
            // even when an exception was logged.
            mpCurrent.setNextMediaPlayer(mp);
            mpCurrent.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        mpCurrent = mp;
    }

    public static int cmusic;
    public static void playContinued(Context context, int music)
    {
        if(mp !=null) {
            // Skips reattaching when the same clip is asked for twice in a row.
            if (cmusic != music) {
                cmusic = music;
                mp.setOnCompletionListener(new MediaPlayerOnCompleted(context, music));
            }
        }
    }

    public static int delayTime = 10;
    public static void playList(final Context context, final ArrayList<Integer> list)
    {
        timer = new Timer();
        mp = MediaPlayer.create(context,list.get(0));
        if(list.size()>1){
            // A first clip of 800 ms with delayTime 10 schedules the second clip at 810 ms. A
            // one-item list only starts, and an empty list fails at list.get(0).
            playNext(context,list,0,mp.getDuration()+delayTime);
        }
        mp.start();
    }

    public static void playNext(final Context context, final ArrayList<Integer> list, final int i, final int delay) {

        timer.schedule(new TimerTask(){
            @Override
            public void run(){
                if(i < list.size()) {
                    mp.reset();
                    mp.release();
                    mp = MediaPlayer.create(context, list.get(i + 1));
                    // Scheduling stops once i+1 is the last index, so for a three-item list
                    // indices 1 and 2 are played.
                    if(list.size()>i+2) {
                        playNext(context, list, i + 1, mp.getDuration() + delayTime);
                    }
                    mp.start();
                }
            }
        }, delay);
    }

    public static MediaPlayer mp = new MediaPlayer();

    public static void stopAll() {
        try {
            if(timer != null) {
                timer.purge();
                timer.cancel();
                timerStop = true;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        if(mp != null) {
            try {
                mp.stop();
                mp.release();
                // A fresh player replaces the released one so later calls on mp have an object to
                // act on.
                mp = new MediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            mp = new MediaPlayer();
        }
    }
}

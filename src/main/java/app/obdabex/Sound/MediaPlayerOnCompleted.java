/*
 * When a MediaPlayer finishes, creates and starts a new non-looping player for the stored raw
 * resource, so one clip follows another.
 */
package app.obdabex.Sound;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerOnCompleted implements MediaPlayer.OnCompletionListener {

    Context context;

    int music;

    public MediaPlayerOnCompleted(Context context, int music) {
        this.context = context;
        this.music  = music;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        MediaPlayer mp = MediaPlayer.create(context,music);
        mp.setLooping(false);
        mp.start();
    }
}

package app.obdabex.Sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the given resource once the previous player finishes, so two clips can be chained.
 */
public class MediaPlayerOnCompleted implements MediaPlayer.OnCompletionListener {

    Context intent;

    int music;

    public MediaPlayerOnCompleted(Context intent, int music) {
        this.intent = intent;
        this.music  = music;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Builds a fresh player for each completion instead of reusing the finished one.
        MediaPlayer mp = MediaPlayer.create(intent,music);
        mp.setLooping(false);
        mp.start();
    }
}

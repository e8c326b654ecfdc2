package shivam.allgujaratiringtones;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/*
 * Simple wrapper for mediaPlayer class to play, stop, pause, resume  sounds.
 */
public abstract class SoundPlayer implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;
    private int position;

    /*
     * To play sound
     */
    void play() {
        // Throws if load() has not been called yet, because player stays null until then; stop,
        // pause and resume check for that but this method does not.
        if (!player.isPlaying()) {
            player.start();
            onStarted();
        }
    }

    /*
     * Set mediaplayer to play sound
     * @param context
     * @param ring ringtone uri
     */
    void load(Context context, Uri ring) {
        // A previous player is stopped and released before being replaced, so reloading never
        // leaks the old native player.
        if (player != null) {
            stop();
            player.release();
        }
        // Every load builds a fresh player, and the saved pause position of an earlier sound is
        // cleared so resume starts the new one from its beginning.
        position = 0;
        player = MediaPlayer.create(context, ring);
        player.setOnCompletionListener(this);
    }

    void stop() {
        if (player == null)
            return;
        // onStopped fires only if sound was actually playing; stopping an idle or paused player is
        // silent. A stopped player must be prepared again before it can start or seek.
        if (player.isPlaying()) {
            player.stop();
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onStopped();
        }
    }

    void pause() {
        if (player == null)
            return;
        if (player.isPlaying()) {
            // The position is saved before pausing so resume can seek back to it.
            position = player.getCurrentPosition();
            player.pause();
            onPaused();

        }

    }

    void resume() {
        if (player == null)
            return;
        if (!player.isPlaying()) {
            // Seeking to the saved position lets resume continue where pause left off.
            player.seekTo(position);
            player.start();
            onResumed();
        }
    }

    public boolean isPlaying() {
        // Throws if no sound has been loaded yet.
        return player.isPlaying();
    }

    abstract void onStarted();

    abstract void onPaused();

    abstract void onResumed();

    abstract void onStopped();

    abstract void onPlaybackFinished();

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlaybackFinished();
    }
}

/*
 * Plays one audio address at a time for the Flutter pages' "player" calls: play starts the given
 * address (replacing what played before), pause and stop act on the current one.
 */
package com.valvitec.yolbaxlax.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

public class YPlayer {
    private static final String TAG = "YPlayer";
    private MediaPlayer mediaPlayer;

    public void play(String url) {
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play: " + e.getMessage());
            stop();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}

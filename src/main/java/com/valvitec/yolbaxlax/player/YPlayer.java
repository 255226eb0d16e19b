/*
 * Plays one audio address at a time for the Flutter pages' "player" calls, on the navigation
 * page's YAudioPlayer: play starts the given address (replacing what played before), pause and
 * stop act on the current one.
 */
package com.valvitec.yolbaxlax.player;

import com.valvitec.yolbaxlax.navigationPage.util.YAudioPlayer;

public class YPlayer extends YAudioPlayer {
    public void play(String url) {
        playThisAudio("player", url);
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        stopAndReleasePlayer();
    }
}

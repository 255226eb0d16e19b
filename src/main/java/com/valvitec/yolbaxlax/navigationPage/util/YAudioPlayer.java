/*
 * Plays one audio address at a time through a single MediaPlayer that carries navigation-guidance
 * attributes. playThisAudio routes by source type, but both routes end in startPlaying, which
 * first releases any existing player. A new request from any source therefore cuts off what is
 * playing. currentPlayingFrom holds the source until completion, an error or a failed
 * setDataSource clears it.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class YAudioPlayer {

    private static final String TAG = "AudioPlayer";
    protected MediaPlayer mediaPlayer;
    private String currentPlayingFrom;

    /**
     * 开始播放这个来源和对应地址的音频
     */
    public void playThisAudio(String type,String url) {
        Log.i(TAG, "准备播放: 来源=" + type + ", 音频地址=" + url);

        if ("nav".equals(type)) {
            handleNavAudio(url);
        } else {
            handleNonNavAudio(type,url);
        }
    }

    /**
     * 特殊处理 'nav' 音频逻辑
     */
    private void handleNavAudio(String url) {
        if ("nav".equals(currentPlayingFrom) && mediaPlayer != null) {
            // 如果当前来源是 nav 且播放器存在，则终止当前播放
            stopAndReleasePlayer();
        }
        // 更新当前播放来源并播放新的音频
        startPlaying("nav", url);
    }

    /**
     * 默认处理其他来源的音频
     */
    private void handleNonNavAudio(String type,String url) {
        startPlaying(type, url);
    }

    /**
     * 初始化并开始播放音频
     */
    private void startPlaying(String type, String url) {
        // This runs for every source, so starting a non-nav clip also stops a nav prompt.
        stopAndReleasePlayer(); // 播放前确保清理上一次的播放器实例
        mediaPlayer = new MediaPlayer();
        currentPlayingFrom=type;
        // 设置音频属性
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .build();
        mediaPlayer.setAudioAttributes(attributes);

        try {
            // 设置音频地址并准备播放
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so playback begins only when the prepared listener
            // fires.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                if (!mp.isPlaying()) {
                    mp.start();
                    Log.i(TAG, "开始播放: " + type + " -> " + url);
                }
            });

            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener(mp -> {
                Log.i(TAG, "播放完成: " + type);
                // Releasing the player on completion lets isPlaying report false and frees the
                // native player before the next request.
                stopAndReleasePlayer();
                currentPlayingFrom = null; // 播放完成，清除当前播放状态
            });

            // 设置播放错误监听器
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "播放错误: what=" + what + ", extra=" + extra);
                stopAndReleasePlayer();
                currentPlayingFrom = null; // 播放错误，清除当前播放状态
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });

        } catch (IOException e) {
            Log.e(TAG, "设置音频源失败", e);
            stopAndReleasePlayer();
            currentPlayingFrom = null; // 清除当前播放状态
        }
    }

    /**
     * 停止并释放 MediaPlayer 实例
     */
    protected void stopAndReleasePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing; release alone is enough in the other states, such
            // as while still preparing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 检查当前是否正在播放音频
     */
    public boolean isPlaying() {
        // This stays false while the asynchronous prepare is still running, even though a clip is
        // queued.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}

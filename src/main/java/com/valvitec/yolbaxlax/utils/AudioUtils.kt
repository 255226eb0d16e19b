/*
 * Plays a raw resource once with MediaPlayer and returns the started player so the caller can stop
 * it; onRelease runs after completion, after a playback error, or when setup throws.
 */
package com.valvitec.yolbaxlax.utils

import android.content.Context
import android.media.MediaPlayer
import timber.log.Timber

/**
 * 播放本地音频文件（从res/raw目录）
 * @param context 上下文
 * @param resourceId 音频资源ID，例如 R.raw.sound
 */
fun playRawAudio(
    context: Context,
    @androidx.annotation.RawRes resourceId: Int,
    onRelease: () -> Unit,
    onComplete: (() -> Unit)? = null
): MediaPlayer? {
    try {
        val mediaPlayer = MediaPlayer.create(context, resourceId)

        // create returns null when the resource can't be prepared; then nothing plays, onRelease
        // is not called and null comes back.
        mediaPlayer?.apply {
            setOnCompletionListener {
                Timber.tag("AudioUtils").d("音频播放完成")
                onComplete?.invoke()
                onRelease()
            }
            setOnErrorListener { _, _, _ ->
                Timber.tag("AudioUtils").e("音频播放错误")
                onRelease()
                true
            }
            start()
            Timber.tag("AudioUtils").d("开始播放音频: $resourceId")
        }
        return mediaPlayer
    } catch (e: Exception) {
        Timber.tag("AudioUtils").e(e, "播放本地音频失败: ${e.message}")
        onRelease()
        return null
    }
}

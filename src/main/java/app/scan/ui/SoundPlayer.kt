/*
 * Plays one raw sound resource through a SoundPool with a single stream. init must run before
 * play, and play sounds only when the default preference pref_key_scan_sound is true or missing.
 * release frees the pool, so later play calls do nothing until init runs again.
 */
package app.scan.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import androidx.preference.PreferenceManager

open class SoundPlayer(private val context: Context, @RawRes private val resourceId: Int) {

    private var soundPool: SoundPool? = null
    private var streamId: Int = 0

    fun init() {
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
        soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build().also {
            streamId = it.load(context, resourceId, 1)
        }
    }

    fun play() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_scan_sound", true)) {
            // Full volume on both channels, priority 1, no loop, normal rate; nothing plays when
            // soundPool is null.
            soundPool?.play(streamId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun release() {
        soundPool?.release()
        soundPool = null
    }
}

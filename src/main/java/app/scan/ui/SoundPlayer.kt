package app.scan.ui

import android.content.Context
import android.media.SoundPool
import androidx.annotation.RawRes

/**
 * Holds a SoundPool and the id of its current stream.
 */
open class SoundPlayer(private val context: Context, @RawRes private val resourceId: Int) {

    private var soundPool: SoundPool? = null
    private var streamId: Int = 0



}

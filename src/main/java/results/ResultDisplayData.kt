package results

import android.graphics.Bitmap
import app.result.entry.ResultEntry

/** What the results sheet shows of one scan ([B8] names the last two as the sheet uses them). */
data class ResultDisplayData(
    val title: String,
    val subtitle: String,
    val resultEntries: List<ResultEntry<*>>,
    val nfcEntries: List<ResultEntry<*>>,
    val frontImage: Bitmap?,
    val backImage: Bitmap?,
    val faceImage: Bitmap?,
    val signatureImage: Bitmap?,
    val sidesMatch: Boolean,
    val fromHistory: Boolean,
)

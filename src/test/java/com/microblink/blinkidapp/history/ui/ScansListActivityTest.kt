/*
 * Drives the scans list screen against the repository from Koin. Scans are saved with a red face
 * image, the activity is started, and rows are read once the repository's data has reached the
 * list. The tests check newest-first order, the favourites filter surviving a view rebuild, the
 * row menu's rename, favourite, share and delete actions as seen in the database, and that the
 * passport option starts scanning with that document. Because the list and database update
 * asynchronously, titles and awaitDb poll by draining the main looper up to 201 times with 10 ms
 * sleeps.
 */
package com.microblink.blinkidapp.history.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.RecyclerView
import app.scan.ui.ScanResults
import com.microblink.blinkidapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import repository.CardRepository
import repository.scanRecord

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScansListActivityTest {

    /**
     * Holds the face image files, which the rule deletes after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so it reads from whichever Koin instance is running, not one captured when the
     * test object was made.
     */
    private val repository get() = GlobalContext.get().get<CardRepository>()

    @After
    fun tearDown() {
        stopKoin()
    }

    // Each scan is saved with a face image file.
    private fun start(vararg scans: Pair<String, Boolean>): ScansListActivity {
        // The saves finish before the activity starts, so its first load sees them.
        runBlocking {
            scans.forEach { (title, favourite) ->
                val face = folder.newFile("$title.png")
                // A 40 by 50 red bitmap stored as PNG; the pixel at (20, 25), its centre, is
                // checked later.
                face.outputStream().use { Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                repository.saveScan(scanRecord(title, favourite).copy(faceImagePath = face.path))
            }
        }
        // Every scan was saved before this runs.
        return Robolectric.buildActivity(ScansListActivity::class.java).setup().get()
    }

    private val ScansListActivity.list get() = findViewById<RecyclerView>(R.id.recyclerView)!!

    // The titles of the shown rows, once the database's scans have reached the list.
    private fun ScansListActivity.titles(expected: Int): List<String> {
        // Stops as soon as the row count matches; otherwise, after the last pass it returns
        // whatever is shown, and the caller's assertion reports the difference.
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount == expected) break
            Thread.sleep(10)
        }
        // A row may use either of two layouts, so its title is looked up by either id.
        return (0 until list.childCount).map { row ->
            val title = list.getChildAt(row).findViewById<TextView>(R.id.titleTextView)
                ?: list.getChildAt(row).findViewById(R.id.itemTitle)
            title!!.text.toString()
        }
    }

    // The shown list's view is rebuilt without a new attach, as on a return from the back stack.
    private fun ScansListActivity.rebuildList() = supportFragmentManager.findFragmentById(R.id.listContainer)!!.let {
        // commitNow runs at once; detach destroys the fragment's view and attach builds it again
        // on the same fragment.
        supportFragmentManager.commitNow { detach(it) }
        supportFragmentManager.commitNow { attach(it) }
    }

    /**
     * The scans flow's first emission, as title and favourite pairs in the flow's order.
     */
    private fun dbTitles() = runBlocking { repository.scans.first().map { it.title to it.isFavourite } }

    @Test
    fun listsNewestFirstAndFiltersFavourites() {
        // Saved in the order old, middle, new, so newest first shows them reversed.
        val activity = start("old" to true, "middle" to false, "new" to false)
        assertEquals(listOf("new", "middle", "old"), activity.titles(3))
        val face = activity.list.getChildAt(0).findViewById<ImageView>(R.id.faceImageView)!!.drawable as BitmapDrawable
        // The row shows the face decoded from the saved file, so its centre is red.
        assertEquals(Color.RED, face.bitmap.getPixel(20, 25))
        activity.rebuildList()
        assertEquals(listOf("new", "middle", "old"), activity.titles(3))

        // With the filter on, only the favourite "old" remains, and it must stay that way after
        // the rebuild.
        activity.binding.filterToggle.performClick()
        assertEquals(listOf("old"), activity.titles(1))
        activity.rebuildList()
        assertEquals(listOf("old"), activity.titles(1))
    }

    @Test
    fun itemMenuRenamesFavouritesAndDeletes() {
        val activity = start("a" to false, "b" to false)
        activity.titles(2)
        // Opens a row's popup menu and calls its click listener directly with the chosen item.
        fun choose(row: Int, item: Int) {
            activity.list.getChildAt(row).findViewById<View>(R.id.scanItemMenu)!!.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }

        // Rows start as b, a (newest first), so row 0, "b", is renamed.
        choose(0, R.id.actionRename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("renamed")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Row 1 is "a", which becomes a favourite; the database then holds renamed/false and
        // a/true.
        choose(1, R.id.actionFavourite)
        awaitDb(listOf("renamed" to false, "a" to true))

        // The started intent wraps the send intent in EXTRA_INTENT; the last line of its text
        // holds the scan's first name field.
        choose(0, R.id.actionShare)
        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("First name: Ana", send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.lines().last())

        // Deleting row 0 removes "renamed" and leaves only the favourite "a".
        choose(0, R.id.actionDelete)
        awaitDb(listOf("a" to true))
    }

    private fun awaitDb(expected: List<Pair<String, Boolean>>) {
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (dbTitles() == expected) break
            Thread.sleep(10)
        }
        // Asserted after the loop, so a timeout reports the actual database contents.
        assertEquals(expected, dbTitles())
    }

    @Test
    fun startScanClickOpensScanningWithTheChosenDocument() {
        val activity = start()
        // The first click opens the start-scan options, and the second picks passport.
        activity.binding.btnScan.performClick()
        activity.binding.btnScanPassport.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.microblink.blinkidapp.scanning.ScanningActivity", intent.component!!.className)
        // The chosen document travels as the serializable KEY_DOCUMENT extra.
        assertEquals(ScanResults.PASSPORT, intent.getSerializableExtra("KEY_DOCUMENT"))
    }
}

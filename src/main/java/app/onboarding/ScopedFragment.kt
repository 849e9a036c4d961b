/*
 * Base activity that is also a coroutine scope: its coroutines run on the main dispatcher under
 * one job, whose children are cancelled when the activity is destroyed.
 */
package app.onboarding

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventTracker
import org.koin.android.ext.android.inject
import service.AppService

abstract class ScopedFragment : AppCompatActivity(), CoroutineScope {

    private val job = Job()

    /**
     * Both dependencies resolve lazily on first access of eventTracker or service.
     */
    val eventTracker: EventTracker by inject()

    val service: AppService by inject()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        // Only the children are cancelled, and the job itself is left active.
        job.children.forEach { it.cancel() }
        super.onDestroy()
    }
}

package app.onboarding

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import lIlIIIIlIl.lllIIIlIlI_2
import org.koin.android.ext.android.inject
import service.AppService
import settings.AppSettings

abstract class ScopedFragment : lllIIIlIlI_2(), CoroutineScope {

    private val job = Job()

    /**
     * Both dependencies resolve lazily on first access of settings or service.
     */
    private val settingsLazy = inject<AppSettings>()
    private val serviceLazy = inject<AppService>()
    val settings:
            AppSettings
            by settingsLazy

    val service:
            AppService
            by serviceLazy
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        // Only child jobs are cancelled, so the scope's own job stays active and calls to launch
        // made during or after teardown will not fail.
        job.children.forEach { it.cancel() }
        super.onDestroy()
    }
}

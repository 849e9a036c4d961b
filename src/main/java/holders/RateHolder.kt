package holders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.config.AppStoreConfig
import browser.openUrl
import com.microblink.blinkidapp.general.eventlogging.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ratingbinding.RateBinding
import ui.hide

/**
 * The rate-app row of the results, titled for the app store in use. Rating now opens the store;
 * then, as after "never", the row is not offered again; "later" offers it again after three scans.
 * Any answer hides the row.
 */
class RateHolder(val binding: RateBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val config: AppStoreConfig by inject()
    private val eventLogger: EventTracker by inject()

    init {
        val context = binding.root.context
        binding.title.setText(config.rateTitleRes)
        binding.buttonPositive.setOnClickListener {
            eventLogger.logEvent(Event.RateNow())
            // The answer is stored before the store opens, so it stands even though the app is
            // left. Int.MAX_VALUE keeps the count far above zero.
            answer(context, Int.MAX_VALUE)
            context.openUrl(context.getString(config.storeUrlRes))
        }
        binding.buttonNeutral.setOnClickListener {
            eventLogger.logEvent(Event.RateLater())
            // 3 matches the default that a fresh install starts from.
            answer(context, 3)
        }
        binding.buttonNegative.setOnClickListener {
            eventLogger.logEvent(Event.RateNever())
            answer(context, Int.MAX_VALUE)
        }
    }

    /**
     * This hides only this row; the stored count decides later results sheets.
     */
    private fun answer(context: Context, scansLeft: Int) {
        context.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putInt("pref_key_scans_left_to_show_rate_app", scansLeft).apply()
        binding.root.hide()
    }
}

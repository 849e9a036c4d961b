package ratingbinding

import android.widget.LinearLayout
import android.widget.TextView

/** Binding of layout result_list_footer_rate: the rate-app row of the results. */
class RateBinding(
    val root: LinearLayout,
    val buttonNegative: TextView,
    val buttonNeutral: TextView,
    val buttonPositive: TextView,
    val title: TextView,
)

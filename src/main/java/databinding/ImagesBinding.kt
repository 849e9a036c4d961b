package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Binding of layout result_list_images: the document's sides in the results. */
class ImagesBinding(
    val root: LinearLayout,
    val ivFirstSideImg: ImageView,
    val ivSecondSideImg: ImageView,
    val textHeaderTitle: TextView,
)

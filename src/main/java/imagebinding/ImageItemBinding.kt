package imagebinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Binding of layout result_list_item_image: one titled image of the results (the signature). */
class ImageItemBinding(val root: LinearLayout, val ivImageItemValue: ImageView, val tvImageItemKey: TextView)

package ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

/**
 * GONE, not INVISIBLE: the view also gives up its layout space.
 */
internal fun View.hide() {
    this.visibility = View.GONE
}

internal fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Hiding uses GONE, so the view also gives up its layout space.
 */
internal fun View.setVisible(visible: Boolean) = if (visible) show() else hide()

/**
 * Shows the titles of the toolbar's withText actions beside their icons, as toolbars otherwise do only on wide
 * screens, so each action is named; set again after each layout, since shown actions get new views.
 */
internal fun Toolbar.showActionTitles() = viewTreeObserver.addOnGlobalLayoutListener {
    // Runs on every layout of the tree and is never removed; only action views directly inside the
    // toolbar's ActionMenuView are reached.
    children.filterIsInstance<ActionMenuView>().flatMap { it.children }
        .filterIsInstance<ActionMenuItemView>().forEach { it.setExpandedFormat(true) }
}

internal fun TextView.setClickableLink(
    fullText: String,
    linkText: String,
    onClick: () -> Unit,
) {
    val spannable = SpannableStringBuilder()
    spannable.append(fullText)

    // Only the first match is linked; if linkText is absent, from is -1 and setSpan fails.
    val from = spannable.indexOf(linkText)
    // The end is exclusive, so the span covers exactly linkText.
    val to = from + linkText.length
    // INCLUSIVE_EXCLUSIVE: text inserted at the link's start joins it; text inserted at its end
    // does not.
    spannable.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }
        },
        from, to,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )

    this.text = spannable
    // Without LinkMovementMethod the ClickableSpan receives no clicks.
    this.movementMethod = LinkMovementMethod.getInstance()
}

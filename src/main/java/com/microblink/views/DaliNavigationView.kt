/*
 * A vertical layout that wraps a Material NavigationView and configures it from XML attributes at
 * construction: the header layout and logo, an optional feedback menu entry, and an ad block whose
 * background and text depend on navShowAd. A hidden contact menu item is added last so the ad
 * button can report a click to the same item-selected listener the menu uses. Callers attach that
 * listener and the install button listener after construction. The ad button forwards a click only
 * once setNavigationItemSelectedListener has stored a listener.
 */
package com.microblink.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.app.ui.databinding.ViewNavigationBinding
import com.google.android.material.navigation.NavigationView
import com.microblink.blinkidapp.R
import ui.hide
import ui.show

class DaliNavigationView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private lateinit var binding: ViewNavigationBinding
    private var navigationListener : NavigationView.OnNavigationItemSelectedListener? = null

    init {
        setUp(context, attrs)
    }

    private fun setUp(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this)
        binding = ViewNavigationBinding.bind(this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.bgDark))
        orientation = VERTICAL
        val menu = binding.daliNavView.menu

        attrs.let { attributeSet ->
            val styledAttrs =
                context.obtainStyledAttributes(attributeSet, R.styleable.DaliNavigationView, 0, 0)

            // Throws when the view is declared without any DaliNavigationView attributes; with at
            // least one present, each missing attribute falls back to the defaults given below.
            if (styledAttrs.indexCount == 0) throw NullPointerException("Please provide needed attribute")

            val logo = AppCompatResources.getDrawable(context, styledAttrs.getResourceId(R.styleable.DaliNavigationView_navAppLogo, 0))
            val adTitle = styledAttrs.getString(R.styleable.DaliNavigationView_navAdTitle)
            val adBtnText = styledAttrs.getString(R.styleable.DaliNavigationView_navAdButtonText)
            val useAd = styledAttrs.getBoolean(R.styleable.DaliNavigationView_navShowAd, true)
            val isAddFeedbackVisible = styledAttrs.getBoolean(R.styleable.DaliNavigationView_navShowFeedback, false)
            val headerLayout = styledAttrs.getResourceId(R.styleable.DaliNavigationView_navHeader, 0)
            styledAttrs.recycle()

            // navHeader must name a layout containing an ImageView with id ivAppLogo, or the
            // non-null assertion on the next statement throws.
            binding.daliNavView.inflateHeaderView(headerLayout)
            binding.daliNavView.getHeaderView(0).findViewById<ImageView>(R.id.ivAppLogo)!!
                .setImageDrawable(logo)


            if (isAddFeedbackVisible) {
                // The feedback entry takes order menu.size(), so it lands after the items already
                // in the menu.
                menu.add(
                    0,
                    R.id.actionFeedback,
                    menu.size(),
                    context.getString(R.string.nav_action_leave_feedback)
                )
                    .setActionView(R.layout.list_item_nav_feedback)
            }

            if (useAd) {
                binding.contentAd.setBackgroundResource(R.color.bgNavigationAd)
                binding.tvNavigationAd.text = adTitle
                binding.btnNavigationAd.text = adBtnText
                binding.tvNavigationAd.show()
                binding.btnNavigationAd.show()
            } else {
                binding.contentAd.setBackgroundResource(R.color.bgNavigationNoAd)
                binding.tvNavigationAd.hide()
                binding.btnNavigationAd.hide()
            }

        }

        //By default menu item has tint and we don't want that, we want colored icons
        binding.daliNavView.itemIconTintList = null
        setupContactClickListener(menu)

    }

    private fun setupContactClickListener(menu: Menu) {
        // Added after the optional feedback item and hidden, so it never shows in the list and
        // exists only to be handed to the listener.
        val contactMenuItem = menu.add(0, R.id.actionContact, menu.size(), "")
        contactMenuItem.isVisible = false
        binding.btnNavigationAd.setOnClickListener {
            // Clicks made before a listener is set do nothing, because navigationListener is still
            // null.
            navigationListener?.onNavigationItemSelected(contactMenuItem)
        }
    }

    fun setInstallClickListener(listener: OnClickListener) {
        binding.btnNavigationInstall.setOnClickListener(listener)
    }

    fun setNavigationItemSelectedListener(listener: NavigationView.OnNavigationItemSelectedListener) {
        binding.daliNavView.setNavigationItemSelectedListener(listener)
        navigationListener = listener
    }

}

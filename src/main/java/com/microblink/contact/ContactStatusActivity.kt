/*
 * Shows the result of a contact attempt. The boolean "isSuccess" intent extra chooses between two
 * states: a thank-you title and message with the image shown, or an error title and message with
 * the image hidden. The back button only finishes the activity, and every touch is first passed to
 * a shared handler taken from Koin.
 */
package com.microblink.contact

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.core.touch.TouchEventHandler
import ui.hide
import ui.show
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.databinding.ActivityContactStatusBinding
import org.koin.android.ext.android.getKoin

class ContactStatusActivity : AppCompatActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch goes to TouchEventHandler before normal dispatch, and its result never changes
        // the return value.
        getKoin().get<TouchEventHandler>().handleTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityContactStatusBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A missing extra reads as false, so the screen shows the error state unless the caller
        // sets it to true.
        val isSuccess = intent.getBooleanExtra("isSuccess", false)

        if (isSuccess) {
            binding.ivSendData.show()
            binding.tvContactStatusTitle.text = getString(R.string.contact_thanks_title)
            binding.tvContactStatusSubtitle.text = getString(R.string.contact_thanks_message)
        } else {
            binding.ivSendData.hide()
            binding.tvContactStatusTitle.text = getString(R.string.error)
            binding.tvContactStatusSubtitle.text = getString(R.string.contact_error)

        }

        binding.btnGoBack.setOnClickListener {
            finish()
        }
    }
}

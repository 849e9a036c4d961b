package com.microblink.blinkidapp.liveness

/** Whether the torch was on when a verification image was taken. */
enum class HandyUiTorchState(val value: String) {
    /**
     * value is the lowercase text reported with the image, such as "on".
     */
    ON("on"),
    OFF("off");

    fun isEnabled() = this == ON
}

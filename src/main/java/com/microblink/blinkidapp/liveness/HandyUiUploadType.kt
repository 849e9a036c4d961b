package com.microblink.blinkidapp.liveness

/** Why a verification image is uploaded: its side was reached, its side timed out, or it was sampled on the way. */
enum class HandyUiUploadType(val value: String) {
    /**
     * value is the lowercase reason sent with the image, such as "timeout".
     */
    SUCCESS("success"),
    TIMEOUT("timeout"),
    INTERMEDIATE("intermediate")
}

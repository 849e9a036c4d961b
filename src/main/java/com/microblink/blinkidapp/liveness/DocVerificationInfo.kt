package com.microblink.blinkidapp.liveness

/** What a verification upload is: the side (1 to 5) it belongs to, the torch and why it is sent. */
class DocVerificationInfo(val step: Int, torchState: HandyUiTorchState, uploadType: HandyUiUploadType) {
    val torch = torchState.value
    val type = uploadType.value

    /**
     * Every value is a string; for example, step 3 becomes "3".
     */
    fun toMap() = mapOf("step" to step.toString(), "torchState" to torch, "uploadType" to type)
}

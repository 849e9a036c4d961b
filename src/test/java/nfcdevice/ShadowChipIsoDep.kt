package nfcdevice

import android.nfc.Tag
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/**
 * Robolectric answers IsoDep's commands itself; this shadow hands them on to the tag's service, as a
 * phone does, so that they reach the stand-in chip of [PassportChip.tag].
 */
@Implements(IsoDep::class)
class ShadowChipIsoDep : ShadowIsoDep() {

    /**
     * Set by the constructor, before any command can be sent.
     */
    private lateinit var tag: Tag

    @Implementation
    override fun __constructor__(tag: Tag) {
        this.tag = tag
    }

    /**
     * responseOrThrow turns a failed command into an exception, as a real tag would.
     */
    @Implementation
    override fun transceive(data: ByteArray): ByteArray =
        tag.tagService.transceive(tag.serviceHandle, data, true).responseOrThrow
}

/*
 * Reads an electronic passport chip over an Android IsoDep link with JMRTD, fills the parsed
 * data-group fields and hands results to callers through coroutine objects launched on the main
 * dispatcher. passportService must be assigned first, then a chip session opened with
 * tryCardAccessAuth or performBacAuth. After that, readPassportFiles sets the DG1, DG14 and, with
 * extended access, DG2 fields. tryChipAuthentication reads the DG14 field, decodeFaceImage reads
 * the DG2 field, and readWithMrz reads DG1 plus faceImage; any lateinit field read before
 * assignment throws.
 */
package app.nfcreader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.nfc.tech.IsoDep
import android.util.Log
import com.gemalto.jp2.JP2Decoder
import com.gemalto.wsq.WSQDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jmrtd.BACKeySpec
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.ChipAuthenticationInfo
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.SecurityInfo
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.protocol.EACCAResult

class NfcReader(
    val isoDep: IsoDep,
    val bacKey: BACKeySpec,
    val isExtendedAccess: Boolean,
    val usePace: Boolean,
    val callbacks: RawDataSource.ReaderCallbacks,
    val rawDataCallback: RawDataSource.RawDataCallback?
) {
    /**
     * No method in this class assigns this, so it must be set before any method runs.
     */
    lateinit var passportService: PassportService
    lateinit var securityFile: DG14File
    lateinit var mrzDataFile: DG1File
    /**
     * Holds one result per DG14 public key for which chip authentication succeeded.
     */
    val chipAuthResults: MutableList<EACCAResult> = mutableListOf()
    lateinit var faceImageFile: DG2File
    /**
     * Stays null until decodeFaceImage finds an image that a decoder can read; readWithMrz passes
     * it on either way.
     */
    var faceImage: Bitmap? = null

    fun tryCardAccessAuth(): Boolean {
        return try {
            val securityInfos =
                CardAccessFile(passportService.getInputStream(PassportService.EF_CARD_ACCESS)).securityInfos
            // Only the first PACEInfo is used; if there is none, false is returned so the caller
            // can choose BAC.
            val paceInfo = securityInfos.filterIsInstance<PACEInfo>().firstOrNull()
            if (paceInfo != null) {
                val oid = paceInfo.objectIdentifier
                // The same parameterId yields the standard domain parameters and is also passed to
                // doPACE as the key id.
                val paramSpec = PACEInfo.toParameterSpec(paceInfo.parameterId)
                val keyId = paceInfo.parameterId
                passportService.doPACE(bacKey, oid, paramSpec, keyId)
                true
            } else false
        } catch (e: Exception) {
            // Any failure, such as a missing EF.CardAccess, is logged and reported as false
            // instead of being thrown.
            Log.e("Error", e.message ?: "")
            false
        }
    }


    fun performBacAuth() {
        try {
            // Reading one byte of EF.COM tests whether the chip answers without access control;
            // BAC runs only if this read throws, and errors from doBAC propagate.
            passportService.getInputStream(PassportService.EF_COM).read()
        } catch (e: Exception) {
            // fall back to BAC when EF.COM cannot be read
            passportService.doBAC(bacKey)
        }
    }

    fun  readWithMrz(
        callbacks: RawDataSource.ReaderCallbacks, isChipAuthenticated: Boolean
    ) {
        // secondaryIdentifier has its '<' fillers turned into spaces, so "AB<CD" becomes "AB CD",
        // while primaryIdentifier is passed unchanged.
        CoroutineScope(Dispatchers.Main).launch { ReturnResultCoroutine(callbacks, mrzDataFile.mrzInfo.let {
            MrzInfo(
                it.secondaryIdentifier.replace("<", " "),
                it.primaryIdentifier,
                it.dateOfBirth,
                it.gender.name,
                it.nationality,
                it.issuingState,
                it.dateOfExpiry,
                it.documentNumber,
                it.documentCode,
                it.personalNumber,
                faceImage,
                it.optionalData1,
                it.optionalData2,
                isChipAuthenticated
            )
        }).run() }
    }

    fun  decodeFaceImage() {
        val images = faceImageFile.faceInfos.flatMap { it.faceImageInfos }

        if (images.isNotEmpty()) {
            // Only the first image across all face infos is decoded.
            val info = images[0]
            // The MIME type is lowercased and trimmed, so "Image/JP2 " still selects the JPEG 2000
            // decoder; any other type goes to BitmapFactory, which can return null.
            faceImage = when (info.mimeType.lowercase().trim()) {
                "image/jp2", "image/jpeg2000" -> JP2Decoder(info.imageInputStream).decode()
                "image/x-wsq" -> WSQDecoder.decode(info.imageInputStream).bitmap
                else -> BitmapFactory.decodeStream(info.imageInputStream)
            }
        }
    }

    fun readPassportFiles(isPaceAuthenticated: Boolean) {
        // This coroutine runs on the main thread while the reads below continue on the calling
        // thread, so its timing against the field assignments is not fixed.
        CoroutineScope(Dispatchers.Main).launch { ExtractFilesCoroutine(this@NfcReader).run() }
        if (isPaceAuthenticated) passportService.getInputStream(PassportService.EF_COM).read()

        mrzDataFile = DG1File(passportService.getInputStream(PassportService.EF_DG1))
        // the SOD is parsed but not kept
        SODFile(passportService.getInputStream(PassportService.EF_SOD))
        securityFile = DG14File(passportService.getInputStream(PassportService.EF_DG14))
        // Without extended access, faceImageFile stays unassigned and decodeFaceImage would throw.
        if (this.isExtendedAccess) {
            CoroutineScope(Dispatchers.Main).launch { ReadImageCoroutine(this@NfcReader).run() }
            faceImageFile = DG2File(passportService.getInputStream(PassportService.EF_DG2))
        }
        if (rawDataCallback != null) {
            // Each value is a newly opened stream, not one of the streams already consumed above.
            val dataGroupStreams = mapOf(
                DataGroup.DG1 to passportService.getInputStream(PassportService.EF_DG1),
                DataGroup.DG14 to passportService.getInputStream(PassportService.EF_DG14),
                DataGroup.SOD to passportService.getInputStream(PassportService.EF_SOD),
                DataGroup.DG14 to passportService.getInputStream(PassportService.EF_DG14),

                )
            CoroutineScope(Dispatchers.Main).launch { ReadDataGroupsCoroutine(this@NfcReader, dataGroupStreams).run() }
        }
    }

    fun tryChipAuthentication(): Boolean {
        val securityInfos: Collection<SecurityInfo> = securityFile.securityInfos
        val chipPubKeyInfo = securityInfos.filterIsInstance<ChipAuthenticationPublicKeyInfo>()
        // With no ChipAuthenticationInfo, false is returned before earlier results are cleared;
        // otherwise the first one is paired with every public key.
        val chipAuthInfo = securityInfos.filterIsInstance<ChipAuthenticationInfo>().firstOrNull() ?: return false

        chipAuthResults.clear()
        chipPubKeyInfo.forEach {
            try {
                // A key that throws is skipped silently, so the list keeps only successful
                // attempts.
                chipAuthResults.add(passportService.doEACCA(chipAuthInfo.keyId, chipAuthInfo.objectIdentifier,
                    chipAuthInfo.protocolOIDString, it.subjectPublicKey))
            } catch (e: Exception) { }
        }
        // True when at least one key succeeded.
        return chipAuthResults.isNotEmpty()
    }
}

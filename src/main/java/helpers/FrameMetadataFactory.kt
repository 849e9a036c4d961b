package helpers

import app.nfc.MrzData
import com.microblink.blinkidapp.general.eventlogging.ScanType
import documents.DocumentInfo
import scanflow.CameraFlow
import scanflow.Document
import scan.ScanSide

/** What an uploaded frame is: scan, document, side, torch, whether it gave the result, and the class read. */
object FrameMetadataFactory {
    /**
     * Every value is text: booleans become "true" or "false", and a missing class, MRZ or issue
     * date gives "unknown".
     */
    fun create(
        scanType: ScanType,
        document: Document,
        flow: CameraFlow,
        torchOn: Boolean,
        isResultFrame: Boolean,
        documentInfo: DocumentInfo?,
        mrzData: MrzData?,
    ): Map<String, String> = mapOf(
        "scanType" to scanType.value,
        "document" to document.documentType,
        "side" to ScanSide.text(flow.side),
        "torch" to torchOn.toString(),
        "resultFrame" to isResultFrame.toString(),
        "classInfo" to (documentInfo?.describe() ?: "unknown"),
        "issueDate" to (mrzData?.dateOfIssue?.toString() ?: "unknown"),
    )
}

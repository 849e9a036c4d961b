package com.microblink.blinkidapp.liveness

import android.content.Context
import app.nfc.MrzData
import app.scan.ui.BatchScanningToggle
import app.scan.ui.CardTiltAnimator
import app.scan.ui.TorchController
import com.microblink.blinkidapp.scanning.HandyUiListener
import databinding.ActivityScanningBinding
import documents.DocumentInfo
import documents.DocumentType
import scanflow.Document

/**
 * [B10] The document-verification capture of the scan screen (onboarding, tilt steps, upload through
 * app/selsania). Until B10 writes it, it is never supported: it stays in its ready state 1, handles no
 * back press and never takes over the results.
 */
class HandyUiManager(
    val context: Context,
    val binding: ActivityScanningBinding,
    val torch: TorchController,
    val batchToggle: BatchScanningToggle,
    val instructions: CardTiltAnimator,
    val listener: HandyUiListener,
) {
    val recognizerView get() = binding.recognizerView
    val isSupported = false
    val isActive = false
    val isHandyFlowActive = false
    val state = 1

    fun handleBackPress() = false

    fun resetToReady() {}

    fun shouldShowHandyUi(documentType: DocumentType, document: Document) = false

    fun startDocumentVerification(document: Document, info: DocumentInfo, mrzData: MrzData?, onDone: () -> Unit) {}
}

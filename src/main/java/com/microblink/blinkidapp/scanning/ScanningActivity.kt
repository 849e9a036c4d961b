/*
 * Runs a document-scanning screen that sets up the camera recognizer view, builds recognizer
 * bundles from the selected document's recognizer setup, and moves through a first-side and
 * second-side flow recorded in scanViewModel.scanFlowState. resetScanning clears cached images and
 * per-scan state, applies recognizer options once per setup, wraps each recognizer in a success
 * frame grabber and then calls configureRecognizers to pick the bundle for the current side.
 * Callback objects built with this screen report back into onScanSuccess, continueWithSecondSide,
 * restartScanning and the timeout listener. On success the result is collected, events are logged,
 * the success frame is uploaded with its metadata and log messages, counters in shared preferences
 * move, and the results sheet is shown, either at once or after handyUiManager's verification
 * flow. pauseScanning and resumeScanning bracket every transition, cancelling and restarting the
 * timeout timer and the camera's recognition.
 */
package com.microblink.blinkidapp.scanning

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.PreferenceManager
import app.onboarding.ScopedFragment
import cache.CachedImages
import callbacks.ScanningCallback
import app.scan.ui.ScanningResumeHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.perf.FirebasePerformance
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.BlinkIdScreen
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.EventSource
import com.microblink.blinkidapp.liveness.HandyUiManager
import com.microblink.blinkidapp.result.BlinkIdResultsLayout
import com.microblink.blinkidapp.scanning.imageupload.FrameUploadManager
import com.microblink.blinkidapp.scanning.nfc.NfcActivity
import com.microblink.entities.Entity
import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.entities.recognizers.SignedPayload
import com.microblink.entities.recognizers.blinkid.generic.AnonymizationMode
import com.microblink.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallbackSetter
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageDpiOptions
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions
import com.microblink.entities.recognizers.blinkid.imageoptions.ImageEncodingOptions
import com.microblink.entities.recognizers.blinkid.imageoptions.SignatureImageOptions
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer
import com.microblink.hardware.orientation.Orientation
import com.microblink.image.Image
import com.microblink.metadata.MetadataCallbacks
import com.microblink.recognition.resultentry.ResultKey
import com.microblink.view.BaseCameraView
import com.microblink.view.CameraAspectMode
import com.microblink.view.recognition.RecognizerRunnerView
import com.microblink.view.viewfinder.ScanLineViewfinder
import databinding.ActivityScanningBinding
import databinding.DialogResultsDiscardBinding
import device.DeviceInfo
import documents.DocumentInfo
import dialogs.createAlertDialog
import helpers.FrameMetadataFactory
import helpers.Snackbars
import imaging.ImageConverter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nfc.NfcHelper
import nfc.ResultEntryList
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionResultHandler
import recognition.RecognizerProvider
import recognition.RecognizerSettings
import recognition.ScanResult
import app.nfc.MrzData
import app.scan.ScanRecord
import repository.CardRepository
import results.ResultDisplayData
import saving.ResultsViewModel
import app.scan.ui.BatchScanningToggle
import scanflow.CameraErrorHandler
import scanflow.CameraEventsHandler
import scanflow.CameraFlow
import app.scan.ui.CardTiltAnimator
import scanflow.CombinedRecognizerCallback
import scanflow.CombinedRecognizerListener
import scanflow.Document
import scanflow.RecognizerCallbackAdapter
import scanflow.RecognizerConfigCallback
import scanflow.RecognizerEventsListener
import scanflow.ResultCallbacks
import scanflow.SavedResultSnackbar
import scanflow.ScanCallbacks
import app.scan.ui.ServiceLocator
import scanflow.ScanLogViewModel
import scanflow.ScanResultHandler
import app.scan.ui.ScanViewModel
import app.scan.ui.SoundPlayer
import scanflow.TimeoutCountDownTimer
import scanflow.TimeoutListener
import app.scan.ui.TorchController
import settings.SettingsRepository
import sharing.ResultSharer
import sharing.ResultsClosedHandler
import ui.SplashOverlayAnimator
import ui.showActionTitles
import upload.FrameImageUploader
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Several lazy members read views or other lazy members (flipAnimator and batchToggle use
 * scanFrameLayout, handyUiManager uses binding), so none of them may be touched before bindViews
 * has run in onCreate.
 */
open class ScanningActivity : ScopedFragment() {

    /**
     * These lateinit views are assigned only in bindViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scanFrameLayout: BlinkidCameraOverlay
    lateinit var rootActivityScan: CoordinatorLayout
    lateinit var dimOverlay: View
    lateinit var toolbar: Toolbar
    lateinit var splashOverlay: RelativeLayout
    lateinit var binding: ActivityScanningBinding
    lateinit var recognizerView: RecognizerRunnerView
    lateinit var resultsBottomSheet: BlinkIdResultsLayout
    /**
     * Created anew for each share action so it holds the entries being shared;
     * onRequestPermissionsResult checks isInitialized because a permission answer can arrive
     * before any share has happened.
     */
    lateinit var resultSharer: ResultSharer

    val resumeHandler by lazy { ScanningResumeHandler(this) }
    val beepPlayer by lazy { SoundPlayer(this, R.raw.beep) }
    /**
     * Holds the timeout listener, the running timer and its two durations: resumeScanning rebuilds
     * the timer when timeoutMs differs from initialTimeoutMs, pauseScanning and onPause cancel it,
     * and onDestroy clears the listener.
     */
    val scanTimeout by lazy { BackoffTimerFactory() }
    val torchController = TorchController()
    /**
     * Its frameGrabbers list and combinedFrameGrabber are rebuilt by resetScanning and read by
     * configureRecognizers, so the two must run in that order.
     */
    val recognizerProvider by lazy { RecognizerProvider(RecognizerSettings(), RecognizerConfigCallback(this)) }
    /**
     * Captures selectedDocument and three views of scanFrameLayout on first use; onDestroy resets
     * it with true.
     */
    val flipAnimator by lazy {
        CardTiltAnimator(
            this,
            selectedDocument,
            scanFrameLayout.scanInstructionsTv,
            scanFrameLayout.flipCardView,
            scanFrameLayout.flipCardImageView
        )
    }
    val imageUploader by lazy { FrameImageUploader() }
    val resultsViewModel: ResultsViewModel by viewModel()
    val scanViewModel: ScanViewModel by viewModels()
    val scanLogViewModel: ScanLogViewModel by viewModel()
    /**
     * Read from the launching intent on first use; when no EXTRA_DOCUMENT extra is present the
     * screen scans Document.ID.
     */
    val selectedDocument by lazy {
        if (intent.hasExtra(EXTRA_DOCUMENT)) {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_DOCUMENT) as Document
        } else {
            Document.ID
        }
    }
    /**
     * Built when the instance is created and tied to its lifecycle; every frame it reports is
     * uploaded with no payload, document info or MRZ data and with isResultFrame false, so the
     * metadata marks it as not being a result frame.
     */
    val frameUploadManager = FrameUploadManager(lifecycle, object : FrameUploadManager.Listener {
        override fun onFrameReady(image: Image, isLast: Boolean) {
            uploadFrame(null, image, null, null, false)
        }
    })
    /**
     * Needs binding, batchToggle and flipAnimator, so it is first created in onCreate after
     * bindViews, when it is registered as the quad detection callback.
     */
    val handyUiManager by lazy {
        HandyUiManager(this, binding, torchController, batchToggle, flipAnimator, HandyUiListener(this))
    }
    val batchToggle by lazy { BatchScanningToggle(scanFrameLayout.batchScanningTv) }
    val batchHighlightShown = MutableStateFlow(false)
    /**
     * Registered while the instance is constructed, since the activity result API accepts
     * registrations only before the lifecycle reaches STARTED; the NFC screen's result goes to
     * ResultCallbacks.
     */
    val nfcLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbacks(this))

    companion object {
        const val EXTRA_DOCUMENT = "KEY_DOCUMENT"
        // A nonzero long under this key makes onCreate load that saved scan and show its results.
        const val EXTRA_SCAN_ID = "KEY_SCAN_ID"
    }

    /**
     * Checked in order: handyUiManager may consume the press first, then an expanded results sheet
     * is dismissed (possibly through a confirm dialog), then the second side returns to the first,
     * and only otherwise the screen finishes.
     */
    override fun onBackPressed() {
        if (handyUiManager.handleBackPress()) return
        if (resultsBottomSheet.isExpanded) {
            handleResultsDismiss()
        } else if (scanViewModel.scanFlowState == CameraFlow.SECOND) {
            // On the second side, back starts the scan again from the first side
            restartScanning()
        } else {
            exitScanning()
        }
    }

    /**
     * Without forwarding, the camera preview would keep the layout of the old configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Propagate configuration changes to the recognizer view
        recognizerView.changeConfiguration(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is stopped as the last step of onCreate, so it measures layout, camera setup
        // and recognizer configuration together.
        val trace = FirebasePerformance.startTrace("ScanActivityOnCreate")
        super.onCreate(savedInstanceState)

        // Content is laid out behind the status bar, whose color then comes from the theme.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // getColor falls back to 0 when the attribute holds no color, and the TypedArray is
        // recycled right after that single read.
        val attributes = obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.mbScanBgColorStatusBar))
        val color = attributes.getColor(0, 0)
        attributes.recycle()
        window.statusBarColor = color

        binding = ActivityScanningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setSupportActionBar and everything below, since they use the lateinit
        // views it assigns.
        bindViews()
        setSupportActionBar(toolbar)
        toolbar.inflateMenu(R.menu.mb_menu_scan)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        toolbar.setNavigationIcon(R.drawable.ic_close_scanning)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.showActionTitles()

        // The permission view is added only when resumeHandler provides one.
        resumeHandler.permissionView?.let { binding.contentScan.addView(it) }

        recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT)
        recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL)
        recognizerView.setPinchToZoomAllowed(true)
        val cameraErrorHandler = CameraErrorHandler(this)
        recognizerView.setCameraEventsListener(CameraEventsHandler(this, cameraErrorHandler))
        // Frame recognition callbacks are attached only for ID and passport scans; other document
        // types get none.
        if (selectedDocument == Document.ID ||
            selectedDocument == Document.PASSPORT) {
            recognizerView.setFrameRecognitionCallback(ScanCallbacks(this))
        }
        recognizerView.setScanResultListener(ScanResultHandler(this))
        // Returning true for every orientation lets the view rotate to any orientation.
        recognizerView.setOrientationAllowedListener { true }

        val metadataCallbacks = MetadataCallbacks()
        metadataCallbacks.firstSideRecognitionCallback = ResultCallbacks(this)
        metadataCallbacks.glareCallback = ScanCallbacks(this)
        metadataCallbacks.detectionCallback = ScanningCallback(this, 24)
        // First use of handyUiManager, so it is created here, after bindViews.
        metadataCallbacks.quadDetectionCallback = handyUiManager
        recognizerView.setMetadataCallbacks(metadataCallbacks)

        // While this screen is in front the hardware volume keys adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // The listener is set before resetScanning and later resumeScanning calls, so any timer
        // started from then on has somewhere to report.
        scanTimeout.listener = TimeoutListener(this)

        // Each screen configures the recognizers anew, so their callbacks reach it and the
        // anonymization setting is read again.
        selectedDocument.recognizerSetup.isConfigured = false
        // Runs before setLifecycle; configureRecognizers hands the bundle over with
        // setRecognizerBundle when the camera view is in DESTROYED state and with
        // reconfigureRecognizers when it is STARTED or RESUMED.
        resetScanning()
        recognizerView.setLifecycle(lifecycle)

        beepPlayer.init()

        // The sheet gets the dim overlay and a listener that sends its actions back into this
        // screen's restart, dismiss and share paths.
        resultsBottomSheet.setup(dimOverlay, object : BlinkIdResultsLayout.Listener {
            override fun onFieldLongClicked(value: String) {
                eventTracker.log(Event.ResultFieldCopy(value))
                // Android 12+ shows its own confirmation when copying to the clipboard
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    Snackbars.show(rootActivityScan) { snackbar ->
                        snackbar.setText(R.string.copied_to_clipboard)
                    }
                }
            }

            override fun onDismissDetails(layout: BlinkIdResultsLayout) {
                handleResultsDismiss()
            }

            // Restarting first clears the scan state and resumes the camera before
            // ResultsClosedHandler is told the results are closed.
            override fun onRestartPressed() {
                restartScanning()
                ResultsClosedHandler.onResultsClosed(this@ScanningActivity)
            }

            // Only an active handy flow is reset; otherwise dismissing the low fidelity notice
            // does nothing here.
            override fun onDismissLowFidelity() {
                if (handyUiManager.isHandyFlowActive) {
                    handyUiManager.resetToReady()
                }
            }

            override fun onSharePressed(
                shareOptionsMenu: MenuItem,
                resultEntries: ResultDisplayData,
                eventSource: EventSource,
            ) {
                // The sharer is kept in the field so a storage permission granted later can resume
                // the pending share through onPermissionGranted.
                resultSharer = ResultSharer(
                    this@ScanningActivity,
                    resultEntries,
                    this@ScanningActivity.get<SettingsRepository>()
                )
                when (shareOptionsMenu.itemId) {
                    R.id.actionShare -> {
                        eventTracker.log(Event.ShareResult(eventSource))
                    }
                    R.id.actionShareImagesAndText -> {
                        resultSharer.shareImagesAndText()
                        eventTracker.log(Event.ShareResultTextAndImages(eventSource))
                    }
                    R.id.actionShareImagesOnly -> {
                        resultSharer.shareImages()
                        eventTracker.log(Event.ShareImages(eventSource))
                    }
                    R.id.actionSharePdf -> {
                        resultSharer.sharePdf()
                        eventTracker.log(Event.SharePdf(eventSource))
                    }
                    // Text-only sharing builds a plain text ACTION_SEND intent, fills it from the
                    // sharer and hands it back to the sharer to start.
                    R.id.actionShareTextOnly -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        resultSharer.addText(intent)
                        resultSharer.share(intent)
                        eventTracker.log(Event.ShareResultTextOnly(eventSource))
                    }
                }
            }
        })

        // A scan opened from the main screen shows its saved results again.
        val scanId = intent.getLongExtra(EXTRA_SCAN_ID, 0L)
        // getLongExtra returns 0 when the extra is missing, so 0 means no saved scan; the lookup
        // runs in a coroutine, and a null record shows nothing.
        if (scanId != 0L) {
            launch { get<CardRepository>().getScan(scanId)?.let { showSavedScan(it) } }
        }

        trace.stop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mb_menu_scan, menu)
        // The torch and batch items are found by id and handed to their controllers so those can
        // update them later.
        torchController.torchMenuItem = menu.findItem(R.id.action_torch)
        val item = menu.findItem(R.id.action_batch_scanning)
        batchToggle.batchMenuItem = item
        // The icon shows the batch mode as it stands when the menu is created, e.g. on after batch
        // scanning was turned on.
        item.setIcon(
            if (batchToggle.isBatchScanningEnabled) R.drawable.ic_batch_scanning_on
            else R.drawable.ic_batch_scanning_off
        )
        return true
    }

    override fun onDestroy() {
        // Clearing the listener first means scanTimeout no longer points back at this screen while
        // it is torn down.
        scanTimeout.listener = null
        beepPlayer.release()
        flipAnimator.reset(true)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_batch_scanning -> {
            batchToggle.toggleBatchScanning()
            true
        }
        R.id.action_torch -> {
            // Flips the torch from its current state, using recognizerView to drive the camera.
            torchController.setTorch(!torchController.isTorchOn, recognizerView)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Only the timer is stopped here; onResume does not start it again, that happens in
        // resumeScanning.
        scanTimeout.timer?.cancel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes both to resumeHandler and to PermissionResultHandler; the grant callback
        // reaches the sharer only if a share created one.
        resumeHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionResultHandler.handle(this, requestCode, grantResults, rootActivityScan) {
            if (::resultSharer.isInitialized) {
                resultSharer.onPermissionGranted()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The torch is set to off on every resume.
        torchController.setTorchEnabled(false)
        SplashOverlayAnimator.hide(splashOverlay)

        if (resumeHandler.hasPermission()) {
            // The scanning started event is logged only when the camera permission is held.
            ServiceLocator.eventTracker.log(Event.ScanningStarted(selectedDocument))
        }
        eventTracker.logScreen(this, BlinkIdScreen.Scan)
        FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java).addDismissListener(ScanCallbacks(this))
    }

    fun updateInstructions(): Long =
        flipAnimator.onDocumentChanged(selectedDocument, scanViewModel.scanFlowState)

    /**
     * Builds the display data for a fresh result, wires save and NFC actions to it, shows the
     * sheet and remembers the result as scanViewModel.lastResult.
     */
    fun showResults(scanResult: ScanResult) {
        val ageVerification = getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
            .getBoolean("pref_key_age_verification", false)
        // With age verification on, a result whose AGE entry is the string "19" and a stored limit
        // of 21 (the default) counts as under age; a missing or non-string AGE entry counts as not
        // under age.
        val isUnderAge = if (ageVerification) {
            val age = (scanResult.resultMap()[ResultKey.AGE]?.value as? String)?.toInt()
            if (age != null) {
                age < getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
                    .getInt("pref_key_age_limit", 21)
            } else {
                false
            }
        } else {
            false
        }

        val resultEntries = scanResult.resultEntries
        val documentInfo = scanResult.documentInfo.describe()
        // NFC data is built from the device's NFC support, the document description and the result
        // entries, and its action opens NfcActivity with the MRZ data, whose result returns
        // through nfcLauncher.
        val nfcData = NfcHelper.createNfcData(DeviceInfo.hasNfc(), documentInfo, ResultEntryList(resultEntries))
        NfcHelper.setupNfcAction(
            this,
            resultsBottomSheet,
            nfcData,
            eventTracker,
            scanResult.documentInfo.describe()
        ) { data ->
            val intent = Intent(this, NfcActivity::class.java)
            intent.putExtra("EXTRA_MRZ_DATA", data)
            nfcLauncher.launch(intent, null)
        }

        // Saving marks resultSaved so exitScanning later returns RESULT_OK; without batch scanning
        // the screen finishes and the lambda returns false, with batch scanning a snackbar shows
        // and it returns true.
        resultsBottomSheet.setOnSaveClicked {
            eventTracker.log(Event.ResultsScanSaved(scanResult.documentInfo, selectedDocument.scanType))
            scanViewModel.resultSaved = true
            resultsViewModel.saveResult(scanResult, selectedDocument, scanViewModel.nfcResults)
            if (!batchToggle.isBatchScanningEnabled) {
                exitScanning()
                false
            } else {
                Snackbars.show(rootActivityScan, SavedResultSnackbar(this))
                true
            }
        }

        var title = scanResult.title
        val timestamp = System.currentTimeMillis()
        // A blank title is replaced by the localized default title around the current date
        // (medium) and time (short), uppercased in the default locale.
        if (title.isBlank()) {
            val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
            val formattedTimestamp = dateFormat.format(Date(timestamp))
            title = getString(R.string.scan_default_title, formattedTimestamp).uppercase(Locale.getDefault())
        }
        // A known document gives a subtitle such as "Croatia, <type name>" for country code HR in
        // an English locale; an unknown document gives an empty subtitle.
        val subtitle = if (scanResult.documentInfo.isUnknown()) {
            ""
        } else {
            val info = scanResult.documentInfo
            val displayCountry = Locale(Locale.getDefault().language, info.country).displayCountry
            val documentType = getString(info.type.nameResId)
            "$displayCountry, $documentType"
        }
        val displayData = ResultDisplayData(
            title,
            subtitle,
            scanResult.resultEntries,
            scanViewModel.nfcResults,
            scanResult.frontImage?.convertToBitmap(),
            scanResult.backImage?.convertToBitmap(),
            scanResult.faceImage?.convertToBitmap(),
            scanResult.signatureImage?.convertToBitmap(),
            scanResult.sidesMatch,
            false
        )
        resultsBottomSheet.show(displayData, EventSource.SCAN_SCREEN, isUnderAge, 1)
        // Stored only after the sheet is shown.
        scanViewModel.lastResult = scanResult
    }

    /** The results of a saved scan, with scanning paused underneath. */
    fun showSavedScan(scan: ScanRecord) {
        // Recognition is paused first so the camera stops producing results under the saved scan,
        // and loadImages runs before the image properties are read into the display data.
        pauseScanning()
        scan.loadImages()
        val displayData = ResultDisplayData(
            scan.displayTitle(this),
            scan.getDocumentDescription(this, false),
            scan.formattedResults,
            scan.formattedNfcResults,
            scan.documentFrontImage,
            scan.documentBackImage,
            scan.faceImage,
            null,
            scan.isValid,
            true,
            scan.dateOfExpiry
        )
        // The event source tells favourite scans apart from other saved ones.
        val source = if (scan.isFavourite) EventSource.FAVORITE_SCAN_DETAILS else EventSource.STANDARD_SCAN_DETAILS
        resultsBottomSheet.show(displayData, source, false, 1)
    }

    /**
     * Builds a two-recognizer bundle, the base recognizer plus one frame grabber, and hands it to
     * the camera view in a way that depends on the view's state.
     */
    fun configureRecognizers(): Long {
        val provider = recognizerProvider
        val scanFlowState = scanViewModel.scanFlowState
        val recognizerBundle: RecognizerBundle
        if (provider.isSingleSide()) {
            val recognizers = ArrayList<Recognizer<*>>()
            recognizers.add(provider.baseRecognizer)
            // Single-side mode relies on resetScanning having created combinedFrameGrabber, which
            // it does only when the setup has a combined recognizer.
            recognizers.add(provider.combinedFrameGrabber!!)
            recognizerBundle = RecognizerBundle(*recognizers.toTypedArray())
            recognizerBundle.allowMultipleScanResultsOnSingleImage = provider.settings.allowMultipleScanResultsOnSingleImage
        } else {
            val frameGrabbers = provider.frameGrabbers
            val recognizers = ArrayList<Recognizer<*>>()
            recognizers.add(provider.baseRecognizer)
            // Frame grabbers follow the order of sideRecognizers, so on the second side index 1 is
            // used and on the first side index 0.
            recognizers.add(frameGrabbers[if (scanFlowState == CameraFlow.SECOND) 1 else 0])
            recognizerBundle = RecognizerBundle(*recognizers.toTypedArray())
            recognizerBundle.allowMultipleScanResultsOnSingleImage = provider.settings.allowMultipleScanResultsOnSingleImage
        }
        // A running view is reconfigured in place and a destroyed one is given a new bundle; in
        // any other state the bundle is built but not passed to the view.
        if (recognizerView.cameraViewState == BaseCameraView.CameraViewState.STARTED ||
            recognizerView.cameraViewState == BaseCameraView.CameraViewState.RESUMED) {
            recognizerView.reconfigureRecognizers(recognizerBundle)
        } else if (recognizerView.cameraViewState == BaseCameraView.CameraViewState.DESTROYED) {
            recognizerView.setRecognizerBundle(recognizerBundle)
        }
        return updateInstructions()
    }

    /**
     * Moves from the first side to the second: the partial result (collectResult(false)) and its
     * signed payload go up with the given frame before the flow state changes, so that upload's
     * metadata still records the first side.
     */
    open fun continueWithSecondSide(image: Image, delayProvider: () -> Long) {
        pauseScanning()
        val scanResult = selectedDocument.recognizerSetup.collectResult(false)
        val entity: Entity<*>? = selectedDocument.recognizerSetup.combinedRecognizer()
        uploadFrame(
            entity?.let { Recognizer.signedJsonNativeGet(it.nativeHandle) },
            image,
            scanResult.documentInfo,
            scanResult.mrzData()
        )
        // The periodic upload is stopped, its busy flag cleared and its queue flushed before the
        // second side starts.
        frameUploadManager.uploadTimer.cancel()
        frameUploadManager.isUploading.set(false)
        frameUploadManager.flush()
        scanViewModel.scanFlowState = CameraFlow.SECOND
        // Camera recognition resumes after the delay delayProvider returns, in milliseconds.
        resumeScanning(delayProvider())
    }

    open fun restartScanning() {
        // While the results sheet is expanded a restart is ignored, so an open result is not
        // replaced by a new scan.
        if (resultsBottomSheet.isExpanded) {
            return
        }
        resetScanning()
        resumeScanning()
    }

    fun handleResultsDismiss() {
        eventTracker.log(Event.ResultsDismissClicked())
        // The preference defaults to true, so the discard dialog shows until the user checks
        // "don't ask again" and confirms once.
        if (!getSharedPreferences("blinkidapp_privacy_prefs", MODE_PRIVATE)
                .getBoolean("pref_should_show_results_discard_dialog", true)) {
            resultsBottomSheet.dismiss()
            return
        }
        eventTracker.log(Event.ResultsConfirmDiscardShown())
        val dialogBinding = DialogResultsDiscardBinding.inflate(layoutInflater)
        createAlertDialog(this) {
            setView(dialogBinding.root)
            setPositiveButton(android.R.string.ok) { _, _ ->
                if (dialogBinding.cbDontAskAgain.isChecked) {
                    getSharedPreferences("blinkidapp_privacy_prefs", MODE_PRIVATE).edit()
                        .putBoolean("pref_should_show_results_discard_dialog", false)
                        .apply()
                }
                resultsBottomSheet.dismiss()
            }
            // Cancel only closes the dialog and leaves the results sheet open.
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }

    /**
     * Handles a finished scan: stops scanning, collects the full result, logs events, uploads the
     * success frame, updates two counters and shows the results.
     */
    open fun onScanSuccess() {
        pauseScanning()
        frameUploadManager.uploadTimer.cancel()
        val recognizerSetup = selectedDocument.recognizerSetup
        // Passing true collects the final result, unlike the partial one taken in
        // continueWithSecondSide.
        val scanResult = recognizerSetup.collectResult(true)
        if (!scanResult.sidesMatch) {
            eventTracker.log(Event.ErrorSidesNotMatching(selectedDocument))
        }
        val mrzData = scanResult.mrzData()
        if (scanResult.hasInvalidMrz) {
            eventTracker.log(Event.NfcMrzInvalid(scanResult.documentInfo.describe(), mrzData?.dateOfIssue))
        }
        val documentInfo = scanResult.documentInfo
        ServiceLocator.eventTracker.log(Event.SuccessfulScan(selectedDocument.scanType))
        if (selectedDocument == Document.ANY_CARD) {
            ServiceLocator.eventTracker.log(Event.CardSuccessfulScan())
        } else {
            ServiceLocator.eventTracker.log(Event.IdSuccessfulScan(documentInfo))
        }
        val entity: Entity<*>? = selectedDocument.recognizerSetup.combinedRecognizer()
        // The success frame comes from recognizerProvider for the side being scanned, together
        // with the combined recognizer's signed payload when that recognizer exists.
        uploadFrame(
            entity?.let { Recognizer.signedJsonNativeGet(it.nativeHandle) },
            recognizerProvider.successFrame(scanViewModel.scanFlowState),
            scanResult.documentInfo,
            mrzData
        )

        // The counter defaults to 3, so the first success stores 2, the next 1, and so on; nothing
        // here stops it at zero.
        val scansLeftToShowRateApp = getSharedPreferences("blinkidapp_privacy_prefs", MODE_PRIVATE)
            .getInt("pref_key_scans_left_to_show_rate_app", 3) - 1
        getSharedPreferences("blinkidapp_privacy_prefs", MODE_PRIVATE).edit()
            .putInt("pref_key_scans_left_to_show_rate_app", scansLeftToShowRateApp)
            .apply()

        val handyPrefs = handyUiManager.context.getSharedPreferences("blinkidapp_handy_prefs", MODE_PRIVATE)
        // A separate preferences file counts successful scans, starting from 0, so the first
        // success stores 1.
        val successfulScans = handyPrefs.getInt("pref_successful_scan_counter", 0) + 1
        handyPrefs.edit().putInt("pref_successful_scan_counter", successfulScans).apply()

        if (handyUiManager.shouldShowHandyUi(scanResult.documentInfo.type, selectedDocument)) {
            handyUiManager.startDocumentVerification(selectedDocument, scanResult.documentInfo, mrzData) {
                // runOnUiThread makes showResults run on the main thread whichever thread the
                // verification callback arrives on.
                runOnUiThread { showResults(scanResult) }
            }
        } else {
            showResults(scanResult)
        }
    }

    /**
     * Uploads one frame with metadata describing the scan at call time, including the current side
     * and torch state, and the scan log messages gathered since the last upload.
     */
    fun uploadFrame(
        payload: SignedPayload?,
        image: Image?,
        documentInfo: DocumentInfo?,
        mrzData: MrzData?,
        isResultFrame: Boolean = true,
    ) {
        // With no image nothing is sent and the collected log messages are kept for the next
        // upload.
        if (image == null) {
            return
        }
        val scanType = selectedDocument.scanType
        val torchOn = torchController.isTorchOn
        val metadata = FrameMetadataFactory.create(
            scanType,
            selectedDocument,
            scanViewModel.scanFlowState,
            torchOn,
            isResultFrame,
            documentInfo,
            mrzData
        )
        // Messages are joined with commas, e.g. ["a", "b"] becomes "a,b", and cleared after the
        // upload call so each one is sent once.
        val messages = scanLogViewModel.messages.joinToString(",")
        imageUploader.upload(
            payload?.payload,
            ImageConverter.convert(image),
            selectedDocument.scanType,
            metadata,
            messages
        )
        scanLogViewModel.messages.clear()
    }

    /**
     * Open so a subclass can bind the views from a different layout; it must assign every lateinit
     * view used later.
     */
    open fun bindViews() {
        toolbar = binding.toolbarActivityScan
        scanFrameLayout = binding.scanFrameLayout
        recognizerView = binding.recognizerView
        resultsBottomSheet = binding.resultsBottomSheet
        dimOverlay = binding.dimOverlay
        rootActivityScan = binding.rootActivityScan
        splashOverlay = binding.layoutSplashOverlay.splashOverlay
    }

    /**
     * Puts the screen back at the first side: clears cached images and results, rebuilds the frame
     * grabbers from the selected document's recognizers and configures the bundle.
     */
    fun resetScanning() {
        val application = scanViewModel.getApplication<Application>()
        CachedImages.clear(application)
        scanViewModel.scanFlowState = CameraFlow.FIRST
        scanViewModel.lastResult = null
        scanViewModel.nfcResults = emptyList()

        val provider = recognizerProvider
        provider.frameGrabbers.clear()
        provider.combinedFrameGrabber = null

        val recognizerSetup = selectedDocument.recognizerSetup
        // Anonymization defaults to on, so FullResult mode is used unless the user turned the
        // setting off.
        val anonymizeData = getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
            .getBoolean("pref_key_data_anonymization", true)
        val recognizerCallback = RecognizerCallbackAdapter(RecognizerEventsListener(this))
        val combinedCallback = CombinedRecognizerCallback(CombinedRecognizerListener(this))
        // Recognizer options are applied only once per screen
        if (!recognizerSetup.isConfigured) {
            for (recognizer in recognizerSetup.allRecognizers()) {
                if (recognizer is FullDocumentImageOptions) {
                    recognizer.setReturnFullDocumentImage(true)
                }
                if (recognizer is FaceImageOptions) {
                    recognizer.setReturnFaceImage(true)
                }
                if (recognizer is SignatureImageOptions) {
                    recognizer.setReturnSignatureImage(true)
                }
                if (recognizer is ImageEncodingOptions) {
                    recognizer.setEncodeFullDocumentImage(true)
                }
                if (recognizer is FullDocumentImageDpiOptions) {
                    recognizer.setFullDocumentImageDpi(300)
                }
                if (recognizer is BarcodeScanningStartedCallbackSetter) {
                    recognizer.setBarcodeScanningStartedListener(recognizerCallback)
                }
                if (recognizer is BlinkIdCombinedRecognizer) {
                    recognizer.setAnonymizationMode(
                        if (anonymizeData) AnonymizationMode.FullResult else AnonymizationMode.None
                    )
                    recognizer.setClassifierCallback(combinedCallback)
                }
            }
            recognizerSetup.isConfigured = true
        }

        // One grabber per side recognizer, in order, so configureRecognizers can pick index 0 for
        // the first side and 1 for the second.
        for (recognizer in recognizerSetup.sideRecognizers()) {
            provider.frameGrabbers.add(SuccessFrameGrabberRecognizer(recognizer))
        }
        // The combined grabber is left null when there is no combined recognizer, which matches
        // the single-side branch in configureRecognizers.
        if (recognizerSetup.combinedRecognizer() != null) {
            val recognizer = recognizerSetup.combinedRecognizer()
            provider.combinedFrameGrabber = SuccessFrameGrabberRecognizer(recognizer!!)
        }
        configureRecognizers()
    }

    /**
     * Stops the timeout and recognition and hides the scan line; resumeScanning restores the
     * viewfinder.
     */
    fun pauseScanning() {
        scanTimeout.timer?.cancel()
        recognizerView.pauseScanning()
        val scanLine: ScanLineViewfinder = scanFrameLayout.viewfinder
        scanLine.scanLineAnimator.cancel()
        scanLine.scanLine.visibility = View.INVISIBLE
    }

    fun exitScanning() {
        // RESULT_OK is set only after a save; otherwise the caller gets the default
        // RESULT_CANCELED.
        if (scanViewModel.resultSaved) {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * If timeoutMs is 10000 and initialTimeoutMs is 15000, a new 15000 ms timer is built; if both
     * are already 15000 the existing timer has start called again.
     */
    open fun resumeScanning(delayMillis: Long = 0L) {
        val currentDuration = scanTimeout.timeoutMs
        val duration = scanTimeout.initialTimeoutMs
        // The timer is recreated only when the configured duration has changed
        if (currentDuration != duration) {
            scanTimeout.timeoutMs = duration
            scanTimeout.timer = TimeoutCountDownTimer(scanTimeout, duration, duration)
        }
        scanTimeout.timer?.start()
        scanFrameLayout.resetViewfinder()
        // Camera recognition resumes in a coroutine after delayMillis, so the timer and viewfinder
        // restart before recognition does.
        launch {
            delay(delayMillis)
            recognizerView.resumeScanning(true)
        }
    }

    /**
     * Empty hook that subclasses can override.
     */
    open fun onUiReady() {}
}

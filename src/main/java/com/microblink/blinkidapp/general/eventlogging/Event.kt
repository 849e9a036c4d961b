/*
 * Defines the app's analytics events, one nested class per user action or outcome, each passing
 * its attributes to BaseEvent as BlinkIdEventParameter key/value pairs and, in the array form, an
 * explicit isCritical flag. No event has methods. All of an event's data is fixed when it is
 * constructed, so the caller must create it with the values current at that moment. Scan and error
 * events read the Koin-injected country code inside their super-constructor calls, so Koin must be
 * started before any of them is constructed. The NFC events all share one issue-date formatting
 * rule, with an "unknown" fallback.
 */
package com.microblink.blinkidapp.general.eventlogging

import app.onboarding.CountryCodeResolver
import app.scan.ui.ScanResults
import scan.ScanSide
import app.result.entry.SimpleDate
import com.microblink.eventlogging.BaseEvent
import documents.DocumentInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("ClassName", "UNUSED")
object Event: KoinComponent {

    /**
     * Resolved lazily through Koin on first access. Because the nested event classes read
     * countryCode while they are being constructed, each event records whatever value the resolver
     * returns at that moment.
     */
    private val countryCodeResolver: CountryCodeResolver by inject()

    class IntroductionClicked: BaseEvent()

    class AboutClicked: BaseEvent()

    /**
     * Uses BaseEvent's single-Pair form with no isCritical argument, so BaseEvent's own default
     * applies, as in every other single-Pair event here.
     */
    class AboutLinkClicked(link: String): BaseEvent(Pair(BlinkIdEventParameter.LINK, link))

    class PrivacyClicked: BaseEvent()

    class SettingsClicked: BaseEvent()

    class LeaveFeedbackClicked: BaseEvent()

    /**
     * A null cause is passed through as the attribute value rather than being replaced with a
     * placeholder.
     */
    class ImageUploadFailed(cause: String?, type: ScanType): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CAUSE, cause),
            Pair(BlinkIdEventParameter.TYPE, type.value)
        ),
        isCritical = false
    )

    /**
     * Logs the same TYPE key as ImageUploadFailed, so successes and failures can be compared per
     * ScanType value.
     */
    class ImageUploadSuccess(type: ScanType): BaseEvent(
        Pair(BlinkIdEventParameter.TYPE, type.value)
    )

    /**
     * A null connectionType is passed through as the attribute value, like the null cause above.
     * The limit is logged as a Long.
     */
    class UploadLimitReached(connectionType: String?, limit: Long): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CONNECTION_TYPE, connectionType),
            Pair(BlinkIdEventParameter.LIMIT, limit)
        ),
        isCritical = false
    )

    class RequestImagesDeletion: BaseEvent()

    /**
     * The country comes from the injected resolver, not from the scan results. Only the document
     * type is taken from results.
     */
    class ScanningStarted(results: ScanResults): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.COUNTRY, countryCodeResolver.countryCode),
            Pair(BlinkIdEventParameter.DOCUMENT_TYPE, results.documentType)
        ),
        isCritical = true
    )

    /**
     * Logs only the ScanType value and the country, so scan results are not attached to this
     * event.
     */
    class SuccessfulScan(scanType: ScanType): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.TYPE, scanType.value),
            Pair(BlinkIdEventParameter.COUNTRY, countryCodeResolver.countryCode)
        ),
        isCritical = false
    )

    /**
     * The share events differ only by class. Each carries just the SOURCE attribute from
     * EventWithSource.
     */
    class ShareResult(source: EventSource): EventWithSource(source)

    class ShareResultTextOnly(source: EventSource): EventWithSource(source)

    class ShareResultTextAndImages(source: EventSource): EventWithSource(source)

    class SharePdf(source: EventSource): EventWithSource(source)

    class ShareImages(source: EventSource): EventWithSource(source)

    /**
     * Both values are folded into one OPTION string, so a category "x" that is switched off logs
     * "x-false".
     */
    class SettingsChange(changedCategory: String, isOn: Boolean): BaseEvent(
        Pair(BlinkIdEventParameter.OPTION, "$changedCategory-$isOn")
    )

    // Feedback events.
    class RateInitialStepPositive: BaseEvent()
    class RateInitialStepNegative: BaseEvent()
    class SendFeedbackPositive: BaseEvent()
    class SendFeedbackNegative: BaseEvent()
    class RateNow: BaseEvent()
    class RateLater: BaseEvent()
    class RateNever: BaseEvent()

    /**
     * Logs the title of the copied result field, never the copied value itself.
     */
    class ResultFieldCopy(resultTitle: String): BaseEvent(
        Pair(BlinkIdEventParameter.FIELD, resultTitle)
    )

    class PrivacyLinkClicked: BaseEvent()

    /**
     * One of three error events marked critical. The Int scan-flow state is converted to text
     * through ScanSide.text before it is logged under SIDE.
     */
    class ErrorScanTimeout(document: ScanResults, scanFlowState: Int): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.COUNTRY,       countryCodeResolver.countryCode),
            Pair(BlinkIdEventParameter.DOCUMENT_TYPE, document.documentType),
            Pair(BlinkIdEventParameter.SIDE,          ScanSide.text(scanFlowState))
        ),
        isCritical = true
    )

    /**
     * Same attributes as ErrorDocumentNotSupported. Only the event class tells the two errors
     * apart.
     */
    class ErrorSidesNotMatching(document: ScanResults): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.COUNTRY,       countryCodeResolver.countryCode),
            Pair(BlinkIdEventParameter.DOCUMENT_TYPE, document.documentType)
        ),
        isCritical = true
    )

    class ErrorDocumentNotSupported(document: ScanResults): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.COUNTRY,       countryCodeResolver.countryCode),
            Pair(BlinkIdEventParameter.DOCUMENT_TYPE, document.documentType)
        ),
        isCritical = true
    )

    /**
     * Only the new age limit is logged. The previous value is not recorded.
     */
    class AgeLimitChanged(newValue: Int): BaseEvent(
        Pair(BlinkIdEventParameter.VALUE, newValue)
    )

    class ShareAppClicked: BaseEvent()

    class DataAnonymizationDisabled: BaseEvent()

    class DocVerificationUploadSuccess(type: String): BaseEvent(
        Pair(BlinkIdEventParameter.TYPE, type)
    )

    class DocVerificationOnboardSeen: BaseEvent()

    class DocVerificationOnboardComplete: BaseEvent()

    class DocVerificationHelpClicked: BaseEvent()

    /**
     * The step is logged as a raw Int, so its meaning depends on how the caller numbers the steps.
     */
    class DocVerificationCanceled(step: Int): BaseEvent(
        Pair(BlinkIdEventParameter.STEP, step)
    )

    /**
     * Logs the count of successful steps as a plain Int under SUCCESSFUL_STEPS.
     */
    class DocVerificationComplete(countOfSuccessfulCalls: Int): BaseEvent(
        Pair(BlinkIdEventParameter.SUCCESSFUL_STEPS, countOfSuccessfulCalls)
    )

    class DocVerificationUnsupportedDocument: BaseEvent()

    class NfcUploadSuccess: BaseEvent()

    class IdUploadSuccess: BaseEvent()

    class CardUploadSuccess: BaseEvent()

    /**
     * The class info is the text returned by DocumentInfo.describe() at construction time.
     */
    class IdSuccessfulScan(info: DocumentInfo): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO, info.describe()),
            Pair(BlinkIdEventParameter.COUNTRY, countryCodeResolver.countryCode)
        ),
        isCritical = false
    )

    /**
     * Takes no arguments, but it still reads the resolver in its super call, so it needs Koin like
     * the other country-bearing events.
     */
    class CardSuccessfulScan: BaseEvent(
        Pair(BlinkIdEventParameter.COUNTRY, countryCodeResolver.countryCode)
    )

    class MenuClicked: BaseEvent()

    class OnboardingSeen: BaseEvent()

    class DataConsentSeen: BaseEvent()

    /**
     * Shares its attribute set with ResultsScanDiscarded. Only the class distinguishes a saved
     * scan from a discarded one.
     */
    class ResultsScanSaved(
        documentInfo: DocumentInfo,
        type: ScanType
    ): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO, documentInfo.describe()),
            Pair(BlinkIdEventParameter.TYPE, type.value)
        ),
        isCritical = false
    )
    class ResultsScanDiscarded(
        documentInfo: DocumentInfo,
        type: ScanType
    ): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO, documentInfo.describe()),
            Pair(BlinkIdEventParameter.TYPE, type.value)
        ),
        isCritical = false
    )
    class ResultsDismissClicked: BaseEvent()

    class ResultsConfirmDiscardShown: BaseEvent()
    class ResultsOneTapDiscardEnabled: BaseEvent()
    class ResultsViewScanClicked: BaseEvent()

    // SCAN SESSIONS

    class SsSeen: BaseEvent()
    class SsSeenEmpty: BaseEvent()

    /**
     * The Boolean is logged under IS_EMPTY, so true means scanning was started from the empty
     * scan-sessions screen.
     */
    class SsScanningStarted(fromEmpty: Boolean): BaseEvent(
        Pair(BlinkIdEventParameter.IS_EMPTY, fromEmpty)
    )

    /**
     * Logs the enum's label rather than its name, so ALL_SCANS is sent as "All" and FAVOURITES as
     * "Favorites".
     */
    class SsTabChanged(newTab: Tab): BaseEvent(
        Pair(BlinkIdEventParameter.CHANGE, newTab.label)
    ) {
        enum class Tab(val label: String) {
            FAVOURITES("Favorites"),
            ALL_SCANS("All"),
        }
    }

    class SsItemClicked(type: ItemType): BaseEvent(
        Pair(BlinkIdEventParameter.TYPE, type.label)
    ) {
        /**
         * ALL_SCANS here logs "Standard", while the tab enum's ALL_SCANS logs "All". The same
         * constant name therefore maps to different values per enum.
         */
        enum class ItemType(val label: String) {
            FAVOURITE("Favorite"),
            ALL_SCANS("Standard"),
        }
    }

    /**
     * The rename, delete and favorite events are told apart only by class, each carrying its
     * EventSource value.
     */
    class SsRenameClicked(source: EventSource): EventWithSource(source)
    class SsRenameCanceled(source: EventSource): EventWithSource(source)
    class SsRenameComplete(source: EventSource): EventWithSource(source)

    class SsDelete(source: EventSource): EventWithSource(source)
    class SsUndoDelete(source: EventSource): EventWithSource(source)

    class SsFavorite(source: EventSource): EventWithSource(source)
    class SsUnfavorite(source: EventSource): EventWithSource(source)

    /**
     * Every subclass logs exactly one SOURCE attribute taken from source.value, and adds no other
     * parameters.
     */
    abstract class EventWithSource(source: EventSource): BaseEvent(
        Pair(BlinkIdEventParameter.SOURCE, source.value)
    )

    // EXPIRY NOTIFICATION
    class ExpiryNotificationScheduled: BaseEvent()
    class ExpiryNotificationShown: BaseEvent()
    class ExpiryNotificationClicked: BaseEvent()

    // BATCH SCANNING
    class BatchScanningOn: BaseEvent()
    class BatchScanningOff: BaseEvent()

    class FaceUploadSuccess: BaseEvent()
    class FaceNoticeShown: BaseEvent()

    // DUAL CAMERA CAPTURE
    class DualCameraWorks: BaseEvent()
    class DualCameraCrash: BaseEvent()

    // NFC SECTION

    abstract class NfcEvent(documentInfo: String, issueDate: SimpleDate?): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO,  documentInfo),
            Pair(BlinkIdEventParameter.ISSUE_DATE, issueDate?.format(SimpleDateFormat("dd.MM.yyyy", Locale.US)) ?: "unknown")
        ),
        isCritical = false
    )

    /**
     * Built through NfcEvent, so the issue date is formatted with a new
     * SimpleDateFormat("dd.MM.yyyy", Locale.US) each time. A date of 5 March 2021 gives
     * "05.03.2021", and a null date gives "unknown".
     */
    class NfcSectionShown(documentInfo: String, issueDate: SimpleDate?): NfcEvent(documentInfo, issueDate)

    /**
     * Same two attributes as NfcSectionShown, so the section's shown and clicked counts can be
     * matched per document and issue date.
     */
    class NfcSectionClicked(documentInfo: String, issueDate: SimpleDate?): NfcEvent(documentInfo, issueDate)

    /**
     * This builds the same two attributes as NfcEvent directly on BaseEvent, so a change to the date
     * format or fallback must be made here as well.
     */
    class NfcReadStarted(documentInfo: String, issueDate: SimpleDate?): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO,  documentInfo),
            Pair(BlinkIdEventParameter.ISSUE_DATE, issueDate?.format(SimpleDateFormat("dd.MM.yyyy", Locale.US)) ?: "unknown")
        ),
        isCritical = false
    )

    /**
     * Goes through NfcEvent, so it logs only class info and issue date, with no cause or duration.
     */
    class NfcMrzInvalid(documentInfo: String, issueDate: SimpleDate?): NfcEvent(documentInfo, issueDate)

    /**
     * This adds SESSION_DURATION to the NFC attributes. It is an Int of milliseconds, so a 2.5 s read
     * logs 2500.
     */
    class NfcReadSuccess(documentInfo: String, issueDate: SimpleDate?, sessionDurationMs: Int): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO,  documentInfo),
            Pair(BlinkIdEventParameter.ISSUE_DATE, issueDate?.format(SimpleDateFormat("dd.MM.yyyy", Locale.US)) ?: "unknown"),
            Pair(BlinkIdEventParameter.SESSION_DURATION, sessionDurationMs),
        ),
        isCritical = false
    )

    /**
     * The attributes are the same as NfcReadSuccess plus CAUSE, which is non-null here, unlike the
     * nullable cause of ImageUploadFailed.
     */
    class NfcReadFailed(documentInfo: String, issueDate: SimpleDate?, cause: String, sessionDurationMs: Int): BaseEvent(
        attributes = arrayOf(
            Pair(BlinkIdEventParameter.CLASS_INFO,  documentInfo),
            Pair(BlinkIdEventParameter.ISSUE_DATE, issueDate?.format(SimpleDateFormat("dd.MM.yyyy", Locale.US)) ?: "unknown"),
            Pair(BlinkIdEventParameter.CAUSE, cause),
            Pair(BlinkIdEventParameter.SESSION_DURATION, sessionDurationMs),
        ),
        isCritical = false
    )

}

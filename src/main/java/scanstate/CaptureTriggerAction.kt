package scanstate

/** Fires [trigger] on [scanState]; the action a [ScanCountdownTimer] runs when it finishes. */
class CaptureTriggerAction(val scanState: FrontCameraScan.ScanState, val trigger: CaptureTrigger) : () -> Unit {
    override fun invoke() = scanState.trigger(trigger)
}

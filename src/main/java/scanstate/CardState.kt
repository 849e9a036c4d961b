package scanstate

/** Fires [trigger] on [scanState]; the action a [ScanCountdownTimer] runs when it finishes. */
class CardState(val scanState: ScanViewModel.ScanState, val trigger: CaptureTrigger) : () -> Unit {
    /**
     * Each firing captures again and replaces that trigger's earlier image.
     */
    override fun invoke() = scanState.trigger(trigger)
}

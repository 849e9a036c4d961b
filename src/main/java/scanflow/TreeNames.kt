package scanflow

/** The scan screen's names for pieces the tree has under others. */
typealias Document = app.scan.ui.ScanResults
/**
 * These are aliases only, and the types behind them keep their own names.
 */
typealias TimeoutCountDownTimer = app.scan.ui.BackoffCountDownTimer
typealias TimeoutListener = app.scan.ui.TimeoutDialogHandler
typealias SavedResultSnackbar = app.scan.ui.SnackbarSetupLambda

/*
 * Error kinds that the read path passes to the callbacks' onError.
 */
package app.nfcreader

enum class NfcError {
    LOST_TAG,
    INTERRUPTED,
    INVALID_MRZ_DATA
}

/*
 * Declares three identifiers, DG1, DG14 and SOD, as enum constants.
 */
package app.nfcreader

enum class DataGroup {
    DG1,
    DG14,
    SOD
}

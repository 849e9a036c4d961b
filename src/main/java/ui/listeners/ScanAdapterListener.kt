package ui.listeners

/** What the scan lists ask of the host's start-scan controls, which float over the lists. */
interface ScanAdapterListener {
    /** A touch on a list, which closes the start-scan options. */
    fun onListTouched()

    /** The space the start-scan controls take at the bottom of a list, in pixels. */
    fun listBottomInset(): Int
}

package ui.listeners

/** The scans list's filter: checked shows only favourites. [onChange] gets each new state. */
class FilterSwitch(private val onChange: (Boolean) -> Unit) {
    @JvmField
    var checked = false

    /**
     * onChange fires on every call, even when the state does not change.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        onChange(checked)
    }
}

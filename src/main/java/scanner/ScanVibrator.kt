package scanner

/**
 * For example, idsUpTo(3) gives [1, 2, 3]. Zero gives an empty array, and a negative value throws.
 */
object ScanVibrator {
    /** The ids 1 to [last], in order. */
    @JvmStatic
    fun idsUpTo(last: Int): IntArray = IntArray(last) { it + 1 }
}

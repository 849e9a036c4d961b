package scanner

object Ids {
    /** The ids 1 to [last], in order. */
    @JvmStatic
    fun upTo(last: Int): IntArray = IntArray(last) { it + 1 }
}

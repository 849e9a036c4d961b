/*
 * Yields first, first+step and so on until it returns last, after which hasNext turns false.
 */
package ranges

import kotlin.collections.IntIterator

/**
 * An [Iterator] over a sequence of values of type `Int`.
 */
internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    val finalElement: Int = last
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When the range is empty, next starts at finalElement, so the first nextInt throws.
     */
    var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // For 1 to 5 with step 2, this returns 1, 3 and 5, and the next call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}

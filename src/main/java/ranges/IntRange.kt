/*
 * Models an inclusive integer range with step 1 in which every empty range equals every other, and
 * hashCode matches this by giving -1 for all of them.
 */
package ranges

/** Represents an integer range. */

internal class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (this.isEmpty() && other.isEmpty() ||
                this.first == other.first &&
                this.last == other.last)
    }

    /**
     * For 2..7 the hash is 31*2+7 = 69.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    /**
     * EMPTY is empty because its first value, 1, is greater than 0.
     */
    override fun isEmpty(): Boolean = this.first > last

    override fun toString(): String = "$first..$last"

    companion object {
        @JvmField
        val NULL_RANGE: IntRange? = null
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }
}

/*
 * Carries a class header's kind, optional version, string arrays, package name and an integer. It
 * derives a few values from them, and Kind maps numeric ids to its entries.
 */
package app.metadata

import app.version.MetadataVersion

class ClassHeader(
    val kind: Kind,
    val version: MetadataVersion?,
    val data1: Array<String>?,
    val data2: Array<String>?,
    val extraString: Array<String>?,
    val packageName: String?,
    val extraInt: Int,
    @Suppress("UNUSED_PARAMETER")
        dataString: String?,
    @Suppress("UNUSED_PARAMETER")
        dataBytes: ByteArray?
) {
    /**
     * Yields packageName only for MULTIFILE_CLASS_PART headers, otherwise null.
     */
    fun getMultifileClassName(): String? =
        if (kind == Kind.MULTIFILE_CLASS_PART) packageName else null

    override fun toString() = "$kind version=$version"

    /**
     * Bitwise test: flags 6 with flag 2 gives 2, so true; flag 1 gives 0, so false.
     */
    fun hasFlag(flags: Int, flag: Int): Boolean = (flags and flag) != 0

    enum class Kind(val id: Int) {
        UNKNOWN(0), CLASS(1), FILE_FACADE(2), SYNTHETIC_CLASS(3), MULTIFILE_CLASS(4),
        MULTIFILE_CLASS_PART(5);

        companion object {
            /**
             * An id with no entry, such as 9, yields null rather than UNKNOWN.
             */
            val kindById: Map<Int, Kind> = values().associateBy(Kind::id)
        }
    }
}

package regions

object RegionUtils {
    /** One spelling per region: trimmed, with runs of blanks and underscores as one dash. */
    fun normalize(region: String?): String = region.orEmpty().trim().replace(Regex("[\\s_]+"), "-")
}

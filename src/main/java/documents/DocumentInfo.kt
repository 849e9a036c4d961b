/*
 * Reduces an optional ClassInfo to a lowercase country code, a normalized lowercase region and a
 * DocumentType, and uses NONE with empty strings when the info is null.
 */
package documents

import regions.RegionUtils
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo

class DocumentInfo(info: ClassInfo?) {

    val type: DocumentType
    val country: String
    val region: String

    init {
        if (info != null) {
            val classType = info.type
            // Codes with no matching entry fall back to NONE.
            type = DocumentType.values().firstOrNull { it.code == classType } ?: DocumentType.NONE
            country = info.isoAlpha2CountryCode.lowercase()
            region = RegionUtils.normalize(info.region).lowercase()
        } else {
            type = DocumentType.NONE
            country = ""
            region = ""
        }
    }

    fun isUnknown() = country.isEmpty() || type == DocumentType.NONE

    fun describe(withRegion: Boolean = false): String {
        // For country "us", an empty region and DL, this gives "us-unknown-Dl" when withRegion is
        // true and "us-Dl" when it is false.
        return if (isUnknown()) "unknown"
        else "$country-${if (withRegion) "${region.ifEmpty { "unknown" }}-" else ""}${type.wireName}"
    }
}

/*
 * Declares an attribute holder that reports whether a flag is enabled.
 */
package descriptors

import attributes.AttributeHolder

interface RemoteFlagSource : AttributeHolder {

    fun isEnabled(): Boolean
}

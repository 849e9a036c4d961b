/*
 * Pairs a TypeInfo with a Boolean flag as one immutable value.
 */
package descriptors

import types.TypeInfo

class TypedFlag(val type: TypeInfo, val flag: Boolean)

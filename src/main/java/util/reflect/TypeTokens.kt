/*
 * Keeps one shared TypeToken for Any, created on the object's first access.
 */
package util.reflect

import app.tree.TypeToken

object TypeTokens {
    val typeToken = object : TypeToken<Any>() {}
}

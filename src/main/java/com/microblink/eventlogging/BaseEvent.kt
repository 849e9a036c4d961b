package com.microblink.eventlogging

import java.util.Locale

open class BaseEvent() {

    internal val attributes: MutableMap<String, String> = mutableMapOf()

    /**
     * A single attribute is stored under its own name, with no combined key.
     */
    constructor(eventAttribute: Pair<EventParameter, Any>) : this(
        attributes = *arrayOf(eventAttribute),
        convertAttributeNamesToCamelCase = false,
    )

    /**
     * Later pairs with the same parameter name overwrite earlier ones, since the map is keyed by
     * name.
     */
    /**
     * The form the app's events use; loggers treat critical and other events alike. The flag is a
     * Boolean? only so that this constructor's JVM signature differs from the vararg one.
     */
    constructor(attributes: Array<out Pair<EventParameter, Any?>>, @Suppress("UNUSED_PARAMETER") isCritical: Boolean?) : this(
        attributes = attributes,
        convertAttributeNamesToCamelCase = false,
    )

    constructor(vararg attributes: Pair<EventParameter, Any?>, convertAttributeNamesToCamelCase: Boolean) : this() {
        attributes.forEach {
            val key = it.first.value
            val value = it.second.toString()
            this.attributes[key] = value
        }

        // Adds one combined attribute: camel-cased joined names mapped to the values joined with "-"
        if (convertAttributeNamesToCamelCase) {
            // Example: keys "cardId", "scanId" with values "7", "9" add "cardIdScanId" -> "7-9".
            // Iteration follows insertion order.
            val camelCaseAttributeNames = this.attributes.keys.toList().mapIndexed { index: Int, attributeName: String ->
                if (index <= 0) return@mapIndexed attributeName
                attributeName.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }.joinToString("")
            val camelCaseEventValues = this.attributes.values.joinToString("-")
            this.attributes[camelCaseAttributeNames] = camelCaseEventValues
        }
    }

    fun getEventName(): String {
        // simpleName of an anonymous class is empty, so the returned name is empty too.
        val className = this::class.java.simpleName
        // A simple name that still contains '$' is Outer$Inner; the part after it is the event name
        return if (className.contains("$")) {
            val parts = className.split("$")
            parts[1]
        } else {
            className
        }
    }
}

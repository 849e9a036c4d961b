/*
 * Defines the fixed set of attribute keys that app events carry, each exposing its string through
 * the EventParameter contract.
 */
package com.microblink.blinkidapp.general.eventlogging

import com.microblink.eventlogging.EventParameter

/**
 * The string, not the constant name, is what EventParameter consumers see, so editing a string
 * changes the key.
 */
enum class BlinkIdEventParameter(override val value: String) : EventParameter {
    LINK("link"),
    CAUSE("cause"),
    TYPE("type"),
    COUNTRY("country"),
    DOCUMENT_TYPE("documentType"),
    CLASS_INFO("classInfo"),
    SOURCE("source"),
    CHANGE("change"),
    VALUE("value"),
    OPTION("option"),
    FIELD("field"),
    SIDE("side"),
    STEP("step"),
    SUCCESSFUL_STEPS("successfulSteps"),
    IS_EMPTY("isEmpty"),
    CONNECTION_TYPE("connectionType"),
    LIMIT("limit"),
    ISSUE_DATE("issueDate"),
    SESSION_DURATION("sessionDuration");
}

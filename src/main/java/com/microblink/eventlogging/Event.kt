/*
 * Groups event types under one holder. Two carry no attributes, while Install and FirstOpen each
 * pass one string attribute keyed by a DaliEventParameter.
 */
package com.microblink.eventlogging

class Event {

    enum class DaliEventParameter(override val value: String) : EventParameter {
        INSTALLER("installer"),
        ATTRIBUTION("attribution"),
    }

    class HardwareInfoSent : BaseEvent()

    class ContactSales : BaseEvent()

    class Install(
        installer: String,
    ) : BaseEvent(DaliEventParameter.INSTALLER to installer)

    class FirstOpen(
        attribution: String,
    ) : BaseEvent(DaliEventParameter.ATTRIBUTION to attribution)
}

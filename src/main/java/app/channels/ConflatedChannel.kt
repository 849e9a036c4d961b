/*
 * A channel that buffers at most one element, where each new send overwrites the stored one.
 * offer, under the lock, either hands the element straight to a waiting receiver or stores it in
 * value, and poll takes and clears value. offer, poll, closeInternal and enqueueReceive all hold
 * lock while touching the buffer or the receiver queue. An element that is overwritten or cleared
 * on close is passed to onUndeliveredElement.
 */
package app.channels

import app.runtime.ChannelSymbols
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException

open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    /**
     * UNDEFINED marks an empty buffer, and any other value, null included, counts as a stored
     * element.
     */
    var value: Any? = ChannelSymbols.UNDEFINED

    val lock: ReentrantLock = ReentrantLock()

    /**
     * Stores o and returns null when the buffer was empty. When an element is displaced and a
     * handler is set, it returns the exception built from the old element and leaves the caller to
     * decide whether to throw it.
     */
    fun replaceValue(o: Any?): UndeliveredElementException? {
        val old = value
        return if (old === ChannelSymbols.UNDEFINED) {
            value = o
            null
        } else {
            val handler = onUndeliveredElement
            val undelivered = handler?.let { ChannelSymbols.createUndelivered(it, old, null) }
            value = o
            undelivered
        }
    }

    override fun offer(element: E): Any {
        val resumedReceive = lock.withLock {
            val closed = closedForSend()
            if (closed != null) return closed
            var resumed: ReceiveOrClosed<E>? = null
            // A direct hand-off is only tried when the buffer is empty. If an element is already
            // stored, the new one just replaces it.
            if (value === ChannelSymbols.UNDEFINED) {
                while (true) {
                    // The loop skips receivers whose tryResumeReceive returns null. If a Closed
                    // token is reached first, it is returned as the result.
                    val receive = takeFirstReceiveOrPeekClosed() ?: break
                    if (receive is Closed<*>) {
                        return receive
                    }
                    if (receive.tryResumeReceive(element, null) != null) {
                        resumed = receive
                        break
                    }
                }
            }
            if (resumed == null) {
                // This is the conflation step: the previous element is discarded, and any
                // exception from its handler is thrown out of offer.
                replaceValue(element)?.let { throw it }
                return ChannelSymbols.OFFER_SUCCESS
            }
            resumed
        }
        // The waiting receiver is completed after the lock has been released.
        resumedReceive.completeResumeReceive(element)
        return resumedReceive.offered
    }

    override fun bufferDebugString(): String {
        return "(value=$value)"
    }

    override fun closeInternal(cause: Boolean) {
        // The buffer is cleared under the lock, but the handler exception is rethrown only after
        // super.closeInternal has run, so the close takes effect first.
        val undelivered = lock.withLock {
            replaceValue(ChannelSymbols.UNDEFINED)
        }
        super.closeInternal(cause)
        undelivered?.let { throw it }
    }

    override fun enqueueReceive(receive: Receive<in E>): Boolean {
        lock.withLock {
            return super.enqueueReceive(receive)
        }
    }

    /**
     * Sends never wait for space, so the channel never reports itself as full.
     */
    final override val isFullNow: Boolean
        get() {
            return false
        }

    final override val isEmptyNow: Boolean
        get() {
            return value === ChannelSymbols.UNDEFINED
        }

    final override fun hasSubscribers(): Boolean {
        return false
    }

    final override val isAlwaysEmpty: Boolean
        get() {
            return false
        }

    override fun poll(): Any? {
        lock.withLock {
            // With an empty buffer, poll returns the close token if the channel is closed for
            // send, and otherwise returns NULL_VALUE.
            if (value === ChannelSymbols.UNDEFINED) {
                return closedForSend() ?: ChannelSymbols.NULL_VALUE
            }
            val old = value
            value = ChannelSymbols.UNDEFINED
            return old
        }
    }
}

/*
 * A suspended sender parked in a channel queue. It holds the element to deliver and the
 * continuation to resume once a receiver takes that element.
 */
package app.channels

import app.coroutines.CancellableContinuation
import app.internal.LinkedListNode
import app.internal.Symbol
import app.runtime.ContinuationSymbols
import app.util.CommonFunctions

open class SendElement<E>(@JvmField val element: E, @JvmField val cont: CancellableContinuation<Unit>) : AbstractSendElement<E>() {

    override fun resumeReceiveClosed(closed: Closed<*>) {
        cont.resumeWith(Result.failure(closed.closeCause))
    }

    /**
     * Returns null when tryResume refuses to resume the continuation. Otherwise it returns the
     * token that completeResumeSend later passes to completeResume.
     */
    override fun tryResumeSend(otherOp: LinkedListNode.PrepareOp?): Symbol? {
        cont.tryResume(Unit, null) ?: return null
        return ContinuationSymbols.TRY_RESUME_SEND
    }

    override val pollResult: E
        get() = element

    override fun completeResumeSend() {
        cont.completeResume(ContinuationSymbols.TRY_RESUME_SEND)
    }

    override fun toString(): String {
        return "${javaClass.simpleName}@${CommonFunctions.hexAddress(this)}($element)"
    }
}

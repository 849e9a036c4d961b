/*
 * A coroutine that owns a channel and closes it when the coroutine finishes, whether it completes
 * normally or is cancelled.
 */
package app.channels

import app.runtime.CoroutineFunctions
import kotlin.coroutines.CoroutineContext

open class ChannelSender<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, true, true), ChannelSenderContract<E> {

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If close returns false the channel was already closed, so an unhandled cause goes to the
        // coroutine's exception handler rather than being dropped.
        if (!_channel.close(cause) && !handled) {
            CoroutineFunctions.handleCoroutineException(context, cause)
        }
    }

    override fun isClosed(): Boolean {
        return super.isClosed()
    }

    /**
     * Normal completion closes the channel with no cause, and the value o is ignored.
     */
    override fun completeWith(o: Any?) {
        _channel.close(null)
    }
}

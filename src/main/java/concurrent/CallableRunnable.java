/*
 * Runs a Callable on whichever thread executes it, then posts the result to a Consumer through a
 * Handler, so the callback runs on that handler's thread.
 */
package concurrent;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableRunnable<T> implements Runnable {

    public Callable<T> callable;
    public androidx.core.util.Consumer<T> callback;
    public Handler handler;

    public CallableRunnable(final Handler handler, Callable<T> callable, final androidx.core.util.Consumer<T> callback) {
        this.callable = callable;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        T result;
        // Any exception from call() is swallowed, so the consumer gets null for both failure and a
        // genuine null result.
        try {
            result = callable.call();
        } catch (Exception e) {
            result = null;
        }
        final T value = result;
        // Copied into finals so the anonymous Runnable can capture them; reassigning callback
        // afterwards does not affect this posted delivery.
        final androidx.core.util.Consumer<T> consumer = callback;
        handler.post(
            new Runnable() {
                @Override
                public void run() {
                    consumer.accept(value);
                }
            }
        );
    }
}

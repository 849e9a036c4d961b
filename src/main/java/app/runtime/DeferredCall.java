/*
 * Captures a method name, argument and signature so the call can run later, on any executor,
 * against the owner's host call adapter.
 */
package app.runtime;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable {
    public final ServiceBridge owner;
    public final String methodName;
    public final String argument;
    public final String signature;


    @Override
    public final Object call() {

        // The host is readied before its adapter is read, and requireComponent checks the adapter
        // before execute is called on it.
        this.owner.host.ensureReady();
        CallAdapter adapter = this.owner.host.callAdapter;
        ServiceHost.requireComponent(adapter);
        return adapter.execute(this.methodName, this.argument, this.signature);
    }

    public DeferredCall(ServiceBridge owner, String methodName, String argument, String signature) {
        this.owner = owner;
        this.methodName = methodName;
        this.argument = argument;
        this.signature = signature;
    }
}

/*
 * A host component that always answers false to shouldRetainTask.
 */
package app.runtime;

public final class FalseFlagTarget extends HostComponent {
    public FalseFlagTarget(ServiceHost host) {
        super(host);
    }


    @Override
    public final boolean shouldRetainTask() {
        return false;
    }
}

/*
 * A state whose shouldRetain answer is always false, whatever its owner.
 */
package app.runtime;

public final class ConstantFalseState extends BaseState {
    public ConstantFalseState(StateOwner owner) {
        super(owner);
    }

    @Override
    public final boolean shouldRetain() {
        return false;
    }
}

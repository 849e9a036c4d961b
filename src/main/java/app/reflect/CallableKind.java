package app.reflect;

/**
 * Kinds of callable members.
 */
public enum CallableKind {

    /**
     * Kinds are distinguished by name only; the enum has no fields or behaviour.
     */
    FUNCTION,

    PROPERTY,

    PROPERTY_GETTER,

    PROPERTY_SETTER
}

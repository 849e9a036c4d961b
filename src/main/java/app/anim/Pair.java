package app.anim;

/**
 * Container to ease passing around a tuple of two objects.
 */
public class Pair<T> {
    /**
     * The first object in the Pair.
     */
    public T first;
    /**
     * The second object in the Pair.
     */
    public T second;

}

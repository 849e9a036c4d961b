/*
 * Declares an empty public class with no fields or methods.
 */
package bundle;

public class Placeholder {
}

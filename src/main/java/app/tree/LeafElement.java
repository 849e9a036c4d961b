/*
 * Declares an Element subtype that adds no members of its own.
 */
package app.tree;

public interface LeafElement extends Element {

}

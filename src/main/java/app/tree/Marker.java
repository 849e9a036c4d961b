/*
 * Declares a Flagged subtype that adds no members of its own.
 */
package app.tree;

public interface Marker extends Flagged {

}

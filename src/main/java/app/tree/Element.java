/*
 * Declares a visitable element that reports its visibility and exposes a Tree body.
 */
package app.tree;

public interface Element extends Visitable {

	boolean isVisible();

	Tree getBody();

}

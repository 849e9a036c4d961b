/*
 * Declares a sized, styled tree node holding elements and child trees, which it can extend and
 * copy.
 */
package app.tree;

import app.model.Label;

import java.util.Collection;
import java.util.List;

public interface Tree extends Sized, Styled {

	Header getIndex();

	boolean isLeaf();

	List<Element> getElements();

	Style getStyle();

	@Override
	Collection<? extends Tree> getChildren();

	Tree addChild(Label child);

	LeafElement getDetail();

	Tree copy();

	Header getFooter();

}

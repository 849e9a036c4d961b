/*
 * A ResultTree that also keeps the source it was made from.
 */
package app.transform

import app.source.TransformSource
import app.tree.ResultTree

public interface TransformedResult : ResultTree {
	public val source: TransformSource
}

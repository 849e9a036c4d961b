/*
 * Turns a TransformSource into a TransformedResult, or null when no result is produced.
 */
package app.transform

import app.source.TransformSource

public interface ResultTransformer {
	public abstract fun transform(source: TransformSource): TransformedResult?
}

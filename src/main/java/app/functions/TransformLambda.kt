/*
 * Adapts a ResultTransform into a one-argument function by forwarding each item to convert.
 */
package app.functions

import app.items.ResultItem

public class TransformLambda(private val transform: ResultTransform) : Function1<ResultItem, Any?> {
	public override fun invoke(item: ResultItem): Any? {
		return this.transform.convert(item)
	}
}

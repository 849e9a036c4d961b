/*
 * Two fixed annotation names, exposed to Java as a static field.
 */
package app.functions

import app.names.FqName

public object AnnotationNames {
	@JvmField
	public val annotationNames: Set<FqName> = setOf(FqName("kotlin.internal.NoInfer"), FqName("kotlin.internal.Exact"))
}

/*
 * Wraps another annotation set and exposes only annotations whose qualified name passes the
 * predicate, checking the predicate before delegating any lookup by name.
 */
package app.annotation

import app.name.FqName

internal class FilteredAnnotations(
        @JvmField val delegate: Annotations,
        @JvmField val predicate: (FqName) -> Boolean
) : Annotations {

    override fun isEmpty(): Boolean = !delegate.any(::matchesFilter)

    override fun iterator(): Iterator<Annotation> = delegate.filter(::matchesFilter).iterator()

    fun matchesFilter(annotation: Annotation): Boolean {
        val fqName = annotation.fqName
        // Annotations without a qualified name are always excluded, whatever the predicate would
        // say.
        return fqName != null && predicate(fqName)
    }

    override fun hasAnnotation(fqName: FqName): Boolean =
            predicate(fqName) && delegate.hasAnnotation(fqName)

    override fun findAnnotation(fqName: FqName): Annotation? =
            if (predicate(fqName)) delegate.findAnnotation(fqName) else null
}

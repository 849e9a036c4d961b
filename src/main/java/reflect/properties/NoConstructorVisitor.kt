package reflect.properties

import tree.ConstructorDeclaration

/** A visitor that fails as soon as it meets a constructor. */
class NoConstructorVisitor(container: PropertyContainer?) : ContainerVisitor(container) {
  /**
   * Never returns: meeting any constructor aborts the whole visit.
   */
  override fun visitConstructor(declaration: ConstructorDeclaration, data: Unit): Any =
      throw IllegalStateException("No constructors should appear here: $declaration")
}

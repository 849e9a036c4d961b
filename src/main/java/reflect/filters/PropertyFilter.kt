package reflect.filters

import model.Item
import tree.AliasDeclaration
import tree.ClassDeclaration

/** Accepts items whose declaration is a class or an alias. */
object PropertyFilter : (Any?) -> Boolean {
  override fun invoke(o: Any?): Boolean {
    // Throws ClassCastException for null or any non-Item argument.
    val item = o as Item
    val itemClass = item.getType().getDeclaration()
    return itemClass != null && (itemClass is ClassDeclaration || itemClass is AliasDeclaration)
  }
}

package reflect.filters

import model.Item
import tree.AliasDeclaration
import tree.ClassDeclaration

/** Accepts items whose declaration is an alias pointing at a class. */
object FunctionFilter : (Any?) -> Boolean {
  override fun invoke(o: Any?): Boolean {
    val item = o as Item
    val itemClass = item.getType().getDeclaration()
    // A plain class declaration is rejected; only an alias targeting a class passes.
    return itemClass != null && itemClass is AliasDeclaration && itemClass.getTarget() is ClassDeclaration
  }
}

/*
 * Adds write access to a readable property through a Setter that is bound to this property and
 * takes a receiver and a value.
 */
package reflect.properties

import api.MutableProperty
import tree.PropertyDeclaration

/** A property that can also be written through its lazily created [Setter]. */
class CallableProperty<T : Any, V> : ReadableProperty<T, V>, MutableProperty<T, V> {

  constructor(
    container: PropertyContainer,
    name: String,
    signature: String,
    boundReceiver: Any?
  ) : super(container, name, signature, boundReceiver)

  constructor(container: PropertyContainer, tree: PropertyDeclaration) : super(container, tree)

  @JvmField
  val setterLazy: LazyValues.LazyValue<Setter<T, V>> = LazyValues.LazyValue { Setter(this) }

  class Setter<T : Any, V>(override val property: CallableProperty<T, V>) :
    PropertyBase.SetterBase<V>(),
    (T, V) -> Unit {

    override operator fun invoke(receiver: T, value: V) {
      // Forwards the write to set on the Setter taken from the owning property's setterLazy.
      property.setterLazy.invoke().set(receiver, value)
    }
  }
}

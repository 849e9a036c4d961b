/*
 * Bundles three interface implementations behind three shared instances: a flag source that reads
 * a default value from ServiceFlags, a value mapper that returns its input unchanged, and a
 * dependency factory that passes the container to the analytics connector registrar. A static
 * helper also resolves a ViewModel for a scope through a ViewModelProvider.
 */
package app.runtime;

import flags.ServiceFlags;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public class ComponentRegistry implements FlagValueSource, components.DependencyFactory, mapping.ValueMapper {
    public static final ComponentRegistry primary = new ComponentRegistry();
    public static final ComponentRegistry secondary = new ComponentRegistry();
    public static final ComponentRegistry tertiary = new ComponentRegistry();

    /**
     * Gets the store and registry owners by invoking owner, which must return a ViewModelOwner or
     * the cast fails; key and both providers may be null.
     */
    public static final androidx.lifecycle.ViewModel createObservable(scoping.Scope scope, qualifiers.Qualifier key, functions.Function0 owner, reflect.KClass clazz, functions.Function0 stateFactoryProvider, functions.Function0 defaultArgsProvider) {
        jvm.Intrinsics.checkNotNullParameter(scope, "<this>");
        jvm.Intrinsics.checkNotNullParameter(owner, "owner");
        jvm.Intrinsics.checkNotNullParameter(clazz, "clazz");
        parameters.ViewModelOwner viewModelGenerator = (parameters.ViewModelOwner) owner.invoke();
        parameters.ViewModelParameters holder = new parameters.ViewModelParameters<>(clazz, key, stateFactoryProvider, defaultArgsProvider, viewModelGenerator.storeOwner, viewModelGenerator.registryOwner);
        // A non-null registry owner picks the first factory type, otherwise ViewModelFactory is
        // used; both receive the scope and the parameter holder.
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(holder.viewModelStore, holder.registryOwner != null ? new androidx.lifecycle.IlIlIIllll_2<>(scope, holder) : new app.viewmodel.ViewModelFactory<>(scope, holder));
        Class type = jvm.JvmClassMappingKt.getJavaClass(holder.clazz);
        qualifiers.Qualifier key2 = holder.qualifier;
        // With a qualifier, its toString is the provider key, so two qualifiers yield two separate
        // instances of one class; without one, the provider's default key is used.
        return key2 != null ? provider.get(key2.toString(), type) : provider.get(type);
    }

    @Override
    public Object getValue() {
        Flag<Long> flag = FlagRegistry.defaultFlag;
        return ServiceFlags.INSTANCE.get().defaultValue();
    }

    @Override
    public values.MappedValue passThrough(values.MappedValue value, options.MapOptions context) {
        return value;
    }

    @Override
    public Object buildComponents(components.DependencyContainer container) {
        // Delegates entirely to the registrar's component lambda with the given container.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}

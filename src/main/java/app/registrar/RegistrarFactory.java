/*
 * Creates one of two Firebase components for a dependency container. Each instance holds a fixed
 * kind, and create delegates to the static method of the registrar that kind selects. The two
 * static instances cover both kinds.
 */
package app.registrar;

import app.component.DependencyContainer;
import app.component.DependencyFactory;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class RegistrarFactory implements DependencyFactory {
    public static final RegistrarFactory INSTALLATIONS_FACTORY;
    public static final RegistrarFactory TRANSPORT_FACTORY;
    // 0 builds the transport component, anything else the installations component
    public final int kind;

    static {
        // These two shared instances carry kind 0 and kind 1, so callers can reuse them instead of
        // constructing new factories.
        TRANSPORT_FACTORY = new RegistrarFactory(0);
        INSTALLATIONS_FACTORY = new RegistrarFactory(1);
    }

    public RegistrarFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(final DependencyContainer dependencyContainer) {
        // The container is passed through unchanged; whatever the chosen registrar method returns
        // becomes the created object.
        switch (this.kind) {
            default: {
                return FirebaseInstallationsRegistrar.llIIlIlIIl(dependencyContainer);
            }
            case 0: {
                return TransportRegistrar.llIIlIlIIl(dependencyContainer);
            }
        }
    }
}

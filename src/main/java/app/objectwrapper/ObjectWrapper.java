/*
 * Declares the Binder interface for the descriptor string and, in Stub, converts a raw IBinder to
 * it. The result is either the local implementation or a proxy.
 */
package app.objectwrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    abstract class Stub extends app.ipcstub.BaseStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder yields null. queryLocalInterface returns the object directly when it lives
         * in the same process; otherwise calls go through the proxy.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) iInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}

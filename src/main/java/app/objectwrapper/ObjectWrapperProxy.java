/*
 * A Binder proxy that implements ObjectWrapper under the same descriptor that Stub uses.
 */
package app.objectwrapper;

import android.os.IBinder;

public final class ObjectWrapperProxy extends app.ipcproxy.BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}

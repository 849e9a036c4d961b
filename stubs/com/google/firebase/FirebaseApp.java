// Stand-in for Firebase (not served): the app's Firebase instance and its components.
package com.google.firebase;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();
    private final FirebaseInAppMessaging inAppMessaging = new FirebaseInAppMessaging();

    /**
     * This stub always returns an instance; real Firebase throws IllegalStateException when no
     * default app is initialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> component) {
        if (component == FirebaseInAppMessaging.class) return (T) inAppMessaging;
        throw new IllegalArgumentException("No component " + component.getName());
    }
}

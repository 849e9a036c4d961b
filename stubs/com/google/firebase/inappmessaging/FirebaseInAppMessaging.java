// Stand-in for Firebase In-App Messaging (not served): no campaigns reach this build, so no message is
// ever shown or dismissed; listeners are only kept.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private final List<FirebaseInAppMessagingDismissListener> dismissListeners = new ArrayList<>();

    public void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.add(listener);
    }
}

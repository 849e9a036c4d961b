// Stand-in for Firebase In-App Messaging (not served): told when a shown message is dismissed.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDismissListener {
    void messageDismissed(InAppMessage message);
}

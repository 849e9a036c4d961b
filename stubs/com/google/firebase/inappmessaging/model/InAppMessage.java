// Stand-in for Firebase In-App Messaging (not served): a message shown over the app.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}

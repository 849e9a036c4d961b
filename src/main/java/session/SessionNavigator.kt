package session

import android.app.Activity
import navigation.NavigationHelper

/** Starts the user's session in the app: opens the main screen. */
fun startSession(activity: Activity) = NavigationHelper.openMain(activity)

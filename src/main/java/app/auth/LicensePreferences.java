/*
 * Preference store opened under one fixed store name, which is handed to the parent constructor.
 */
package app.auth;

import preferences.PreferenceStore;

import android.content.Context;

public class LicensePreferences
        extends PreferenceStore
{
  public LicensePreferences(Context context)
  {
    super(context, "com.microblink.baltazar.preferences");
  }
}

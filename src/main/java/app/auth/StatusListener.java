/*
 * Start and stop callbacks that take a Context, plus a shared no-op instance for callers needing
 * no callbacks.
 */
package app.auth;

import android.content.Context;

public abstract interface StatusListener
{
  public static final StatusListener NO_OP = new StatusListener() {
    public void onStart(Context context)
    {
    }
    
    public void onStop(Context context) {}
  };
  
  public abstract void onStart(Context context);
  
  public abstract void onStop(Context context);
}

/*
 * Asks the stored checker to refresh its license state for the stored context with a true flag,
 * discarding any exception the refresh throws.
 */
package app.auth;

import android.content.Context;

public class CheckRunnable
        implements Runnable
{
  public final LicenseChecker checker;
  public final Context context;
  
  public CheckRunnable(LicenseChecker checker, Context context)
  {
    this.checker = checker;
    this.context = context;
  }
  
  public void run()
  {
    try
    {
      checker.refresh(context, true);
    }
    catch (Exception e) {}
  }
}

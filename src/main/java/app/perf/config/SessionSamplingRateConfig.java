/*
 * Names the session sampling rate flag through a sampling percentage key, a class-name string and
 * a remote key.
 */
package app.perf.config;

import app.perf.flag.ConfigFlag;

/** Config flag for the session sampling rate. */
public final class SessionSamplingRateConfig extends ConfigFlag {
  public static SessionSamplingRateConfig instance;

  /**
   * Unlike the network request flag, this one also overrides the percentage key.
   */
  @Override
  public String getSamplingPercentageKey() {
    return "sessions_sampling_percentage";
  }

  @Override
  public String getConfigClassName() {
    return "com.google.firebase.perf.SessionSamplingRate";
  }

  @Override
  public String getRemoteKey() {
    return "fpr_vc_session_sampling_rate";
  }
}

/*
 * Supplies the class-name string and remote key that identify the network request sampling rate
 * flag.
 */
package app.perf.config;

import app.perf.flag.ConfigFlag;

/** Config flag for the network request sampling rate. */
public final class NetworkRequestSamplingRateConfig extends ConfigFlag {

  public static NetworkRequestSamplingRateConfig instance;

  @Override
  public String getConfigClassName() {
    return "com.google.firebase.perf.NetworkRequestSamplingRate";
  }

  @Override
  public String getRemoteKey() {
    // Key for the remotely fetched value.
    return "fpr_vc_network_request_sampling_rate";
  }
}

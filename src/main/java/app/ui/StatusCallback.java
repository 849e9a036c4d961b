/*
 * Receives progress updates: timestamps, deadlines, network state, completion, or a failure's
 * exception.
 */
package app.ui;

public interface StatusCallback {

    void setTimestamp(long timestamp);

    void showNetworkState(NetworkState netState);

    void onComplete();

    void setDeadline(final long deadline);

    void onError(Exception e);
}

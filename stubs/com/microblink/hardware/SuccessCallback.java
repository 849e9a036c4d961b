// Stand-in for the vendor recognition SDK (not served): the answer to a camera request.
package com.microblink.hardware;

public interface SuccessCallback {
    void onOperationDone(boolean success);
}

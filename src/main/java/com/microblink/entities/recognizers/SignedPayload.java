package com.microblink.entities.recognizers;

import androidx.annotation.Keep;

/**
 * Holds a signed payload.
 */
public class SignedPayload {

    /**
     * Constructor. Only the payload is kept.
     *
     * @param payload the payload string
     * @param signature not stored
     * @param cert not stored
     */
    @Keep
    public SignedPayload(String payload, String signature, String cert) {
        // Only the payload is kept; the signature and certificate arguments are dropped.
        this.payload = payload;
    }

    /**
     * The payload string.
     */
    public String payload;
}

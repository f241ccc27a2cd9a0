package com.mibevo.MibevoClient.Endpoint;

public class MediaFormat {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public MediaFormat() {
    }
}

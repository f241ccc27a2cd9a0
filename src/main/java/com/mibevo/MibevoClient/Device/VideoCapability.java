package com.mibevo.MibevoClient.Device;

public class VideoCapability {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public VideoCapability() {
    }
}

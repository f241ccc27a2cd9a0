package com.mibevo.MibevoClient.Device;

public class VirtualVideoSource extends Device {
    /**
     * Passes objPtr to Device unchanged; the class adds only its source type enum.
     */
    public VirtualVideoSource(long objPtr) {
        super(objPtr);
    }

    public enum VirtualVideoSourceType {
        MIBEVO_VIRTUALVIDEOSOURCETYPE_Camera,
        MIBEVO_VIRTUALVIDEOSOURCETYPE_WindowShare
    }
}

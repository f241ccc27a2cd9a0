package com.mibevo.MibevoClient.Device;

public class LocalWindowShare extends Device {
    /**
     * Hands objPtr unchanged to Device; this class adds no members.
     */
    public LocalWindowShare(long objPtr) {
        super(objPtr);
    }
}

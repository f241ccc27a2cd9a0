package com.mibevo.MibevoClient.Device;

public class LocalMicrophone extends Device {
    /**
     * Hands objPtr unchanged to Device; this class adds no members.
     */
    public LocalMicrophone(long objPtr) {
        super(objPtr);
    }
}

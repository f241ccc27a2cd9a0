package com.mibevo.MibevoClient.Device;

public class RemoteSpeaker extends Device {
    /**
     * Hands objPtr unchanged to Device; this class adds no members.
     */
    public RemoteSpeaker(long objPtr) {
        super(objPtr);
    }
}

package com.mibevo.MibevoClient.Device;

public class RemoteMicrophone extends Device {
    /**
     * Hands objPtr unchanged to Device; this class adds no members.
     */
    public RemoteMicrophone(long objPtr) {
        super(objPtr);
    }
}

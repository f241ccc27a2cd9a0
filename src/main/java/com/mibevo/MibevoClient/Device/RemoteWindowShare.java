package com.mibevo.MibevoClient.Device;

public class RemoteWindowShare extends Device {
    /**
     * Passes objPtr to Device as given and adds nothing of its own.
     */
    public RemoteWindowShare(long objPtr) {
        super(objPtr);
    }
}

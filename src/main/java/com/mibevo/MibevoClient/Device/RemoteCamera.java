package com.mibevo.MibevoClient.Device;

public class RemoteCamera extends Device {
    /**
     * Passes objPtr to Device as given and adds nothing of its own.
     */
    public RemoteCamera(long objPtr) {
        super(objPtr);
    }
}

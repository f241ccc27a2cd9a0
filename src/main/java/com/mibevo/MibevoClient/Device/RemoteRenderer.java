package com.mibevo.MibevoClient.Device;

public class RemoteRenderer extends Device {
    /**
     * Passes objPtr to Device as given and adds nothing of its own.
     */
    public RemoteRenderer(long objPtr) {
        super(objPtr);
    }
}

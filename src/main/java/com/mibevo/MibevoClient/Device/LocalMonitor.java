package com.mibevo.MibevoClient.Device;

public class LocalMonitor extends Device {
    /**
     * Passes objPtr to Device as given and adds nothing of its own.
     */
    public LocalMonitor(long objPtr) {
        super(objPtr);
    }
}

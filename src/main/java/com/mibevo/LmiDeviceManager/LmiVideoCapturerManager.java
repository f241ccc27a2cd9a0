package com.mibevo.LmiDeviceManager;

/** Finds the device's cameras for the video engine and tells it, through the cookie it was made with, of each change. */
public abstract class LmiVideoCapturerManager {
    private final long cookie;
    /**
     * Starts empty, not null, so a change reported before any device list is set sends no devices.
     */
    String[] devicesArray = new String[0];

    LmiVideoCapturerManager(long cookie) {
        this.cookie = cookie;
    }

    abstract void enumerateDevices() throws Exception;

    public abstract boolean startDeviceDetector();

    public abstract boolean stopDeviceDetector();

    /**
     * Sends devicesArray as it is at this moment, so set it before calling.
     */
    void processDeviceChange() {
        deviceChangedNative(cookie, devicesArray);
    }

    void processAvailable(String deviceId, boolean available) {
        deviceAvailabilityChangedNative(cookie, deviceId, available);
    }

    private native void deviceChangedNative(long cookie, String[] devices);

    private native void deviceAvailabilityChangedNative(long cookie, String deviceId, boolean available);
}

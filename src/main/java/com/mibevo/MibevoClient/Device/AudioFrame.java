package com.mibevo.MibevoClient.Device;

public class AudioFrame {
    private long objPtr;

    public long GetObjectPtr() {
        return objPtr;
    }

    public AudioFrame(long objPtr) {
        // Keeps what constructCopyNative returns, not the pointer passed in.
        this.objPtr = constructCopyNative(objPtr);
    }

    protected void dispose() {
        // Zeroing objPtr below makes a later call, e.g. from finalize, do nothing.
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private native long constructCopyNative(long objPtr);
    private native void destructNative(long objPtr);
}

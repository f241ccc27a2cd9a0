package com.mibevo.MibevoClient;

public class NetworkInterface {
    private long objPtr;

    public long GetObjectPtr() {
        return objPtr;
    }

    public NetworkInterface(long objPtr) {
        // Keeps what constructCopyNative returns, not the pointer passed in.
        this.objPtr = constructCopyNative(objPtr);
    }

    protected void dispose() {
        // Zeroing objPtr below makes any later call do nothing.
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // super.finalize still runs if freeing the native object throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    private native long constructCopyNative(long objPtr);
    private native void destructNative(long objPtr);

    public enum NetworkInterfaceTransportType {
        MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling,
        MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media
    }

    public enum NetworkInterfaceState {
        MIBEVO_NETWORKINTERFACESTATE_Up,
        MIBEVO_NETWORKINTERFACESTATE_Down
    }
}

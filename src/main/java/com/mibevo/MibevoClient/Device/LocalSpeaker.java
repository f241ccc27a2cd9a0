/*
 * Wraps a native speaker behind a long handle and forwards each query and playback call to a
 * private native method with that handle. The handle is set in the constructor, released once by
 * dispose or at finalization, then reset to 0.
 */
package com.mibevo.MibevoClient.Device;

public class LocalSpeaker {
    private long objPtr;

    public long GetObjectPtr() {
        return objPtr;
    }

    public LocalSpeaker(long objPtr){
        // Stores the handle returned by the native call, not the argument, so the caller's pointer
        // and this object's handle are separate values.
        this.objPtr=constructCopyNative(objPtr);
    }


    protected void dispose() {
        // The zero check keeps a released handle away from destructNative; zeroing afterwards
        // makes repeat calls, including the one from finalize, do nothing.
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize still runs, from the finally block, even when dispose throws.
        try{
            dispose();
        }
        finally {
            super.finalize();
        }
    }

    private native long constructCopyNative(long objPtr);
    private native void destructNative(long objPtr);
    private native String getIdNative(long objPtr);
    private native String getNameNative(long objPtr);
    private native int getVolumeNative(long objPtr);
    private native boolean isPausedNative(long objPtr);
    private native void pauseNative(long objPtr);
    private native void playToneNative(long objPtr,char tone);
    private native void resumeNative(long objPtr);
    private native void setVolumeNative(long objPtr,int volume);
    private native void stopSoundNative(long objPtr);



    /// MibevoLocalSpeakerRoute Enumeration
    /// Program Routing Type
    public enum LocalSpeakerRoute {
        MIBEVO_LOCALSPEAKERROUTE_Handset ,

        MIBEVO_LOCALSPEAKERROUTE_Speakerphone ,

        MIBEVO_LOCALSPEAKERROUTE_Bluetooth ,

        MIBEVO_LOCALSPEAKERROUTE_Auto

    };


    /// MibevoLocalSpeakerRouteInfo Structure
    public class LocalSpeakerRouteInfo{
        @Override
        public boolean equals(Object obj) {
            // Equal only when both descriptions match and both enums are the same constant; a null
            // description on this side throws.
            return (obj instanceof LocalSpeakerRouteInfo && this.description.equals(((LocalSpeakerRouteInfo)obj).description) && this.portType == ((LocalSpeakerRouteInfo)obj).portType);
        }
        public String description = new String();
        /**
         * Defaults to the first declared constant, Handset.
         */
        public LocalSpeakerRoute portType = LocalSpeakerRoute.values()[0];
    }

    public String id = new String();
    public String name = new String();

    /**
     * Reads through the native handle on each call; this class never writes the public id field.
     */
    public String getId() {
        return getIdNative(objPtr);
    }

    public String getName(){
        return getNameNative(objPtr);
    }

    public int getVolume(){
        return getVolumeNative(objPtr);
    }

    public boolean isPaused(){
        return isPausedNative(objPtr);
    }

    public void pause(){
        pauseNative(objPtr);
    }
    public void playTone(char tone){
        playToneNative(objPtr,tone);
    }
    public void resume(){
        resumeNative(objPtr);
    }
    public void setVolume(int volume){
        setVolumeNative(objPtr,volume);
    }
    public void stopSound(){
        stopSoundNative(objPtr);
    }



}

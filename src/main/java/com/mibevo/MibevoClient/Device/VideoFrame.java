/*
 * Wraps a native video frame behind a long handle. The frame is either built from a caller's byte
 * buffer and layout or made from an existing native frame pointer. Every getter passes the handle
 * to a matching native method, exposing the whole buffer, the format, timing, and per-plane data,
 * size, offset, pitch, width and height for the Y, Cb and Cr planes. dispose releases the handle
 * once and zeroes it, and finalize calls dispose as a fallback.
 */
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

public class VideoFrame {
    private long objPtr;

    public long GetObjectPtr() {
        return objPtr;
    }

    public VideoFrame(MediaFormat mediaFormat, byte[] data, int pitch, int width, int height) {
        // No size check happens here: the format, data array, pitch, width and height all go to
        // native code unchanged, and the returned handle is kept.
        this.objPtr = constructFromKnownFormatWithExternalBufferNative(mediaFormat, data, pitch, width, height);
    }

    public VideoFrame(long objPtr){
        // Keeps the handle returned by the native call, which is a separate value from the pointer
        // passed in.
        this.objPtr=constructCopyNative(objPtr);
    }



    protected void dispose() {
        // The zero check keeps a released handle away from destructNative, and zeroing afterwards
        // makes a second dispose, such as the one from finalize, do nothing.
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize still runs, from the finally block, even if dispose throws.
        try{
            dispose();
        }
        finally {
            super.finalize();
        }
    }

    private native long constructCopyNative(long objPtr);

    private native long constructFromKnownFormatWithExternalBufferNative(MediaFormat mediaFormat, byte[] data, int pitch, int width, int height);

    private native void destructNative(long objPtr);

    private native byte[] getDataNative(long objPtr);

    private native byte[] getDataCbNative(long objPtr);

    private native byte[] getDataCrNative(long objPtr);

    private native byte[] getDataYNative(long objPtr);

    private native long getElapsedTimeNative(long objPtr);

    private native String getFormatNative(long objPtr);

    private native int getHeightNative(long objPtr);

    private native int getHeightCbNative(long objPtr);

    private native int getHeightCrNative(long objPtr);

    private native int getHeightYNative(long objPtr);

    private native int getOffsetCbNative(long objPtr);

    private native int getOffsetCrNative(long objPtr);

    private native int getOffsetYNative(long objPtr);

    private native int getPitchCbNative(long objPtr);

    private native int getPitchCrNative(long objPtr);

    private native int getPitchYNative(long objPtr);

    private native int getSizeNative(long objPtr);

    private native int getSizeCbNative(long objPtr);

    private native int getSizeCrNative(long objPtr);

    private native int getSizeYNative(long objPtr);

    private native long getTimestampNative(long objPtr);

    private native int getWidthNative(long objPtr);

    private native int getWidthCbNative(long objPtr);

    private native int getWidthCrNative(long objPtr);

    private native int getWidthYNative(long objPtr);

    private native boolean setTimePropertiesNative(long objPtr, long timeStamp, long elapsedTime);

    /**
     * Returns the array the native layer produces for the whole frame; the getters below return
     * the Y, Cb and Cr planes separately.
     */
    public byte[] getData(){
        return getDataNative(objPtr);
    }
    public byte[] getDataCb(){
        return getDataCbNative(objPtr);
    }

    public byte[] getDataCr(){
        return getDataCrNative(objPtr);
    }

    public byte[] getDataY(){
        return getDataYNative(objPtr);
    }

    public long getElapsedTime(){
        return getElapsedTimeNative(objPtr);
    }

    public String getFormat(){
        return getFormatNative(objPtr);
    }

    /**
     * Whole-frame height; getHeightY, getHeightCb and getHeightCr give each plane's own value, and
     * the plane getters for width, pitch, offset and size follow the same split.
     */
    public int getHeight(){
        return getHeightNative(objPtr);
    }

    public int getHeightCb(){
        return getHeightCbNative(objPtr);
    }

    public int getHeightCr(){
        return getHeightCrNative(objPtr);
    }

    public int getHeightY(){
        return getHeightYNative(objPtr);
    }

    public int getOffsetCb(){
        return getOffsetCbNative(objPtr);
    }

    public int getOffsetCr(){
        return getOffsetCrNative(objPtr);
    }

    public int getOffsetY(){
        return getOffsetYNative(objPtr);
    }

    public int getPitchCb(){
        return getPitchCbNative(objPtr);
    }

    public int getPitchCr(){
        return getPitchCrNative(objPtr);
    }

    public int getPitchY(){
        return getPitchYNative(objPtr);
    }

    public int getSize(){
        return getSizeNative(objPtr);
    }

    public int getSizeCb(){
        return getSizeCbNative(objPtr);
    }

    public int getSizeCr(){
        return getSizeCrNative(objPtr);
    }

    public int getSizeY(){
        return getSizeYNative(objPtr);
    }

    public long getTimestamp(){
        return getTimestampNative(objPtr);
    }

    public int getWidth(){
        return getWidthNative(objPtr);
    }

    public int getWidthCb(){
        return getWidthCbNative(objPtr);
    }

    public int getWidthCr(){
        return getWidthCrNative(objPtr);
    }

    public int getWidthY(){
        return getWidthYNative(objPtr);
    }

    /**
     * Sets the timestamp and the elapsed time in a single native call and returns that call's
     * boolean result.
     */
    public boolean setTimeProperties(long timestamp, long elapsedTime){
        return setTimePropertiesNative(objPtr,timestamp,elapsedTime);
    }
}

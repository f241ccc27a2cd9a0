/*
 * Wraps a native virtual window share behind a long handle and relays three callbacks to an
 * optional IConstruct listener. The pointer constructor leaves the listener null. The other
 * constructor records the listener and creates a native share from an id, a name and an
 * application name. Setup calls attach the share to local or remote renderers, place it in a local
 * renderer, and set the frame interval, scale, latency profile, preview label or window
 * constraints, each returning the native result. Frames come in through onFrame together with
 * their format, and dispose releases the handle once, with finalize as a fallback.
 */
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

public class VirtualWindowShare {
    private long objPtr;

    public long GetObjectPtr(){
        return this.objPtr;
    }

    public VirtualWindowShare(long objPtr){
        // No listener is set on this path, so the three callback methods do nothing for shares
        // built here.
        this.objPtr=constructCopyNative(objPtr);
    }

    public VirtualWindowShare(String id, String name, String applicationName,IConstruct i){
        // The listener is stored before the native share is created; the three strings go only to
        // native code and are not copied into the public fields of the same names.
        Construct=i;
        this.objPtr=constructNative(id,name,applicationName);
    }

    protected void dispose(){
        // The zero check keeps a released handle away from destructNative, and zeroing makes
        // repeated dispose calls do nothing.
        if (objPtr!=0){
            destructNative(objPtr);
        }
        objPtr=0;
    }

    @Override
    protected void finalize() throws Throwable {
        try{
            // super.finalize still runs, from the finally block, even if dispose throws.
            dispose();
        }
        finally {
            super.finalize();
        }
    }

    private native long constructCopyNative(long objPtr);
    private native long constructNative(String id, String name, String  applicationName);
    private native void destructNative(long objPtr);
    private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native  void clearConstraintsNative(long objPtr);
    private native  String getApplicationNameNative(long objPtr);
    private native  String getIdNative(long objPtr);
    private native  String getNameNative(long objPtr);
    private native  String getPreviewLabelNative(long objPtr);
    private native  void onFrameNative(long objPtr, VideoFrame videoFrame, MediaFormat mediaFormat);
    private native  boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native  boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native  boolean setBoundsConstraintsNative(long objPtr, long bestFrameIntervalMs, long worstFrameIntervalMs, int minWindowWidth, int minWindowHeight, int maxWindowWidth, int maxWindowHeight);
    private native  boolean setDiscreteConstraintsNative(long objPtr, long frameIntervalMs, long startDelayMs, int windowWidth, int windowHeight, float scaleFactor);
    private native  boolean setFrameIntervalNative(long objPtr, long frameIntervalMs);
    private native  boolean setLowLatencyProfileNative(long objPtr, boolean enabled);
    private native  boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer, int xPercentage, int yPercentage, int widthPercentage, int heightPercentage, long layer);
    private native  boolean setPreviewLabelNative(long objPtr, String previewLabel);
    private native  boolean setScaleFactorNative(long objPtr, float scaleFactor);

    /**
     * Listener for the forwarded callbacks: reconfigure and start receive the handle, media format
     * and nominal frame interval, while stop receives only the handle.
     */
    public interface IConstruct{
        void reconfigureCallback(long windowShareHandle,MediaFormat mediaFormat,long nominalFrameInterval);
        void startCallback(long windowShareHandle,MediaFormat mediaFormat,long nominalFrameInterval);
        void stopCallback(long windowShareHandle);
    }

    /**
     * Null when the pointer constructor was used, which is why each callback method checks it
     * before forwarding.
     */
    private IConstruct Construct;

    /// VirtualWindowShareState Enumeration
    public enum VirtualWindowShareState {

        MIBEVO_VIRTUALWINDOWSHARESTATE_Ok,

        MIBEVO_VIRTUALWINDOWSHARESTATE_NotVisible,

        MIBEVO_VIRTUALWINDOWSHARESTATE_Minimized,

        MIBEVO_VIRTUALWINDOWSHARESTATE_Closed,

        MIBEVO_VIRTUALWINDOWSHARESTATE_MiscError
    };

    /**
     * Forwards unchanged to the listener; the handle comes from the caller's argument, not from
     * objPtr.
     */
    public void reconfigureCallback(long windowShareHandle,MediaFormat mediaFormat,long nominalFrameInterval) {
        if (Construct!=null){
            Construct.reconfigureCallback(windowShareHandle,mediaFormat,nominalFrameInterval);
        }
    }


    public void startCallback(long windowShareHandle,MediaFormat mediaFormat,long nominalFrameInterval) {
        if (Construct!=null){
            Construct.startCallback(windowShareHandle,mediaFormat,nominalFrameInterval);
        }
    }


    public void stopCallback(long windowShareHandle) {
        if (Construct!=null){
            Construct.stopCallback(windowShareHandle);
        }
    }

    /* Identifier of the virtual window share */
    public String id=new String();

    // Name of the virtual window share
    public String name=new String();

    // Name of the application
    public String applicationName=new String();


    /**
     * Unlike the other renderer calls, this one returns a long from native code rather than a
     * boolean.
     */
    public long addToLocalRenderer(LocalRenderer renderer){
        return addToLocalRendererNative(objPtr,renderer);
    }

    public boolean addToRemoteRenderer(RemoteRenderer renderer){
        return addToRemoteRendererNative(objPtr,renderer);
    }

    public void clearConstraints(){
        clearConstraintsNative(objPtr);
    }

    public String getApplicationName(){
        return getApplicationNameNative(objPtr);
    }

    /**
     * Read from the native share on each call; the public id field is independent of this value.
     */
    public String getId(){
        return getIdNative(objPtr);
    }

    public String getName(){
        return getNameNative(objPtr);
    }

    public String getPreviewLabel(){
        return getPreviewLabelNative(objPtr);
    }

    /**
     * Hands the frame object and its format to native code together with this share's handle.
     */
    public void onFrame(VideoFrame videoFrame, MediaFormat mediaFormat){
        onFrameNative(objPtr,videoFrame,mediaFormat);
    }

    public boolean removeFromLocalRenderer(LocalRenderer renderer){
        return removeFromLocalRendererNative(objPtr,renderer);
    }

    public boolean removeFromRemoteRenderer(RemoteRenderer renderer){
        return removeFromRemoteRendererNative(objPtr,renderer);
    }

    public boolean setBoundsConstraints(long bestFrameIntervalMs, long worstFrameIntervalMs, int minWindowWidth, int minWindowHeight, int maxWindowWidth, int maxWindowHeight){
        // The bounds form takes a range: best and worst frame intervals, plus minimum and maximum
        // window width and height.
        return setBoundsConstraintsNative(objPtr,bestFrameIntervalMs,worstFrameIntervalMs,minWindowWidth,minWindowHeight,maxWindowWidth,maxWindowHeight);
    }

    public boolean setDiscreteConstraints(long frameIntervalMs, long startDelayMs, int windowWidth, int windowHeight, float scaleFactor){
        // The discrete form takes single values: one frame interval, a start delay, one window
        // size and a scale factor.
        return setDiscreteConstraintsNative(objPtr,frameIntervalMs,startDelayMs,windowWidth,windowHeight,scaleFactor);
    }

    public boolean setFrameInterval(long frameIntervalMs){
        return setFrameIntervalNative(objPtr,frameIntervalMs);
    }

    public boolean setLowLatencyProfile(boolean enabled){
        return setLowLatencyProfileNative(objPtr,enabled);
    }

    public boolean setPositionInLocalRenderer(LocalRenderer renderer, int xPercentage, int yPercentage, int widthPercentage, int heightPercentage, long layer){
        // The four percentages and the layer reach native code unchanged, with no range check made
        // here.
        return setPositionInLocalRendererNative(objPtr, renderer,xPercentage,yPercentage,widthPercentage,heightPercentage,layer);
    }

    public boolean setPreviewLabel(String previewLabel){
        return setPreviewLabelNative(objPtr,previewLabel);
    }

    public boolean setScaleFactor(float scaleFactor){
        return setScaleFactorNative(objPtr,scaleFactor);
    }
}

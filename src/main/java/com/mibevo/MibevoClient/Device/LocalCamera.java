package com.mibevo.MibevoClient.Device;

import java.util.ArrayList;

/** The Class LocalCamera. */
public class LocalCamera {

  /** The Interface IGetVideoCapabilitiesAsync. */
  // Nested Interface Definitions -------------------
  public static interface IGetVideoCapabilitiesAsync {

    /**
     * On get video capabilities complete.
     * 
     * @param videoCapabilities the video capabilities
     */
    public void onGetVideoCapabilitiesComplete(
            ArrayList<VideoCapability> videoCapabilities);
  }

  /** The Enum LocalCameraPosition. */
  // Static Data Members ----------------------------
  public static enum LocalCameraPosition {

    /** The mibevo localcamerapositio n_ unknown. */
    MIBEVO_LOCALCAMERAPOSITION_Unknown,

    /** The mibevo localcamerapositio n_ front. */
    MIBEVO_LOCALCAMERAPOSITION_Front,

    /** The mibevo localcamerapositio n_ back. */
    MIBEVO_LOCALCAMERAPOSITION_Back
  }

  /** The Enum LocalCameraTradeOffProfile. */
  public static enum LocalCameraTradeOffProfile {

    /** The mibevo localcameratradeoffprofil e_ high. */
    MIBEVO_LOCALCAMERATRADEOFFPROFILE_High,

    /** The mibevo localcameratradeoffprofil e_ medium. */
    MIBEVO_LOCALCAMERATRADEOFFPROFILE_Medium,

    /** The mibevo localcameratradeoffprofil e_ low. */
    MIBEVO_LOCALCAMERATRADEOFFPROFILE_Low
  }

  /** The get video capabilities async. */
  private IGetVideoCapabilitiesAsync GetVideoCapabilitiesAsync; // Postback delegate

  /** The id. */
  // Data Members -----------
  public String id = new String();

  /** The name. */
  public String name = new String();

  /** The obj ptr. */
  private long objPtr = 0;

  /**
   * Native handle owned by this instance. It is 0 before construction sets it and again after
   * dispose.
   */
  public long GetObjectPtr() {
    return objPtr;
  }

  public LocalCamera(long nativeObjPointer) {
  
  	// The handle kept is the one the native call returns, not nativeObjPointer. dispose releases
  	// that returned handle.
  	objPtr = constructCopyNative(nativeObjPointer);
  }

  private native long constructCopyNative(long nativeObjPointer);

  /**
   * Dispose.
   */
  protected void dispose() {
    // Guard so destructNative never receives 0. With the reset below, repeated dispose calls,
    // including the one from finalize, release only once.
    if (objPtr != 0) {
      destructNative(objPtr);
    }
    objPtr = 0;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#finalize()
   */
  @Override
  protected void finalize() throws Throwable {
    // Outside this package and its subclasses, dispose cannot be called, so release happens here.
    // The finally block still runs super.finalize if dispose throws.
    try {
      dispose();
    } finally {
      super.finalize();
    }
  }

  private native void destructNative(long objPtr);

  /* On get video capabilities complete. */
  public void onGetVideoCapabilitiesComplete(ArrayList<VideoCapability> videoCapabilities) {
    // Completion entry point for getVideoCapabilitiesAsync. If no callback has been saved, the
    // result is dropped. Only the most recently saved callback receives it.
    if (GetVideoCapabilitiesAsync != null) {
      GetVideoCapabilitiesAsync.onGetVideoCapabilitiesComplete(videoCapabilities);
    }
  }

  // Public Instance Methods ------------------------
  /**
   * Adds the to local renderer.
   * 
   * @param localRenderer the local renderer
   * @return the long
   */
  public long addToLocalRenderer(LocalRenderer localRenderer) {

    // Unlike the other add and remove methods, this returns a long, handed back from native code
    // unchanged.
    return addToLocalRendererNative(objPtr, localRenderer);
  }

  private native long addToLocalRendererNative(long objPtr, LocalRenderer localRenderer);

  /**
   * Adds the to remote renderer.
   * 
   * @param remoteRenderer the remote renderer
   * @return true, if successful
   */
  public boolean addToRemoteRenderer(RemoteRenderer remoteRenderer) {

    return addToRemoteRendererNative(objPtr, remoteRenderer);
  }

  private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer remoteRenderer);

  /**
   * Allow remote camera control.
   * 
   * @param allow the allow
   * @return true, if successful
   */
  public boolean allowRemoteCameraControl(boolean allow) {

    return allowRemoteCameraControlNative(objPtr, allow);
  }

  private native boolean allowRemoteCameraControlNative(long objPtr, boolean allow);

  /**
   * Control ptz.
   * 
   * @param panPosition the pan position
   * @param tiltPosition the tilt position
   * @param zoomPosition the zoom position
   * @return true, if successful
   */
  public boolean controlPTZ(int panPosition, int tiltPosition, int zoomPosition) {

    // The three positions are forwarded as given. No range is checked on the Java side.
    return controlPTZNative(objPtr, panPosition, tiltPosition, zoomPosition);
  }

  private native boolean controlPTZNative(long objPtr, int panPosition, int tiltPosition,
          int zoomPosition);

  /**
   * Control ptz start.
   * 
   * @param direction the direction
   * @param delay the delay
   * @return true, if successful
   */
  public boolean controlPTZStart(CameraControlCapabilities.CameraControlDirection direction,
          long delay) {

    // Nothing on the Java side records that a start is pending. controlPTZStop calls native code
    // whether or not a start came first.
    return controlPTZStartNative(objPtr, direction, delay);
  }

  private native boolean controlPTZStartNative(long objPtr,
          CameraControlCapabilities.CameraControlDirection direction, long delay);

  /**
   * Control ptz stop.
   * 
   * @return true, if successful
   */
  public boolean controlPTZStop() {

    return controlPTZStopNative(objPtr);
  }

  private native boolean controlPTZStopNative(long objPtr);

  /**
   * Gets the backlight compensation.
   * 
   * @return true, if successful
   */
  public boolean getBacklightCompensation() {

    return getBacklightCompensationNative(objPtr);
  }

  private native boolean getBacklightCompensationNative(long objPtr);

  /**
   * Gets the control capabilities.
   * 
   * @return the control capabilities
   */
  public CameraControlCapabilities getControlCapabilities() {

    return getControlCapabilitiesNative(objPtr);
  }

  private native CameraControlCapabilities getControlCapabilitiesNative(long objPtr);

  /**
   * Gets the framerate trade off profile.
   * 
   * @return the framerate trade off profile
   */
  public LocalCameraTradeOffProfile getFramerateTradeOffProfile() {

    return getFramerateTradeOffProfileNative(objPtr);
  }

  private native LocalCameraTradeOffProfile getFramerateTradeOffProfileNative(long objPtr);

  /**
   * Gets the id.
   * 
   * @return the id
   */
  public String getId() {

    return getIdNative(objPtr);
  }

  private native String getIdNative(long objPtr);

  /**
   * Gets the name.
   * 
   * @return the name
   */
  public String getName() {

    return getNameNative(objPtr);
  }

  private native String getNameNative(long objPtr);

  /**
   * Gets the position.
   * 
   * @return the position
   */
  public LocalCameraPosition getPosition() {

    return getPositionNative(objPtr);
  }

  private native LocalCameraPosition getPositionNative(long objPtr);

  /**
   * Gets the preview label.
   * 
   * @return the preview label
   */
  public String getPreviewLabel() {

    return getPreviewLabelNative(objPtr);
  }

  private native String getPreviewLabelNative(long objPtr);

  /**
   * Gets the resolution trade off profile.
   * 
   * @return the resolution trade off profile
   */
  public LocalCameraTradeOffProfile getResolutionTradeOffProfile() {

    return getResolutionTradeOffProfileNative(objPtr);
  }

  private native LocalCameraTradeOffProfile getResolutionTradeOffProfileNative(long objPtr);

  /**
   * Gets the video capabilities.
   * 
   * @param videoCapabilities the video capabilities
   * @return true, if successful
   */
  public boolean getVideoCapabilities(ArrayList<VideoCapability> videoCapabilities) {

    // The caller's list goes to native code as is. This method neither clears nor copies it, and
    // the boolean is returned unchanged.
    return getVideoCapabilitiesNative(objPtr, videoCapabilities);
  }

  private native boolean getVideoCapabilitiesNative(long objPtr,
          ArrayList<VideoCapability> videoCapabilities);

  /**
   * Gets the video capabilities async.
   * 
   * @param getVideoCaps the get video caps
   * @return true, if successful
   */
  public boolean getVideoCapabilitiesAsync(IGetVideoCapabilitiesAsync getVideoCaps) {

    // The callback is saved before the native request, so a completion arriving while that call
    // runs already finds it. It stays saved even when the native call returns false. A later call
    // replaces it, so if two requests are in flight, both results go to the newer callback.
    GetVideoCapabilitiesAsync = getVideoCaps; // Save callback
    return getVideoCapabilitiesAsyncNative(objPtr);
  }

  private native boolean getVideoCapabilitiesAsyncNative(long objPtr);

  /**
   * Checks if is control digital.
   * 
   * @return true, if successful
   */
  public boolean isControlDigital() {

    return isControlDigitalNative(objPtr);
  }

  private native boolean isControlDigitalNative(long objPtr);

  /**
   * Checks if is paused.
   * 
   * @return true, if successful
   */
  public boolean isPaused() {

    return isPausedNative(objPtr);
  }

  private native boolean isPausedNative(long objPtr);

  /**
   * Checks if is suspended.
   * 
   * @return true, if successful
   */
  public boolean isSuspended() {

    return isSuspendedNative(objPtr);
  }

  private native boolean isSuspendedNative(long objPtr);

  /**
   * Removes the from local renderer.
   * 
   * @param localRenderer the local renderer
   * @return true, if successful
   */
  public boolean removeFromLocalRenderer(LocalRenderer localRenderer) {

    return removeFromLocalRendererNative(objPtr, localRenderer);
  }

  private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer localRenderer);

  /**
   * Removes the from remote renderer.
   * 
   * @param remoteRenderer the remote renderer
   * @return true, if successful
   */
  public boolean removeFromRemoteRenderer(RemoteRenderer remoteRenderer) {

    return removeFromRemoteRendererNative(objPtr, remoteRenderer);
  }

  private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer remoteRenderer);

  /**
   * Resume.
   */
  public void resume() {

    resumeNative(objPtr);
  }

  private native void resumeNative(long objPtr);

  /**
   * Sets the aspect ratio constraint.
   * 
   * @param width the width
   * @param height the height
   * @return true, if successful
   */
  public boolean setAspectRatioConstraint(int width, int height) {

    return setAspectRatioConstraintNative(objPtr, width, height);
  }

  private native boolean setAspectRatioConstraintNative(long objPtr, int width, int height);

  /**
   * Sets the backlight compensation.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean setBacklightCompensation(boolean enable) {

    return setBacklightCompensationNative(objPtr, enable);
  }

  private native boolean setBacklightCompensationNative(long objPtr, boolean enable);

  /**
   * Sets the bounds constraint.
   * 
   * @param minWidth the min width
   * @param minHeight the min height
   * @param maxWidth the max width
   * @param maxHeight the max height
   * @param minFrameInterval the min frame interval
   * @param maxFrameInterval the max frame interval
   * @param ratioWidth the ratio width
   * @param ratioHeight the ratio height
   * @param period the period
   * @return true, if successful
   */
  public boolean setBoundsConstraint(int minWidth, int minHeight, int maxWidth, int maxHeight,
          long minFrameInterval, long maxFrameInterval,
          int ratioWidth, int ratioHeight, int period) {

    // The nine values are forwarded in declared order with no Java-side check. A swapped minimum
    // and maximum, or width and height, reaches native code as passed.
    return setBoundsConstraintNative(objPtr, minWidth, minHeight, maxWidth, maxHeight,
            minFrameInterval, maxFrameInterval, ratioWidth, ratioHeight, period);
  }

  private native boolean setBoundsConstraintNative(long objPtr, int minWidth, int minHeight,
          int maxWidth, int maxHeight, long minFrameInterval, long maxFrameInterval,
          int ratioWidth, int ratioHeight, int period);

  /**
   * Sets the capabilities constraint.
   * 
   * @param videoCapabilities the video capabilities
   * @param period the period
   * @return true, if successful
   */
  public boolean setCapabilitiesConstraint(ArrayList<VideoCapability> videoCapabilities, int period) {

    // The list and period are forwarded unchanged. An empty list is passed through like any other.
    return setCapabilitiesConstraintNative(objPtr, videoCapabilities, period);
  }

  private native boolean setCapabilitiesConstraintNative(long objPtr,
          ArrayList<VideoCapability> videoCapabilities, int period);

  /**
   * Sets the constraints.
   * 
   * @param minWidth the min width
   * @param minHeight the min height
   * @param maxWidth the max width
   * @param maxHeight the max height
   * @param maxFrameRate the max frame rate
   * @param maxIFrameInterval the max i frame interval
   * @param minBitRate the min bit rate
   * @param maxBitRate the max bit rate
   * @param bitRateChangeDuration the bit rate change duration
   * @param videoCapabilities the video capabilities
   * @return true, if successful
   */
  public boolean setConstraints(int minWidth, int minHeight, int maxWidth, int maxHeight,
          int maxFrameRate, int maxIFrameInterval, int minBitRate, int maxBitRate,
          int bitRateChangeDuration, ArrayList<VideoCapability> videoCapabilities) {

    // The nine ints and the capability list are forwarded in declared order. Nothing here checks
    // that minimums are below maximums.
    return setConstraintsNative(objPtr, minWidth, minHeight, maxWidth, maxHeight, maxFrameRate,
            maxIFrameInterval, minBitRate, maxBitRate, bitRateChangeDuration, videoCapabilities);
  }

  private native boolean setConstraintsNative(long objPtr, int minWidth, int minHeight,
          int maxWidth, int maxHeight, int maxFrameRate, int maxIFrameInterval, int minBitRate,
          int maxBitRate, int bitRateChangeDuration, ArrayList<VideoCapability> videoCapabilities);

  /**
   * Sets the control capabilities.
   * 
   * @param controlCapabilities the control capabilities
   * @return true, if successful
   */
  public boolean setControlCapabilities(CameraControlCapabilities controlCapabilities) {

    return setControlCapabilitiesNative(objPtr, controlCapabilities);
  }

  private native boolean setControlCapabilitiesNative(long objPtr,
          CameraControlCapabilities controlCapabilities);

  /**
   * Sets the control digital.
   * 
   * @param enable the new control digital
   */
  public void setControlDigital(boolean enable) {

    // Returns nothing, so there is no success flag. isControlDigital reads the setting back.
    setControlDigitalNative(objPtr, enable);
  }

  private native void setControlDigitalNative(long objPtr, boolean enable);

  /**
   * Sets the framerate trade off profile.
   * 
   * @param tradeOffProfile the trade off profile
   * @return true, if successful
   */
  public boolean setFramerateTradeOffProfile(LocalCameraTradeOffProfile tradeOffProfile) {

    return setFramerateTradeOffProfileNative(objPtr, tradeOffProfile);
  }

  private native boolean setFramerateTradeOffProfileNative(long objPtr,
          LocalCameraTradeOffProfile tradeOffProfile);

  /**
   * Sets the max constraint.
   * 
   * @param maxWidth the max width
   * @param maxHeight the max height
   * @param maxDuration the max duration
   * @return true, if successful
   */
  public boolean setMaxConstraint(int maxWidth, int maxHeight, long maxDuration) {

    // maxDuration is a long while the sizes are ints. All three go to native code unchanged.
    return setMaxConstraintNative(objPtr, maxWidth, maxHeight, maxDuration);
  }

  private native boolean setMaxConstraintNative(long objPtr, int maxWidth, int maxHeight,
          long maxDuration);

  /**
   * Sets the nudge times.
   * 
   * @param capabilityNegotiationDuration the capability negotiation duration
   * @param incrementReductionDuration the increment reduction duration
   * @param incrementIncreaseDuration the increment increase duration
   * @return true, if successful
   */
  public boolean setNudgeTimes(long capabilityNegotiationDuration, long incrementReductionDuration,
          long incrementIncreaseDuration) {

    // The three durations are longs forwarded in declared order. Their units are whatever native
    // code applies.
    return setNudgeTimesNative(objPtr, capabilityNegotiationDuration, incrementReductionDuration,
            incrementIncreaseDuration);
  }

  private native boolean setNudgeTimesNative(long objPtr, long capabilityNegotiationDuration,
          long incrementReductionDuration, long incrementIncreaseDuration);

  /**
   * Sets the orientation.
   * 
   * @param orientation the orientation
   * @param mirror the mirror
   * @return true, if successful
   */
  public boolean setOrientation(Device.DeviceOrientation orientation, boolean mirror) {

    // Takes the orientation enum declared in Device rather than one of its own.
    return setOrientationNative(objPtr, orientation, mirror);
  }

  private native boolean setOrientationNative(long objPtr, Device.DeviceOrientation orientation,
          boolean mirror);

  /**
   * Sets the position in local renderer.
   * 
   * @param localRenderer the local renderer
   * @param left the left
   * @param top the top
   * @param width the width
   * @param height the height
   * @param zOrder the z order
   * @return true, if successful
   */
  public boolean setPositionInLocalRenderer(LocalRenderer localRenderer, int left, int top,
          int width, int height, long zOrder) {

    // zOrder is a long while the rectangle values are ints. All are forwarded unchanged.
    return setPositionInLocalRendererNative(objPtr, localRenderer, left, top, width, height, zOrder);
  }

  private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer localRenderer,
          int left, int top, int width, int height, long zOrder);

  /**
   * Sets the preview label.
   * 
   * @param previewLabel the preview label
   * @return true, if successful
   */
  public boolean setPreviewLabel(String previewLabel) {

    // getPreviewLabel reads this value back. The stream label set below has no getter in this
    // class.
    return setPreviewLabelNative(objPtr, previewLabel);
  }

  private native boolean setPreviewLabelNative(long objPtr, String previewLabel);

  /**
   * Sets the preview stream label.
   * 
   * @param previewStreamLabel the preview stream label
   * @return true, if successful
   */
  public boolean setPreviewStreamLabel(String previewStreamLabel) {

    return setPreviewStreamLabelNative(objPtr, previewStreamLabel);
  }

  private native boolean setPreviewStreamLabelNative(long objPtr, String previewStreamLabel);

  /**
   * Sets the resolution trade off profile.
   * 
   * @param tradeOffProfile the trade off profile
   * @return true, if successful
   */
  public boolean setResolutionTradeOffProfile(LocalCameraTradeOffProfile tradeOffProfile) {

    return setResolutionTradeOffProfileNative(objPtr, tradeOffProfile);
  }

  private native boolean setResolutionTradeOffProfileNative(long objPtr,
          LocalCameraTradeOffProfile tradeOffProfile);

  /**
   * Sets the target bit rate.
   * 
   * @param bitRate the new target bit rate
   */
  public void setTargetBitRate(int bitRate) {

    // Returns nothing, so a rejected bit rate is not reported to the caller.
    setTargetBitRateNative(objPtr, bitRate);
  }

  private native void setTargetBitRateNative(long objPtr, int bitRate);

  /**
   * Show camera control.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean showCameraControl(boolean enable) {

    return showCameraControlNative(objPtr, enable);
  }

  private native boolean showCameraControlNative(long objPtr, boolean enable);

}

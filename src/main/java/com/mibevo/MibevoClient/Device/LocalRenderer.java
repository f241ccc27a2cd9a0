package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.Participant;

/** The Class LocalRenderer. */
public class LocalRenderer {

  /* Nested Interfaces */

  /** The Interface IRegisterPipEventListener. */
  public static interface IRegisterPipEventListener {

    /**
     * On pip location changed.
     * 
     * @param left the left
     * @param top the top
     * @param width the width
     * @param height the height
     * @param changed the changed
     */
    public void onPipLocationChanged(int left, int top, int width, int height, boolean changed);
  }

  /** The Enum LocalRendererBorderStyle. */
  /* Static */
  public static enum LocalRendererBorderStyle {

    /** The mibevo localrendererborderstyl e_ none. */
    MIBEVO_LOCALRENDERERBORDERSTYLE_None,

    /** The mibevo localrendererborderstyl e_ same. */
    MIBEVO_LOCALRENDERERBORDERSTYLE_Same,

    /** The mibevo localrendererborderstyl e_ highlight. */
    MIBEVO_LOCALRENDERERBORDERSTYLE_Highlight,

    /** The mibevo localrendererborderstyl e_ flash. */
    MIBEVO_LOCALRENDERERBORDERSTYLE_Flash
  }

  /** The Enum LocalRendererPipPosition. */
  public static enum LocalRendererPipPosition {

    /** The mibevo localrendererpippositio n_ min. */
    MIBEVO_LOCALRENDERERPIPPOSITION_MIN,

    /** The mibevo localrendererpippositio n_ center. */
    MIBEVO_LOCALRENDERERPIPPOSITION_CENTER,

    /** The mibevo localrendererpippositio n_ max. */
    MIBEVO_LOCALRENDERERPIPPOSITION_MAX
  }

  /** The Enum LocalRendererViewStyle. */
  public static enum LocalRendererViewStyle {

    /** The mibevo localrendererviewstyl e_ default. */
    MIBEVO_LOCALRENDERERVIEWSTYLE_Default,

    /** The mibevo localrendererviewstyl e_ tiles. */
    MIBEVO_LOCALRENDERERVIEWSTYLE_Tiles,

    /** The mibevo localrendererviewstyl e_ tile s_ with_ remote_ camera _ control v2. */
    MIBEVO_LOCALRENDERERVIEWSTYLE_TilesWithRemoteCameraControlV2
  }

  /* Data members */

  /** The pip event listener. */
  private IRegisterPipEventListener pipEventListener;

  /** The id. */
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

  public LocalRenderer(long nativeObjPointer) {
  
  	// The handle kept is the one the native call returns, not nativeObjPointer.
  	objPtr = constructCopyNative(nativeObjPointer);
  }

  private native long constructCopyNative(long nativeObjPointer);

  /**
   * Dispose.
   */
  protected void dispose() {
    // Guard so destructNative never receives 0. With the reset below, release happens only once.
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
    // The finally block runs super.finalize even if dispose throws.
    try {
      dispose();
    } finally {
      super.finalize();
    }
  }

  private native void destructNative(long objPtr);

  /**
   * Forwards the PIP rectangle and changed flag exactly as received. If no listener is stored, the
   * event is dropped.
   */
  public void onPipLocationChanged(int left, int top, int width, int height, boolean changed) {
    if (pipEventListener != null) {
      pipEventListener.onPipLocationChanged(left, top, width, height, changed);
    }
  }

  /**
   * Disables the renderers presentation surface.
   * 
   * @return true, if successful
   */
  public boolean disable() {

    return disableNative(objPtr);
  }

  private native boolean disableNative(long objPtr);

  /**
   * Enable a custom layout for the Far End Camera Control Icon.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean enableFECCIconCustomLayout(boolean enable) {

    return enableFECCIconCustomLayoutNative(objPtr, enable);
  }

  private native boolean enableFECCIconCustomLayoutNative(long objPtr, boolean enable);

  /**
   * Enable a custom layout for the Self View.
   * 
   * @param enable the enable
   */
  public void enableSelfViewCustomLayout(boolean enable) {

    enableSelfViewCustomLayoutNative(objPtr, enable);
  }

  private native void enableSelfViewCustomLayoutNative(long objPtr, boolean enable);

  /**
   * Enables vertical centering of video tiles.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean enableVerticalVideoCentering(boolean enable) {

    return enableVerticalVideoCenteringNative(objPtr, enable);
  }

  private native boolean enableVerticalVideoCenteringNative(long objPtr, boolean enable);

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
   * Returns if the Far End Camera Control (FECC) icon custom layout is enabled.
   * 
   * @return true, if successful
   */
  public boolean isFECCIconCustomLayoutEnabled() {

    return isFECCIconCustomLayoutEnabledNative(objPtr);
  }

  private native boolean isFECCIconCustomLayoutEnabledNative(long objPtr);

  /**
   * Returns true if the Renderer is currently paused.
   * 
   * @return true, if successful
   */
  public boolean isPaused() {

    return isPausedNative(objPtr);
  }

  private native boolean isPausedNative(long objPtr);

  /**
   * Returns true if the currently selected tile is controlling a remote camera.
   * 
   * @return true, if successful
   */
  public boolean isSelectedTileControllingRemoteCamera() {

    return isSelectedTileControllingRemoteCameraNative(objPtr);
  }

  private native boolean isSelectedTileControllingRemoteCameraNative(long objPtr);

  /**
   * Returns true if vertical video centering is enabled.
   * 
   * @return true, if successful
   */
  public boolean isVerticalVideoCenteringEnabled() {

    return isVerticalVideoCenteringEnabledNative(objPtr);
  }

  private native boolean isVerticalVideoCenteringEnabledNative(long objPtr);

  /**
   * Pause.
   */
  public void pause() {

    // Returns nothing. isPaused reads the state back.
    pauseNative(objPtr);
  }

  private native void pauseNative(long objPtr);

  /**
   * Pin a particular participant to the top tile.
   * 
   * @param participant the participant
   * @param enable the enable
   * @return true, if successful
   */
  public boolean pinParticipant(Participant participant, boolean enable) {

    // The Participant object is handed to native code as is. The enable flag chooses between
    // pinning and unpinning.
    return pinParticipantNative(objPtr, participant, enable);
  }

  private native boolean pinParticipantNative(long objPtr, Participant participant, boolean enable);

  /**
   * Register a PIP event listener for this particular renderer.
   * 
   * @param eventListener the event listener
   * @return true, if successful
   */
  public boolean registerPipEventListener(IRegisterPipEventListener eventListener) {

    // The listener is stored before native registration, so events raised during that call can
    // reach it. It replaces any earlier listener and stays stored even if registration returns
    // false.
    pipEventListener = eventListener;
    return registerPipEventListenerNative(objPtr);
  }

  private native boolean registerPipEventListenerNative(long objPtr);

  /**
   * Resume.
   */
  public void resume() {

    resumeNative(objPtr);
  }

  private native void resumeNative(long objPtr);

  /**
   * Allow participants on the specified screen to be on top tile on receivers with no active presenters.
   * 
   * @param enable the enable
   * @param screenId the screen id
   * @return true, if successful
   */
  public boolean setAllowContentMultiScreen(boolean enable, int screenId) {

    return setAllowContentMultiScreenNative(objPtr, enable, screenId);
  }

  private native boolean setAllowContentMultiScreenNative(long objPtr, boolean enable, int screenId);

  /**
   * Allow preview hint on the specified screen.
   * 
   * @param enable the enable
   * @param screenId the screen id
   * @return true, if successful
   */
  public boolean setAllowPreviewMultiScreen(boolean enable, int screenId) {

    return setAllowPreviewMultiScreenNative(objPtr, enable, screenId);
  }

  private native boolean setAllowPreviewMultiScreenNative(long objPtr, boolean enable, int screenId);

  /**
   * Set the animation speed of tiles transitions between various states.
   * 
   * @param speed the speed
   * @return true, if successful
   */
  public boolean setAnimationSpeed(int speed) {

    return setAnimationSpeedNative(objPtr, speed);
  }

  private native boolean setAnimationSpeedNative(long objPtr, int speed);

  /**
   * Sets the background color.
   * 
   * @param red the red
   * @param green the green
   * @param blue the blue
   * @return true, if successful
   */
  public boolean setBackgroundColor(byte red, byte green, byte blue) {

    // Java bytes are signed, so a component above 127 has to be written with a cast. For example,
    // (byte) 200 is -56, and that bit pattern is what native code receives.
    return setBackgroundColorNative(objPtr, red, green, blue);
  }

  private native boolean setBackgroundColorNative(long objPtr, byte red, byte green, byte blue);

  /**
   * Set the border style of the renderer.
   * 
   * @param borderStyle the border style
   */
  public void setBorderStyle(LocalRendererBorderStyle borderStyle) {

    // Returns nothing, so an unsupported style is not reported.
    setBorderStyleNative(objPtr, borderStyle);
  }

  private native void setBorderStyleNative(long objPtr, LocalRendererBorderStyle borderStyle);

  /**
   * Set whether to crop the camera video to be the same aspect ratio as the display video.
   * 
   * @param crop the crop
   * @return true, if successful
   */
  public boolean setCropped(boolean crop) {

    return setCroppedNative(objPtr, crop);
  }

  private native boolean setCroppedNative(long objPtr, boolean crop);

  /**
   * Set the level of 'zoom' or allowed maximum video cropping. Cropping is expressed as a percentage of the discarded frame data.
   * 
   * @param cropping the cropping
   * @return true, if successful
   */
  public boolean setMaxCropping(int cropping) {

    return setMaxCroppingNative(objPtr, cropping);
  }

  private native boolean setMaxCroppingNative(long objPtr, int cropping);

  /**
   * Sets the max streams to be allowed to be shown on a specified screen - all except for self view.
   * 
   * @param maxStreams the max streams
   * @param screenId the screen id
   * @return true, if successful
   */
  public boolean setMaxStreamsMultiScreen(int maxStreams, int screenId) {

    // maxStreams and screenId are forwarded without a range check.
    return setMaxStreamsMultiScreenNative(objPtr, maxStreams, screenId);
  }

  private native boolean setMaxStreamsMultiScreenNative(long objPtr, int maxStreams, int screenId);

  /**
   * Set the max number of streams (participants/shares) to be displayed.
   * 
   * @param maxStreams the max streams
   * @return true, if successful
   */
  public boolean setMaxStreams(int maxStreams) {

    return setMaxStreamsNative(objPtr, maxStreams);
  }

  private native boolean setMaxStreamsNative(long objPtr, int maxStreams);

  /**
   * Number of the most preferred participants to always show on any monitor that has all the participants i.e first screen.
   * 
   * @param preferredMax the preferred max
   * @return true, if successful
   */
  public boolean setNumPreferred(int preferredMax) {

    return setNumPreferredNative(objPtr, preferredMax);
  }

  private native boolean setNumPreferredNative(long objPtr, int preferredMax);

  /**
   * Sets parameters related specifically to High DPI devices.
   * 
   * @param width the width
   * @param height the height
   * @param crop the crop
   * @return true, if successful
   */
  public boolean setParametersForHighDPIDevice(float width, float height, boolean crop) {

    // Width and height are floats here, unlike the int sizes in setPosition.
    return setParametersForHighDPIDeviceNative(objPtr, width, height, crop);
  }

  private native boolean setParametersForHighDPIDeviceNative(long objPtr, float width, float height,
          boolean crop);

  /**
   * Set the horizontal and vertical positioning of the PIP.
   * 
   * @param pipPositionX the pip position x
   * @param pipPositionY the pip position y
   * @param pipAlignTo the pip align to
   * @return true, if successful
   */
  public boolean setPipPosition(LocalRendererPipPosition pipPositionX,
          LocalRendererPipPosition pipPositionY, boolean pipAlignTo) {

    // Both axes take the same enum. MIN, CENTER and MAX apply separately to X and to Y.
    return setPipPositionNative(objPtr, pipPositionX, pipPositionY, pipAlignTo);
  }

  private native boolean setPipPositionNative(long objPtr, LocalRendererPipPosition pipPositionX,
          LocalRendererPipPosition pipPositionY, boolean pipAlignTo);

  /**
   * Move the rendering location of the renderer on the parent screen.
   * 
   * @param x the x
   * @param y the y
   * @param width the width
   * @param height the height
   * @return true, if successful
   */
  public boolean setPosition(int x, int y, int width, int height) {

    return setPositionNative(objPtr, x, y, width, height);
  }

  private native boolean setPositionNative(long objPtr, int x, int y, int width, int height);

  /**
   * Allow participants on the specified screen to have a priority over all other screens to be a top tile on receivers.
   * 
   * @param enable the enable
   * @param screenId the screen id
   * @return true, if successful
   */
  public boolean setPriorityMultiScreen(int enable, int screenId) {

    // enable is an int here, unlike the boolean in the other multi-screen setters. It is forwarded
    // unchanged.
    return setPriorityMultiScreenNative(objPtr, enable, screenId);
  }

  private native boolean setPriorityMultiScreenNative(long objPtr, int enable, int screenId);

  /**
   * Set the remote window share to be always on pin mode.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean setRemoteWindowSharePinMode(boolean enable) {

    return setRemoteWindowSharePinModeNative(objPtr, enable);
  }

  private native boolean setRemoteWindowSharePinModeNative(long objPtr, boolean enable);

  /**
   * Set the background color of video tiles that don't have camera video.
   * 
   * @param red the red
   * @param green the green
   * @param blue the blue
   * @return true, if successful
   */
  public boolean setTilesBackgroundColor(byte red, byte green, byte blue) {

    // The same signed-byte rule applies: (byte) 255 is passed as -1.
    return setTilesBackgroundColorNative(objPtr, red, green, blue);
  }

  private native boolean setTilesBackgroundColorNative(long objPtr, byte red, byte green, byte blue);

  /**
   * Set whether to display audio meters.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean showAudioMeters(boolean enable) {

    return showAudioMetersNative(objPtr, enable);
  }

  private native boolean showAudioMetersNative(long objPtr, boolean enable);

  /**
   * Set whether to display debug statistics.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean showDebugStats(boolean enable) {

    return showDebugStatsNative(objPtr, enable);
  }

  private native boolean showDebugStatsNative(long objPtr, boolean enable);

  /**
   * Set whether to display label.
   * 
   * @param enable the enable
   * @return true, if successful
   */
  public boolean showLabel(boolean enable) {

    return showLabelNative(objPtr, enable);
  }

  private native boolean showLabelNative(long objPtr, boolean enable);

  /**
   * Unregister the PIP event listener.
   * 
   * @return true, if successful
   */
  public boolean unregisterPipEventListener() {

    // Only the native registration is dropped. pipEventListener keeps its value, so a later
    // onPipLocationChanged call still reaches the old listener.
    return unregisterPipEventListenerNative(objPtr);
  }

  private native boolean unregisterPipEventListenerNative(long objPtr);

}

package com.mibevo.MibevoClient.Device;

/** The Class Device. */
public class Device {

  /** The Enum DeviceType. */
  // Static Data Members --------------------
  public static enum DeviceType {

    /** The mibevo devicetyp e_ local camera. */
    MIBEVO_DEVICETYPE_LocalCamera,

    /** The mibevo devicetyp e_ local microphone. */
    MIBEVO_DEVICETYPE_LocalMicrophone,

    /** The mibevo devicetyp e_ local monitor. */
    MIBEVO_DEVICETYPE_LocalMonitor,

    /** The mibevo devicetyp e_ local window share. */
    MIBEVO_DEVICETYPE_LocalWindowShare,

    /** The mibevo devicetyp e_ local speaker. */
    MIBEVO_DEVICETYPE_LocalSpeaker,

    /** The mibevo devicetyp e_ local renderer. */
    MIBEVO_DEVICETYPE_LocalRenderer,

    /** The mibevo devicetyp e_ remote camera. */
    MIBEVO_DEVICETYPE_RemoteCamera,

    /** The mibevo devicetyp e_ remote microphone. */
    MIBEVO_DEVICETYPE_RemoteMicrophone,

    /** The mibevo devicetyp e_ remote window share. */
    MIBEVO_DEVICETYPE_RemoteWindowShare,

    /** The mibevo devicetyp e_ remote speaker. */
    MIBEVO_DEVICETYPE_RemoteSpeaker,

    /** The mibevo devicetyp e_ remote renderer. */
    MIBEVO_DEVICETYPE_RemoteRenderer,

    /** The mibevo devicetyp e_ virtual video source. */
    MIBEVO_DEVICETYPE_VirtualVideoSource
  }

  /** The Enum DeviceState. */
  public static enum DeviceState {

    /** The mibevo devicestat e_ added. */
    MIBEVO_DEVICESTATE_Added,

    /** The mibevo devicestat e_ removed. */
    MIBEVO_DEVICESTATE_Removed,

    /** The mibevo devicestat e_ started. */
    MIBEVO_DEVICESTATE_Started,

    /** The mibevo devicestat e_ stopped. */
    MIBEVO_DEVICESTATE_Stopped,

    /** The mibevo devicestat e_ suspended. */
    MIBEVO_DEVICESTATE_Suspended,

    /** The mibevo devicestat e_ unsuspended. */
    MIBEVO_DEVICESTATE_Unsuspended,

    /** The mibevo devicestat e_ in use. */
    MIBEVO_DEVICESTATE_InUse,

    /** The mibevo devicestat e_ available. */
    MIBEVO_DEVICESTATE_Available,

    /** The mibevo devicestat e_ paused. */
    MIBEVO_DEVICESTATE_Paused,

    /** The mibevo devicestat e_ resumed. */
    MIBEVO_DEVICESTATE_Resumed,

    /** The mibevo devicestat e_ controlle d_ b y_ remot e_ entity. */
    MIBEVO_DEVICESTATE_ControlledByRemoteEntity,

    /** The mibevo devicestat e_ no t_ controlle d_ b y_ remot e_ entity. */
    MIBEVO_DEVICESTATE_NotControlledByRemoteEntity,

    /** The mibevo devicestat e_ controllable. */
    MIBEVO_DEVICESTATE_Controllable,

    /** The mibevo devicestat e_ no t_ controllable. */
    MIBEVO_DEVICESTATE_NotControllable,

    /** The mibevo devicestat e_ default changed. */
    MIBEVO_DEVICESTATE_DefaultChanged,

    /** The mibevo devicestat e_ configur e_ success. */
    MIBEVO_DEVICESTATE_ConfigureSuccess,

    /** The mibevo devicestat e_ configur e_ error. */
    MIBEVO_DEVICESTATE_ConfigureError,

    /** The mibevo devicestat e_ configuratio n_ changed. */
    MIBEVO_DEVICESTATE_ConfigurationChanged,

    /** The mibevo devicestat e_ error. */
    MIBEVO_DEVICESTATE_Error
  }

  /** The Enum DeviceAudioSignalType. */
  public static enum DeviceAudioSignalType {

    /** The mibevo deviceaudiosignaltyp e_ voice. */
    MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice,

    /** The mibevo deviceaudiosignaltyp e_ unprocessed. */
    MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed
  }

  /** The Enum DeviceOrientation. */
  public static enum DeviceOrientation {

    /** The mibevo deviceorientatio n_ up. */
    MIBEVO_DEVICEORIENTATION_UP,

    /** The mibevo deviceorientatio n_ down. */
    MIBEVO_DEVICEORIENTATION_DOWN,

    /** The mibevo deviceorientatio n_ left. */
    MIBEVO_DEVICEORIENTATION_LEFT,

    /** The mibevo deviceorientatio n_ right. */
    MIBEVO_DEVICEORIENTATION_RIGHT
  }

  /** The id. */
  // Data Members ----------------------------
  public String id = new String();

  /** The name. */
  public String name = new String();

  /** The type. */
  public DeviceType type = DeviceType.values()[0];

  /** The obj ptr. */
  private long objPtr = 0;

  /**
   * Native handle owned by this instance. It is 0 before construction sets it and again after
   * dispose.
   */
  public long GetObjectPtr() {
    return objPtr;
  }

  /**
   * This instance keeps the handle returned by the native call, not the pointer passed in. It is
   * that returned handle which dispose later releases.
   */
  public Device(long nativeObjPointer) {
  
  	objPtr = constructCopyNative(nativeObjPointer);
  }

  private native long constructCopyNative(long nativeObjPointer);

  /**
   * Dispose.
   */
  protected void dispose() {
    // Guard so destructNative never receives 0. Together with the reset below, a second dispose
    // does nothing, for example one from finalize after an explicit call.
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
    // dispose is protected, so code outside this package and its subclasses cannot call it. For
    // such code the native object is released only when this instance is finalized. The finally
    // block runs super.finalize even if dispose throws.
    try {
      dispose();
    } finally {
      super.finalize();
    }
  }

  private native void destructNative(long objPtr);

  // Public Instance Methods
  /**
   * Derived equal.
   * 
   * @return true, if successful
   */
  public boolean derivedEqual() {

    // After dispose this passes a handle of 0.
    return derivedEqualNative(objPtr);
  }

  private native boolean derivedEqualNative(long objPtr);

  /**
   * Gets the id.
   * 
   * @return the id
   */
  public String getId() {

    // Each call reads from the native object. The public id field is neither read nor updated, and
    // the same holds for getName and getType with their fields.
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
   * Gets the type.
   * 
   * @return the type
   */
  public DeviceType getType() {

    return getTypeNative(objPtr);
  }

  private native DeviceType getTypeNative(long objPtr);

}

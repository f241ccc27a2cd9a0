package com.mibevo.MibevoClient.Device;

/**
 * Has no fields; only the camera control directions are defined on it.
 */
public class CameraControlCapabilities {
    public enum CameraControlDirection {
        MIBEVO_CAMERACONTROLDIRECTION_PanLeft,
        MIBEVO_CAMERACONTROLDIRECTION_PanRight,
        MIBEVO_CAMERACONTROLDIRECTION_TiltUp,
        MIBEVO_CAMERACONTROLDIRECTION_TiltDown,
        MIBEVO_CAMERACONTROLDIRECTION_ZoomIn,
        MIBEVO_CAMERACONTROLDIRECTION_ZoomOut
    }

    public CameraControlCapabilities() {
    }
}

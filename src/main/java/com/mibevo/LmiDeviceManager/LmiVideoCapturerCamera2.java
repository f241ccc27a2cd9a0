package com.mibevo.LmiDeviceManager;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** A Camera2 camera as the video engine's capturer sees it. */
class LmiVideoCapturerCamera2 {
    /** Whether the camera can capture frames for a call: it must do standard (backward compatible) capture. */
    static boolean hasCapabilities(CameraManager manager, String cameraId) throws CameraAccessException {
        // A camera that can't be queried throws CameraAccessException out of here instead of
        // counting as unusable.
        int[] capabilities = manager.getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A camera that reports no capability list counts as unusable.
        if (capabilities == null) {
            return false;
        }
        for (int capability : capabilities) {
            if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names a pixel format; formats not listed here come out as hex, e.g. 4096 gives "0x1000".
     */
    static String pixelFormatToString(int format) {
        switch (format) {
            case ImageFormat.YUV_420_888: return "YUV_420_888";
            case ImageFormat.NV21: return "NV21";
            case ImageFormat.YV12: return "YV12";
            case ImageFormat.JPEG: return "JPEG";
            default: return "0x" + Integer.toHexString(format);
        }
    }
}

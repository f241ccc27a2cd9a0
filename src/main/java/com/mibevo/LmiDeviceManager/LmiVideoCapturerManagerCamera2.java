/*
 * Tracks which Camera2 cameras are usable and reports when that changes. One CameraManager and one
 * background handler thread are held in static fields that every instance shares. The constructor
 * must run first, because enumerateDevices reads the static manager that the constructor fills.
 * startDeviceDetector registers an AvailabilityCallback on the handler thread and fills
 * devicesArray. Each availability event re-enumerates and then calls processDeviceChange and
 * processAvailable, while stopDeviceDetector silences and unregisters the callback and shuts the
 * thread down.
 */
package com.mibevo.LmiDeviceManager;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class LmiVideoCapturerManagerCamera2 extends LmiVideoCapturerManager {
    /**
     * Set at the start of startDeviceDetector and cleared by stopDeviceDetector; while it is null,
     * stopDeviceDetector returns true without doing anything, so a second stop is harmless.
     */
    private AvailabilityCallback callback;
    private static CameraManager manager;
    private static HandlerThread handlerThread;
    private static Handler handler;

    /*********************** Constructor ***********************/

    LmiVideoCapturerManagerCamera2(Context context, long cookie) {
        super(cookie);

        Log.i("LmiVideoCapturerManager", "constructing Camera2 capturer manager");

        // Force camera manager to be initialized
        getManager(context);
    }

    /************************ Overridden methods ***********************/

    @Override
    void enumerateDevices() throws Exception {
        // Keep only the cameras that have the required capabilities
        String[] allDevices = manager.getCameraIdList();
        // The list is rebuilt on each call and devicesArray is replaced, not merged, so a camera
        // that disappeared or fails the capability check drops out.
        List<String> results = new ArrayList<>(allDevices.length);
        for (int i = 0; i < allDevices.length; i++) {
            if (LmiVideoCapturerCamera2.hasCapabilities(manager, allDevices[i])) {
                results.add(allDevices[i]);
            }
        }
        // If no camera passes the check, this yields an empty array rather than null.
        devicesArray = results.toArray(new String[results.size()]);
    }

    /**
     * The manager is obtained once from the application context; later calls ignore their context
     * argument and return the cached instance.
     */
    static synchronized CameraManager getManager(Context context) {
        if (manager == null) {
            manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        }
        return manager;
    }

    static synchronized Handler getHandler() {
        // Camera availability callbacks are delivered on a background thread
        if (handler == null) {
            // Created on first use and reused until stopHandler; synchronized keeps two callers
            // from starting two threads.
            handlerThread = new HandlerThread("Camera Manager handler");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    static synchronized void stopHandler() {
        if (handler != null) {
            try {
                // quitSafely lets messages already due run before the looper exits, and join waits
                // for the thread to end; an InterruptedException from join lands in the catch and
                // the fields are still cleared.
                handlerThread.quitSafely();
                handlerThread.join();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Unable to stop Camera Manager handler thread", e);
            }
            handler = null;
            handlerThread = null;
        }
    }

    @Override
    public boolean startDeviceDetector() {
        try {
            // Registering before enumerating means a camera change during the first enumeration
            // still arrives as an event instead of being missed.
            callback = new AvailabilityCallback();
            manager.registerAvailabilityCallback(callback, getHandler());

            enumerateDevices();
            return true;
        } catch (Exception e) {
            Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
        }
        return false;
    }

    @Override
    public boolean stopDeviceDetector() {

        if (callback == null) {
            return true;
        }

        // The flag is set first so that events which still reach the callback return early instead
        // of re-enumerating or notifying.
        callback.stop();
        manager.unregisterAvailabilityCallback(callback);

        // Stops the shared static thread; a later getHandler call creates a new one.
        stopHandler();
        callback = null;

        return true;
    }


    /************************ Class for Availability Callback ***********************/

    private class AvailabilityCallback extends CameraManager.AvailabilityCallback {
        /**
         * Written by stop on the caller's thread and read on the handler thread, so both accessors
         * are synchronized to make the change visible.
         */
        boolean stopped = false;

        synchronized void stop() {
            stopped = true;
        }

        private synchronized boolean isStopped() {
            return stopped;
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            if (isStopped()) return;

            Log.i("LmiVideoCapturerManager", "Camera " + cameraId + " marked available");
            try {
                // Re-enumerating before notifying lets processDeviceChange see the updated
                // devicesArray; if enumeration fails, the old list is kept and the notifications
                // are still sent.
                enumerateDevices();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }

            processDeviceChange();
            processAvailable(cameraId, true);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            if (isStopped()) return;

            Log.i("LmiVideoCapturerManager", "Camera " + cameraId + " marked unavailable");
            try {
                enumerateDevices();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }

            processDeviceChange();
            processAvailable(cameraId, false);
        }
    }

}

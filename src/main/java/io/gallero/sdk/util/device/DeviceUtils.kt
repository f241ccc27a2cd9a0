package io.gallero.sdk.util.device

import android.app.ActivityManager
import android.content.Context
import javax.inject.Inject

/**
 * Asks the system on every call; the answer isn't cached.
 */
class DeviceUtils @Inject constructor(private val context: Context) {
    /**
     * Whether the system considers this a low-memory device.
     */
    fun isLowRamDevice(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}

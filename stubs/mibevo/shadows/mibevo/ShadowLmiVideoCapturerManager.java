// Stand-in for the video engine's natives of com.mibevo.LmiDeviceManager.LmiVideoCapturerManager (see VideoEngine):
// the engine keeps the cameras and the availability that a capturer manager reports under its cookie.
package shadows.mibevo;

import com.mibevo.LmiDeviceManager.LmiVideoCapturerManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LmiVideoCapturerManager.class)
public class ShadowLmiVideoCapturerManager {
	@Implementation
	protected void deviceChangedNative(long cookie, String[] devices) {
		VideoEngine.<VideoEngine.Cameras>get(cookie).devices = devices;
	}

	@Implementation
	protected void deviceAvailabilityChangedNative(long cookie, String deviceId, boolean available) {
		VideoEngine.<VideoEngine.Cameras>get(cookie).available.put(deviceId, available);
	}
}

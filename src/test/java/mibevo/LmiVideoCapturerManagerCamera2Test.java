package mibevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import shadows.mibevo.VideoEngine;

@RunWith(RobolectricTestRunner.class)
public class LmiVideoCapturerManagerCamera2Test {
	/**
	 * A camera whose only capability is the given one.
	 */
	private static CameraCharacteristics camera(int capability) {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {capability});
		return characteristics;
	}

	@Test
	public void listsTheCamerasAndReportsOneUnavailable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowCameraManager cameras = shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE));
		cameras.addCamera("0", camera(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE));
		cameras.addCamera("1", camera(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE));
		// This camera is depth-only: it lacks BACKWARD_COMPATIBLE and is expected to be left out.
		cameras.addCamera("2", camera(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT));

		VideoEngine.Cameras found = VideoEngine.startCameraDetector(context);
		assertArrayEquals(new String[] {"0", "1"}, found.devices);

		// Removed after detection started, so the same Cameras object must reflect the change.
		cameras.removeCamera("1");
		assertArrayEquals(new String[] {"0"}, found.devices);
		// Only the change is reported: camera 1 is now unavailable, and nothing is reported for
		// camera 0.
		assertEquals(Map.of("1", false), found.available);
		// Stopped so the detector does not outlive the test.
		found.manager.stopDeviceDetector();
	}
}

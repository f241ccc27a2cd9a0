// Stand-in for the video engine's natives of com.mibevo.MibevoClient.Device.LocalCamera (see VideoEngine): a
// local camera handle is the engine's camera object; copies share it.
package shadows.mibevo;

import com.mibevo.MibevoClient.Device.LocalCamera;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalCamera.class)
public class ShadowLocalCamera {
	@Implementation
	protected long constructCopyNative(long objPtr) {
		return objPtr;
	}

	@Implementation
	protected String getIdNative(long objPtr) {
		return VideoEngine.<VideoEngine.Named>get(objPtr).id;
	}

	@Implementation
	protected String getNameNative(long objPtr) {
		return VideoEngine.<VideoEngine.Named>get(objPtr).name;
	}
}

// Stand-in for the video engine's natives of com.mibevo.MibevoClient.Endpoint.Participant (see VideoEngine): a
// participant handle is the engine's participant object; copies share it.
package shadows.mibevo;

import com.mibevo.MibevoClient.Endpoint.Participant;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Participant.class)
public class ShadowParticipant {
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

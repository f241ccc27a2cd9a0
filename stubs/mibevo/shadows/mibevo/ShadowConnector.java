// Stand-in for the video engine's natives of com.mibevo.MibevoClient.Connector (see VideoEngine): a connector's call
// state; a connect is answered with success and a disconnect with disconnected, devices are selected and chat
// messages taken, each through the Java side's callbacks. The other natives keep Robolectric's defaults.
package shadows.mibevo;

import android.view.ViewGroup;
import com.mibevo.LmiUi.LmiWindow;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Device.LocalCamera;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Connector.class)
public class ShadowConnector {
	@RealObject private Connector self;

	/** Makes the connector's call; a view group given as the view gets the window the engine renders into. */
	@Implementation
	protected long constructNative(Object viewHandle, Connector.ConnectorViewStyle viewStyle, int remoteParticipants,
			String logFileFilter, String logFileName, long userData) {
		if (viewHandle instanceof ViewGroup) {
			ViewGroup view = (ViewGroup) viewHandle;
			view.addView(new LmiWindow(view.getContext(), new VideoEngine.Window().handle));
		}
		return new VideoEngine.Call(self).handle;
	}

	@Implementation
	protected boolean registerParticipantEventListenerNative(long objPtr) {
		return listen(objPtr, VideoEngine.PARTICIPANTS);
	}

	@Implementation
	protected boolean registerLocalCameraEventListenerNative(long objPtr) {
		return listen(objPtr, VideoEngine.LOCAL_CAMERAS);
	}

	@Implementation
	protected boolean registerMessageEventListenerNative(long objPtr) {
		return listen(objPtr, VideoEngine.MESSAGES);
	}

	private static boolean listen(long objPtr, String listener) {
		VideoEngine.<VideoEngine.Call>get(objPtr).listeners.add(listener);
		return true;
	}

	/** Enters the room; fails (false) while already in one. */
	@Implementation
	protected boolean connectNative(long objPtr, String host, String token, String displayName, String resourceId) {
		VideoEngine.Call call = VideoEngine.get(objPtr);
		if (call.room != null)
			return false;
		call.room = resourceId;
		self.onSuccess();
		return true;
	}

	/** Leaves the room; false when not in one. */
	@Implementation
	protected boolean disconnectNative(long objPtr) {
		VideoEngine.Call call = VideoEngine.get(objPtr);
		if (call.room == null)
			return false;
		call.room = null;
		call.participants.clear();
		self.onDisconnected(Connector.ConnectorDisconnectReason.MIBEVO_CONNECTORDISCONNECTREASON_Disconnected);
		return true;
	}

	/** Selects one of the connector's local cameras; false for a camera the engine did not report to it. */
	@Implementation
	protected boolean selectLocalCameraNative(long objPtr, LocalCamera localCamera) {
		VideoEngine.Call call = VideoEngine.get(objPtr);
		VideoEngine.Named camera = VideoEngine.get(localCamera.GetObjectPtr());
		if (!call.cameras.containsValue(camera))
			return false;
		call.selectedCamera = camera;
		if (call.hears(VideoEngine.LOCAL_CAMERAS))
			self.onLocalCameraSelected(new LocalCamera(camera.handle));
		return true;
	}

	/** Takes a chat message for the room; false when not in one. */
	@Implementation
	protected boolean sendChatMessageNative(long objPtr, String chatMessage) {
		VideoEngine.Call call = VideoEngine.get(objPtr);
		if (call.room == null)
			return false;
		call.sent.add(chatMessage);
		return true;
	}
}

// Stand-in for the Mibevo video engine(native, the maker's, not served): the objects behind the handles that
// com.mibevo's natives pass, each kept with its state, and what the server and the devices do(a participant
// joins or leaves, a local camera appears, a chat message arrives), raised through the listeners that the Java
// side registered. The Shadow* classes beside it are the natives; the engine sends and renders no media.
package shadows.mibevo;

import android.content.Context;
import com.mibevo.LmiDeviceManager.LmiVideoCapturerManager;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.Participant;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.util.ReflectionHelpers;

public final class VideoEngine {
	private VideoEngine() {}

	static final String PARTICIPANTS = "participant", LOCAL_CAMERAS = "local camera", MESSAGES = "message";

	private static final Map<Long, Item> objects = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	/** An engine object, with the handle that the Java side holds it by. */
	static class Item {
		final long handle = nextHandle.getAndIncrement();

		Item() {
			objects.put(handle, this);
		}
	}

	/** A participant or a device: its id and name. */
	static final class Named extends Item {
		final String id, name;

		Named(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** A connector's side of the call: its Java peer, the listeners it registered, the room it is in(null when
	 * not connected), the participants there, its local cameras and the selected one, and the messages it sent. */
	static final class Call extends Item {
		final Connector peer;
		final Set<String> listeners = new HashSet<>();
		String room;
		final Map<String, Named> participants = new LinkedHashMap<>();
		final Map<String, Named> cameras = new LinkedHashMap<>();
		Named selectedCamera;
		final List<String> sent = new ArrayList<>();

		Call(Connector peer) {
			this.peer = peer;
		}

		boolean hears(String listener) {
			return listeners.contains(listener);
		}
	}

	/** The window that the engine renders a connector's view into, and what it forwarded(surface, layout, touches). */
	static final class Window extends Item {
		final List<String> events = new ArrayList<>();
	}

	/** What a camera capturer manager reported: its usable cameras and each one's availability. */
	public static final class Cameras extends Item {
		public LmiVideoCapturerManager manager;
		public String[] devices = new String[0];
		public final Map<String, Boolean> available = new HashMap<>();
	}

	@SuppressWarnings("unchecked")
	static <T extends Item> T get(long handle) {
		Item item = objects.get(handle);
		if (item == null)
			throw new IllegalArgumentException("no engine object with handle " + handle);
		return (T) item;
	}

	private static Call inCall(Connector connector) {
		Call call = get(connector.GetObjectPtr());
		if (call.room == null)
			throw new IllegalStateException("the connector is not in a call");
		return call;
	}

	private static Named participant(Call call, String id) {
		Named participant = call.participants.get(id);
		if (participant == null)
			throw new IllegalArgumentException("no participant " + id + " in room " + call.room);
		return participant;
	}

	/** The server: a participant joins the connector's room. */
	public static void joinParticipant(Connector connector, String id, String name) {
		Call call = inCall(connector);
		Named participant = new Named(id, name);
		call.participants.put(id, participant);
		if (call.hears(PARTICIPANTS))
			connector.onParticipantJoined(new Participant(participant.handle));
	}

	/** The server: a participant leaves the connector's room. */
	public static void leaveParticipant(Connector connector, String id) {
		Call call = inCall(connector);
		Named participant = participant(call, id);
		call.participants.remove(id);
		if (call.hears(PARTICIPANTS))
			connector.onParticipantLeft(new Participant(participant.handle));
	}

	/** The device: a local camera appears. */
	public static void addLocalCamera(Connector connector, String id, String name) {
		Call call = get(connector.GetObjectPtr());
		Named camera = new Named(id, name);
		call.cameras.put(id, camera);
		if (call.hears(LOCAL_CAMERAS))
			connector.onLocalCameraAdded(new LocalCamera(camera.handle));
	}

	/** The server: a participant of the room sends the connector a chat message. */
	public static void receiveChatMessage(Connector connector, String participantId, String body) {
		Call call = inCall(connector);
		Named participant = participant(call, participantId);
		ChatMessage message = new ChatMessage();
		message.body = body;
		if (call.hears(MESSAGES))
			connector.onChatMessageReceived(new Participant(participant.handle), message);
	}

	/** The chat messages the connector has sent. */
	public static List<String> sentChatMessages(Connector connector) {
		return VideoEngine.<Call>get(connector.GetObjectPtr()).sent;
	}

	/** The engine's device manager: makes the Camera2 capturer manager(as the engine does through JNI, which
	 * passes over Java's access rules), starts its detector and reads the cameras it found. */
	public static Cameras startCameraDetector(Context context) throws ReflectiveOperationException {
		Cameras cameras = new Cameras();
		Constructor<?> constructor = Class.forName("com.mibevo.LmiDeviceManager.LmiVideoCapturerManagerCamera2")
				.getDeclaredConstructor(Context.class, long.class);
		constructor.setAccessible(true);
		cameras.manager = (LmiVideoCapturerManager) constructor.newInstance(context, cameras.handle);
		if (!cameras.manager.startDeviceDetector())
			throw new IllegalStateException("the camera detector did not start");
		cameras.devices = ReflectionHelpers.getField(cameras.manager, "devicesArray");
		return cameras;
	}
}

package mibevo;

import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Device.Device;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.Participant;
import java.util.ArrayList;
import java.util.List;

/** Listens to a Connector as an app would: writes each callback as a line (and prints it when asked). */
public class CallEvents implements Connector.IConnect, Connector.IRegisterParticipantEventListener,
		Connector.IRegisterLocalCameraEventListener, Connector.IRegisterMessageEventListener {
	/**
	 * One line per callback, in arrival order. The tests compare the whole list, so the wording
	 * here is part of what they check.
	 */
	public final List<String> lines = new ArrayList<>();
	/**
	 * Holds the camera from the latest onLocalCameraAdded, so a test can select it.
	 */
	public LocalCamera lastCamera;
	private final boolean print;

	public CallEvents(boolean print) {
		this.print = print;
	}

	private void on(String line) {
		lines.add(line);
		if (print)
			System.out.println(line);
	}

	@Override public void onSuccess() { on("connected"); }
	@Override public void onFailure(Connector.ConnectorFailReason reason) { on("connect failed: " + reason); }
	@Override public void onDisconnected(Connector.ConnectorDisconnectReason reason) { on("disconnected: " + reason); }

	@Override public void onParticipantJoined(Participant participant) { on("participant joined: " + participant.getName()); }
	@Override public void onParticipantLeft(Participant participant) { on("participant left: " + participant.getName()); }
	/**
	 * Only the count is kept, not who is shown.
	 */
	@Override public void onDynamicParticipantChanged(ArrayList<Participant> participants) { on("participants shown: " + participants.size()); }
	/**
	 * audioOnly is not recorded.
	 */
	@Override public void onLoudestParticipantChanged(Participant participant, boolean audioOnly) { on("loudest: " + participant.getName()); }

	@Override public void onLocalCameraAdded(LocalCamera camera) {
		lastCamera = camera;
		on("local camera added: " + camera.getName());
	}
	@Override public void onLocalCameraRemoved(LocalCamera camera) { on("local camera removed: " + camera.getName()); }
	@Override public void onLocalCameraSelected(LocalCamera camera) { on("local camera selected: " + camera.getName()); }
	/**
	 * The state appears as its enum name.
	 */
	@Override public void onLocalCameraStateUpdated(LocalCamera camera, Device.DeviceState state) { on("local camera " + camera.getName() + ": " + state); }

	@Override public void onChatMessageReceived(Participant participant, ChatMessage message) {
		on("chat message from " + participant.getName() + ": " + message.body);
	}
}

package examples;

import com.mibevo.MibevoClient.Connector.Connector;
import mibevo.CallEvents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadows.mibevo.VideoEngine;

/**
 * The Mibevo video client's example (see README): a call on the video engine's stand-in, printing each callback.
 * Run with: mvn -q test -Dtest=MibevoExample
 */
@RunWith(RobolectricTestRunner.class)
public class MibevoExample {
	@Test
	public void call() {
		Connector connector = new Connector(null, Connector.ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
		CallEvents events = new CallEvents(true);
		connector.registerParticipantEventListener(events);
		connector.registerLocalCameraEventListener(events);
		connector.registerMessageEventListener(events);

		VideoEngine.addLocalCamera(connector, "camera-front", "Front camera");   // the device: a camera appears
		connector.connect("mibevo.example", "token", "Patient", "consultation-room", events);
		VideoEngine.joinParticipant(connector, "doctor", "Dr. Rossi");           // the server: the doctor joins
		connector.selectLocalCamera(events.lastCamera);
		connector.sendChatMessage("Good morning, doctor");
		System.out.println("engine took the chat messages: " + VideoEngine.sentChatMessages(connector));
		VideoEngine.receiveChatMessage(connector, "doctor", "Good morning! How are you feeling?");
		VideoEngine.leaveParticipant(connector, "doctor");
		connector.disconnect();
	}
}

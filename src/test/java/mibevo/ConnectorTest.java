package mibevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibevo.MibevoClient.Connector.Connector;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadows.mibevo.VideoEngine;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own connector and an empty
	 * events list.
	 */
	private final Connector connector = new Connector(null, Connector.ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
	private final CallEvents events = new CallEvents(false);

	@Test
	public void joinsACall() {
		// Registered before connect, so the join and leave are recorded.
		connector.registerParticipantEventListener(events);
		assertTrue(connector.connect("mibevo.example", "token", "Patient", "room-1", events));
		VideoEngine.joinParticipant(connector, "d1", "Doctor");
		VideoEngine.leaveParticipant(connector, "d1");
		assertTrue(connector.disconnect());
		assertEquals(List.of("connected", "participant joined: Doctor", "participant left: Doctor",
				"disconnected: MIBEVO_CONNECTORDISCONNECTREASON_Disconnected"), events.lines);
	}

	@Test
	public void selectsALocalCamera() {
		connector.registerLocalCameraEventListener(events);
		VideoEngine.addLocalCamera(connector, "cam0", "Back camera");
		assertTrue(connector.selectLocalCamera(events.lastCamera));
		assertEquals(List.of("local camera added: Back camera", "local camera selected: Back camera"), events.lines);
	}

	@Test
	public void chats() {
		// Only message events are registered here, so the doctor's join adds no line.
		connector.registerMessageEventListener(events);
		connector.connect("mibevo.example", "token", "Patient", "room-1", events);
		VideoEngine.joinParticipant(connector, "d1", "Doctor");
		assertTrue(connector.sendChatMessage("Hello"));
		VideoEngine.receiveChatMessage(connector, "d1", "Hi there");
		// VideoEngine keeps the sent messages, and no callback reports them to events.
		assertEquals(List.of("Hello"), VideoEngine.sentChatMessages(connector));
		assertEquals(List.of("connected", "chat message from Doctor: Hi there"), events.lines);
	}
}

package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver;
import LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telecom.ConnectionRequest;
import android.telecom.PhoneAccountHandle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import fenleren.MainActivity;
import fenleren.SplashActivity;
import java.util.Arrays;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import quabefen.CustomBackEntryRenderer;
import quabefen.CustomButtonTextRenderer;
import quabefen.CustomEntryRenderer;
import quabefen.NativeViewRenderer;
import quabefen.ScrollableWebViewRenderer;
import quavitix.TelecomConnection;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * Checks that the wrapper has a managed peer of the given type in the LanvaLin.Patient.Android
	 * assembly, and that the runtime's registration for its class names the same type.
	 */
	private static TypeManager.Peer peer(Object wrapper, String managedType) {
		TypeManager.Peer peer = TypeManager.peerOf(wrapper);
		assertEquals(managedType + ", LanvaLin.Patient.Android", peer.typeName);
		assertEquals(peer.typeName, Runtime.registration(wrapper.getClass()).managedType);
		return peer;
	}

	@Test
	public void activitiesGoThroughTheirLifecycleOnTheManagedPeer() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Only onResume reaches the splash's peer, although setup() runs create, start and resume.
		assertEquals(List.of("n_onResume:()V"), peer(splash, "LanvaLin.Patient.Droid.SplashActivity").calls);

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// After setup comes a new intent and then a pause, and these come last in the recorded
		// calls.
		main.newIntent(new Intent("open")).pause();
		TypeManager.Peer peer = peer(main.get(), "LanvaLin.Patient.Droid.MainActivity");
		// The framework creates the activity through the no-argument constructor, so the peer's
		// signature is empty.
		assertEquals("", peer.signature);
		assertEquals(Arrays.asList("n_onCreate:(Landroid/os/Bundle;)V", "n_onStart:()V", "n_onResume:()V",
				"n_onNewIntent:(Landroid/content/Intent;)V", "n_onPause:()V"), peer.calls);
	}

	@Test
	public void renderersAreActivatedAndTheKeyEventReachesThePeer() {
		Context context = RuntimeEnvironment.getApplication();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustomBackEntryRenderer back = new CustomBackEntryRenderer(host);
		// Set as content so the renderer is attached to a window and its entry can take focus.
		host.setContentView(back);
		TypeManager.Peer peer = peer(back, "LanvaLin.Patient.Droid.Renderers.CustomBackEntryRenderer");
		// The signature lists the constructor's parameter types, separated by ':' when there are
		// several.
		assertEquals("Android.Content.Context, Mono.Android", peer.signature);
		EditText entry = (EditText) back.getChildAt(0);
		// Lets pending main-looper work run before focus is requested.
		ShadowLooper.idleMainLooper();
		entry.requestFocus();
		assertTrue(back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals("a", entry.getText().toString());
		// The key reaches the peer once, through the renderer's dispatchKeyEvent, and is still
		// typed into the entry.
		assertEquals(List.of("n_dispatchKeyEvent:(Landroid/view/KeyEvent;)Z"), peer.calls);

		assertEquals("Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android",
				peer(new CustomEntryRenderer(context, null), "LanvaLin.Patient.Droid.Renderers.CustomEntryRenderer").signature);
		// These only check that a peer of the right type exists.
		peer(new CustomButtonTextRenderer(context, null, 0), "LanvaLin.Patient.Droid.Renderers.CustomButtonTextRenderer");
		peer(new NativeViewRenderer(context), "LanvaLin.Patient.Droid.Renderers.NativeViewRenderer");
		peer(new ScrollableWebViewRenderer(context), "LanvaLin.Patient.Droid.Renderers.ScrollableWebViewRenderer");
	}

	@Test
	public void connectionServiceAndConnectionCallsReachThePeer() {
		TelecomConnectionService service = Robolectric.buildService(TelecomConnectionService.class).create().get();
		PhoneAccountHandle account = new PhoneAccountHandle(new ComponentName(service, TelecomConnectionService.class), "patient");
		ConnectionRequest request = new ConnectionRequest(account, null, null);
		// Both create methods return null here.
		assertNull(service.onCreateIncomingConnection(account, request));
		service.onCreateIncomingConnectionFailed(account, request);
		assertNull(service.onCreateOutgoingConnection(account, request));
		service.onCreateOutgoingConnectionFailed(account, request);
		// Five calls: the four made above and one from creating the service.
		assertEquals(5, peer(service, "LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService").calls.size());

		TelecomConnection connection = new TelecomConnection("call-1");
		TypeManager.Peer peer = peer(connection, "LanvaLin.Patient.Droid.Connectivity.TelecomConnection");
		// The constructor's arguments are kept on the peer.
		assertEquals("call-1", peer.args[0]);
		connection.onShowIncomingCallUi();
		connection.onAnswer();
		connection.onHold();
		connection.onUnhold();
		connection.onReject("busy");
		connection.onDisconnect();
		// The single onAnswer() gives two entries, because Android's Connection.onAnswer() goes on
		// to onAnswer(int), which also reaches the peer.
		assertEquals(Arrays.asList("n_onShowIncomingCallUi:()V", "n_onAnswer:()V", "n_onAnswer:(I)V", "n_onHold:()V",
				"n_onUnhold:()V", "n_onReject:(Ljava/lang/String;)V", "n_onDisconnect:()V"), peer.calls);
	}

	@Test
	public void phoneStateBroadcastReachesTheReceiversPeer() {
		Context context = RuntimeEnvironment.getApplication();
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		context.sendBroadcast(ringing);
		// The broadcast is delivered on the main looper, so the looper is idled before the
		// receiver is looked up.
		ShadowLooper.idleMainLooper();
		// The calls are read from the receiver Robolectric holds for this intent.
		IncomingCallBroadcastReceiver receiver = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(ringing).stream().filter(IncomingCallBroadcastReceiver.class::isInstance)
				.map(IncomingCallBroadcastReceiver.class::cast).findFirst().orElseThrow();
		assertEquals(List.of("n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V"),
				peer(receiver, "LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver").calls);
	}
}

// Stand-in for the managed peer of quavitix.TelecomConnection (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import quavitix.TelecomConnection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnection;

@Implements(TelecomConnection.class)
public class ShadowTelecomConnection extends ShadowConnection {
	@RealObject private TelecomConnection self;

	@Implementation
	protected void n_onAnswer() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onAnswer", new Class<?>[] {});
	}

	@Implementation
	protected void n_onAnswer(int videoState) {
		ManagedPeers.call(self, TelecomConnection.class, "n_onAnswer", new Class<?>[] {int.class}, videoState);
	}

	@Implementation
	protected void n_onDisconnect() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onDisconnect", new Class<?>[] {});
	}

	@Implementation
	protected void n_onHold() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onHold", new Class<?>[] {});
	}

	@Implementation
	protected void n_onUnhold() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onUnhold", new Class<?>[] {});
	}

	@Implementation
	protected void n_onReject() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onReject", new Class<?>[] {});
	}

	@Implementation
	protected void n_onReject(String replyMessage) {
		ManagedPeers.call(self, TelecomConnection.class, "n_onReject", new Class<?>[] {String.class}, replyMessage);
	}

	@Implementation
	protected void n_onShowIncomingCallUi() {
		ManagedPeers.call(self, TelecomConnection.class, "n_onShowIncomingCallUi", new Class<?>[] {});
	}
}

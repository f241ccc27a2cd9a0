// Stand-in for the managed peer of LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.PhoneAccountHandle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

@Implements(TelecomConnectionService.class)
public class ShadowTelecomConnectionService extends ShadowService {
	@RealObject private TelecomConnectionService self;

	@Implementation
	protected void n_onCreate() {
		ManagedPeers.call(self, TelecomConnectionService.class, "n_onCreate", new Class<?>[] {});
	}

	@Implementation
	protected Connection n_onCreateIncomingConnection(PhoneAccountHandle handle, ConnectionRequest request) {
		return (Connection) ManagedPeers.call(self, TelecomConnectionService.class, "n_onCreateIncomingConnection", new Class<?>[] {PhoneAccountHandle.class, ConnectionRequest.class}, handle, request);
	}

	@Implementation
	protected void n_onCreateIncomingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request) {
		ManagedPeers.call(self, TelecomConnectionService.class, "n_onCreateIncomingConnectionFailed", new Class<?>[] {PhoneAccountHandle.class, ConnectionRequest.class}, handle, request);
	}

	@Implementation
	protected Connection n_onCreateOutgoingConnection(PhoneAccountHandle handle, ConnectionRequest request) {
		return (Connection) ManagedPeers.call(self, TelecomConnectionService.class, "n_onCreateOutgoingConnection", new Class<?>[] {PhoneAccountHandle.class, ConnectionRequest.class}, handle, request);
	}

	@Implementation
	protected void n_onCreateOutgoingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request) {
		ManagedPeers.call(self, TelecomConnectionService.class, "n_onCreateOutgoingConnectionFailed", new Class<?>[] {PhoneAccountHandle.class, ConnectionRequest.class}, handle, request);
	}
}

// Stand-in for the managed peer of LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

@Implements(IncomingCallBroadcastReceiver.class)
public class ShadowIncomingCallBroadcastReceiver extends ShadowBroadcastReceiver {
	@RealObject private IncomingCallBroadcastReceiver self;

	@Implementation
	protected void n_onReceive(Context context, Intent intent) {
		ManagedPeers.call(self, IncomingCallBroadcastReceiver.class, "n_onReceive", new Class<?>[] {Context.class, Intent.class}, context, intent);
	}
}

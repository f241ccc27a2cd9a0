// Stand-in for the managed peer of fenleren.SplashActivity (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import fenleren.SplashActivity;
import android.os.Bundle;
import android.os.PersistableBundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(SplashActivity.class)
public class ShadowSplashActivity extends ShadowActivity {
	@RealObject private SplashActivity self;

	@Implementation
	protected void n_onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		ManagedPeers.call(self, SplashActivity.class, "n_onCreate", new Class<?>[] {Bundle.class, PersistableBundle.class}, savedInstanceState, persistentState);
	}

	@Implementation
	protected void n_onResume() {
		ManagedPeers.call(self, SplashActivity.class, "n_onResume", new Class<?>[] {});
	}
}

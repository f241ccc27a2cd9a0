// Stand-in for the managed peer of fenleren.MainActivity (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import fenleren.MainActivity;
import android.content.Intent;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
	@RealObject private MainActivity self;

	@Implementation
	protected void n_onNewIntent(Intent intent) {
		ManagedPeers.call(self, MainActivity.class, "n_onNewIntent", new Class<?>[] {Intent.class}, intent);
	}

	@Implementation
	protected void n_onCreate(Bundle savedInstanceState) {
		ManagedPeers.call(self, MainActivity.class, "n_onCreate", new Class<?>[] {Bundle.class}, savedInstanceState);
	}

	@Implementation
	protected void n_onResume() {
		ManagedPeers.call(self, MainActivity.class, "n_onResume", new Class<?>[] {});
	}

	@Implementation
	protected void n_onStart() {
		ManagedPeers.call(self, MainActivity.class, "n_onStart", new Class<?>[] {});
	}

	@Implementation
	protected void n_onPause() {
		ManagedPeers.call(self, MainActivity.class, "n_onPause", new Class<?>[] {});
	}
}

// Stand-in for the managed peer of quabefen.CustomBackEntryRenderer (Xamarin.Android): its n_* natives run the Android base
// implementation through ManagedPeers, as a managed override that adds nothing would.
package shadows.shell;

import quabefen.CustomBackEntryRenderer;
import android.view.KeyEvent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(CustomBackEntryRenderer.class)
public class ShadowCustomBackEntryRenderer extends ShadowViewGroup {
	@RealObject private CustomBackEntryRenderer self;

	@Implementation
	protected boolean n_dispatchKeyEvent(KeyEvent event) {
		return (boolean) ManagedPeers.call(self, CustomBackEntryRenderer.class, "n_dispatchKeyEvent", new Class<?>[] {KeyEvent.class}, event);
	}
}

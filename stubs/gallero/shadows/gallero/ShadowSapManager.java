// Stand-in for the Gallero licence engine (SapManager's natives): it always refuses. Without an installed key the
// status is "not set", with any key "corrupted"; no feature is ever enabled and there is no expiration date.
package shadows.gallero;

import io.gallero.sap.SapManager;
import io.gallero.sap.SDKLicenseErrorHandler;
import io.gallero.sap.Status;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SapManager.class)
public class ShadowSapManager {
	private boolean keyInstalled;

	@Implementation
	protected void install(Object ctx, byte[] licenceKey) {
		keyInstalled = true;
	}

	@Implementation
	protected void setLicenseFailureHandler(SDKLicenseErrorHandler handler) {
		// the engine reports nothing on its own: every refusal goes through SapManager.checkLicenseStatus
	}

	@Implementation
	protected long getLicenseExpiration() {
		return 0;
	}

	@Implementation
	protected boolean active() {
		return false;
	}

	@Implementation
	protected int getStatusOfLicense() {
		return (keyInstalled ? Status.StatusFailureCorrupted : Status.StatusFailureNotSet).getCode();
	}

	@Implementation
	protected boolean enabled(int sdkFeature) {
		return false;
	}
}

package gallero.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the SDK's screens in tests and reading how they ended. */
public final class Screens {
	private Screens() {
	}

	/** Starts the screen, with the camera permission granted (the camera then sees frames) or not. */
	public static <A extends FragmentActivity> A start(Class<A> screen, Intent intent, boolean camera) {
		if (camera) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lets the main looper run for the given time, then tells the screen's result code, or null while it goes on. */
	public static Integer result(Activity screen, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return screen.isFinishing() ? shadowOf(screen).getResultCode() : null;
	}

	/** The screen's fragment with the tag. */
	@SuppressWarnings("unchecked")
	public static <F> F fragment(FragmentActivity screen, String tag) {
		return (F) screen.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The result the screen ended with. */
	public static Intent resultIntent(Activity screen) {
		return shadowOf(screen).getResultIntent();
	}
}

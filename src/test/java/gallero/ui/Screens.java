package gallero.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the SDK's screens in tests, waiting for what they do on their background scheduler, and reading how they ended. */
public final class Screens {
	/**
	 * Only static helpers; no instance is made.
	 */
	private Screens() {
	}

	/** Starts the screen, with the camera permission granted (the camera then sees frames) or not. */
	public static <A extends FragmentActivity> A start(Class<A> screen, Intent intent, boolean camera) {
		// The permission is set either way on every start, since an earlier start in the same test
		// may have changed it.
		if (camera) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lets the main looper run for the given time, then tells the screen's result code, or null while it goes on. */
	public static Integer result(Activity screen, long millis) {
		// The main looper's clock moves ahead by millis, so tasks delayed up to then run; 0 runs
		// only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// A screen that has not finished gives null, so callers compare against a boxed Integer.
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

	/** Runs the main looper's due tasks until [done] holds (at most 10 s). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of a 10 ms sleep give the 10 s bound; the sleep passes real time, and idle
		// runs what was posted meanwhile.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails the test if done still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}
}

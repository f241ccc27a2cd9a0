package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (see README): launches the manifest's launcher activity, then
 * MainActivity (or the activity named by -Dactivity), prints each with its managed peer and saves a
 * screenshot of the last to target/screens; then lets the last run for two seconds and prints its result code if it
 * finished.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = show(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
		String name = System.getProperty("activity", "fenleren.MainActivity");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
		Activity last = show(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent()).setup().get());
		screenshot(last);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the camera's frames, if it shows one
		if (last.isFinishing()) System.out.println(name + " finished, result code " + shadowOf(last).getResultCode());
	}

	private static Activity show(Activity activity) {
		System.out.println("started " + activity.getClass().getName() + ", managed peer: " + TypeManager.peerOf(activity));
		return activity;
	}

	private static void screenshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480, height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}

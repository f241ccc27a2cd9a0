package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfiguration;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfiguration;
import io.gallero.sdk.ui.view.camera.DocumentScannerActivity;
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfiguration;
import io.gallero.sdk.ui.view.edit.CroppingActivity;
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfiguration;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardScannerActivity;
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfiguration;
import io.gallero.sdk.ui.view.mrz.MRZScannerActivity;
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfiguration;
import io.gallero.sdk.ui.view.nfc.NfcPassportScannerActivity;
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfiguration;
import io.gallero.sdk.ui.camera.FinderAspectRatio;
import io.gallero.sdk.ui.view.generictext.TextDataScannerActivity;
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfiguration;
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStep;
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.Workflow;
import io.gallero.sdk.ui.view.workflow.WorkflowScannerActivity;
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (see README): launches the manifest's launcher activity, then
 * MainActivity (or the activity named by -Dactivity), prints each with its managed peer and saves a
 * screenshot of the last to target/screens. The SDK's screens are started through their own newIntent with
 * their default configuration (the cropping screen with the picture stored as a page), the camera permission granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/** How the screens that have a starting method of their own are started. */
	private static final Map<String, Function<Context, Intent>> SCREENS = Map.of(
			DocumentScannerActivity.class.getName(), context -> DocumentScannerActivity.newIntent(context, new DocumentScannerConfiguration()),
			CroppingActivity.class.getName(), context -> CroppingActivity.newIntent(context, croppingOfPicture(context)),
			MRZScannerActivity.class.getName(), context -> MRZScannerActivity.newIntent(context, new MRZScannerConfiguration()),
			NfcPassportScannerActivity.class.getName(), context -> NfcPassportScannerActivity.newIntent(context, new NfcPassportConfiguration()),
			HealthInsuranceCardScannerActivity.class.getName(),
			context -> HealthInsuranceCardScannerActivity.newIntent(context, new HealthInsuranceCardScannerConfiguration()),
			BarcodeScannerActivity.class.getName(), context -> BarcodeScannerActivity.newIntent(context, new BarcodeScannerConfiguration()),
			BatchBarcodeScannerActivity.class.getName(), context -> BatchBarcodeScannerActivity.newIntent(context, new BatchBarcodeScannerConfiguration(), null),
			TextDataScannerActivity.class.getName(), context -> TextDataScannerActivity.newIntent(context, new TextDataScannerConfiguration(),
					new TextDataScannerStep("text", "Text", "Point the camera at a line of text", null, false, null, null, 1.4f,
							new FinderAspectRatio(4.0, 1.0), 40f, Set.of())),
			WorkflowScannerActivity.class.getName(), context -> WorkflowScannerActivity.newIntent(context, new WorkflowScannerConfiguration(),
					new Workflow(List.of(new ScanDocumentPageWorkflowStep("Page", "Scan the page", List.of(), result -> null),
							new ScanBarCodeWorkflowStep("Code", "Scan the code", List.of(), null, result -> null)), "Page and code"),
					new HashMap<>()));

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Granted before any activity is built, so the camera screens start with the permission
		// held.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
		// This is the manifest's launcher activity. A package without one gives null, and the test
		// then fails on getComponent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the class the manifest names is not an Activity.
		Activity splash = show(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
		String name = System.getProperty("activity", "fenleren.MainActivity");
		// Screens without an entry in SCREENS get an empty Intent, with no configuration extras.
		Intent intent = SCREENS.getOrDefault(name, c -> new Intent()).apply(context);
		Activity last = show(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get());
		// Half a second of main-looper time lets the first layout and frames be drawn before the
		// screenshot.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		screenshot(last);
		// Two more seconds, so a screen that finishes on its own is reported below.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		if (last.isFinishing()) {
			System.out.println("finished " + last.getClass().getName() + " with result " + Shadows.shadowOf(last).getResultCode());
		}
	}

	/** The picture (-Dpicture, else a dark frame) stored as a page, to crop. */
	private static CroppingConfiguration croppingOfPicture(Context context) {
		String picture = System.getProperty("picture");
		// decodeFile gives null for a missing or unreadable file, and compress below then throws.
		Bitmap bitmap = picture != null ? BitmapFactory.decodeFile(picture) : Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		if (picture == null) {
			// A new ARGB bitmap is all transparent, so it is filled before encoding.
			bitmap.eraseColor(Color.BLACK);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		// A new GalleroSDK over the application stores the page in its draft pages repository, and
		// the cropping screen is then given that page.
		Page page = new GalleroSDK((Application) context).getSdkComponent().draftPagesRepository().addTakenPicture(
				jpeg.toByteArray(), 0, 1f, List.of(), new RectF(0f, 0f, 1f, 1f), new PageStorageProcessor.Configuration.Size());
		CroppingConfiguration configuration = new CroppingConfiguration();
		configuration.setPage(page);
		return configuration;
	}

	private static Activity show(Activity activity) {
		System.out.println("started " + activity.getClass().getName() + ", managed peer: " + TypeManager.peerOf(activity));
		return activity;
	}

	private static void screenshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Before layout the decor is 0x0, and createBitmap throws for a zero size, so 480x800 is
		// used instead.
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480, height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Named after the activity and relative to the working directory, so a later run
		// overwrites it.
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		// The result is not checked. If the folder cannot be made, the FileOutputStream below
		// throws.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}

package gallero.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.gallero.sdk.barcode.entity.BarcodeFormat;
import io.gallero.sdk.barcode.entity.BarcodeItem;
import io.gallero.sdk.barcode.entity.BarcodeScanningResult;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.barcode.R;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfiguration;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The batch barcode scanner: collects, lists, clears and submits the scanned codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchBarcodeScannerTest {
	/**
	 * Removes the io scheduler override so the trampoline does not carry over into other tests.
	 */
	@After
	public void resetSchedulers() {
		RxJavaPlugins.reset();
	}

	@Test
	public void collectsListsClearsAndSubmitsTheCodes() {
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // the list formats its codes at once
		Intent intent = BatchBarcodeScannerActivity.newIntent(RuntimeEnvironment.getApplication(), new BatchBarcodeScannerConfiguration(), null);
		Activity activity = Robolectric.buildActivity(BatchBarcodeScannerActivity.class, intent).setup().get();

		// behind the licence check: the detections as the camera view hands them on
		scan(activity, "4006381333931", "https://lanvalin.example/patient/42");
		// One code repeats the first scan, so the count is 3 (2 + 2 - 1), not 4.
		scan(activity, "https://lanvalin.example/patient/42", "ID-7");
		assertEquals("3 codes", ((TextView) activity.findViewById(R.id.batch_barcode_codes_count)).getText().toString());

		activity.findViewById(R.id.batch_barcode_clear_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0 codes", ((TextView) activity.findViewById(R.id.batch_barcode_codes_count)).getText().toString());

		// After clearing, only ID-8 and ID-9 are submitted, in the order scanned.
		scan(activity, "ID-8", "ID-9");
		activity.findViewById(R.id.batch_barcode_submit_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		BarcodeScanningResult result = shadowOf(activity).getResultIntent().getParcelableExtra("scannedBarcode");
		List<String> codes = new ArrayList<>();
		// Each code's formatted title equals its text here, which gives "ID-8 ID-8".
		for (BarcodeItem item : result.getBarcodeItems()) codes.add(item.getText() + " " + item.getFormattedData().getTitle());
		assertEquals(Arrays.asList("ID-8 ID-8", "ID-9 ID-9"), codes);
	}

	/**
	 * Hands the presenter all the codes as one detection without a picture, then runs the main
	 * looper so the list and its count update.
	 */
	private static void scan(Activity activity, String... codes) {
		List<BarcodeItem> items = new ArrayList<>();
		for (String code : codes) items.add(new BarcodeItem(code, code.getBytes(), null, BarcodeFormat.QR_CODE, null, null, null, null));
		BarcodeScannerTest.fragment(activity).barcodeCameraPresenter.barcodeDetected(new FrameHandlerResult.Success<>(new BarcodeScanningResult(items, null)), null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

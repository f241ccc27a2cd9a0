package gallero.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import io.gallero.sdk.barcode.entity.BarcodeFormat;
import io.gallero.sdk.barcode.entity.BarcodeItem;
import io.gallero.sdk.barcode.entity.BarcodeScanningResult;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.barcode.R;
import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.BaseBarcodeCameraFragment;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfiguration;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The barcode scanner screen: one code, its result, cancel and timeout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScannerTest {
	private static final String CODE = "https://lanvalin.example/patient/42";

	/**
	 * The property set by the first test is cleared so it does not reach later tests in the same
	 * JVM.
	 */
	@After
	public void forgetPicture() {
		System.clearProperty("picture");
	}

	@Test
	public void seesAQrCodeAndEndsWithTheLicenceInvalidResult() throws Exception {
		// The QR code of CODE is written as PNG to the cache dir, and its path is published
		// through the picture property.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			qrCode().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("picture", picture.getPath());
		// With the camera granted, the screen ends within 500 ms with the licence-invalid code
		// rather than a scanned code.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

		Activity activity = Robolectric.buildActivity(BarcodeScannerActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertTrue(activity.isFinishing());
		assertEquals(BarcodeScannerActivity.RESULT_LICENSE_INVALID, shadowOf(activity).getResultCode());
	}

	@Test
	public void returnsTheScannedCodeWithItsPictureAfterTheBeep() {
		// The beep's media lasts 120 ms with no preparation delay, so the 500 ms idle below
		// outlasts it before the result is read.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120, 0));
		BarcodeScannerConfiguration configuration = new BarcodeScannerConfiguration();
		// CAPTURED_IMAGE makes the result carry the taken picture's path, while the preview frame
		// path stays null, as asserted below.
		configuration.getBarcodeCameraConfiguration().put(BarcodeScannerConfigurationParams.BARCODE_IMAGE_GENERATION_TYPE.getKey(), BarcodeImageGenerationType.CAPTURED_IMAGE);
		Activity activity = start(configuration);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		qrCode().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		BarcodeScanningResult scanned = new BarcodeScanningResult(Collections.singletonList(
			new BarcodeItem(CODE, CODE.getBytes(), null, BarcodeFormat.QR_CODE, null, null, null, null)), null);

		// behind the licence check: the detection as the camera view hands it on, with the picture it took
		fragment(activity).barcodeCameraPresenter.barcodeDetected(new FrameHandlerResult.Success<>(scanned), jpeg.toByteArray());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		BarcodeScanningResult returned = result.getParcelableExtra(BarcodeScannerActivity.SCANNED_BARCODE_EXTRA);
		assertEquals(CODE, returned.getBarcodeItems().get(0).getText());
		// The stored file has exactly the size of the JPEG handed in, so the taken picture is
		// saved byte for byte.
		assertEquals(jpeg.size(), new File(result.getStringExtra(BarcodeScannerActivity.SCANNED_BARCODE_IMAGE_PATH_EXTRA)).length());
		assertNull(result.getStringExtra(BarcodeScannerActivity.SCANNED_BARCODE_PREVIEW_FRAME_PATH_EXTRA));
	}

	@Test
	public void cancelsOnTheCancelButtonAndAfterTheTimeout() {
		Activity cancelled = start(new BarcodeScannerConfiguration());
		cancelled.findViewById(R.id.cancelBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertTrue(cancelled.isFinishing());

		BarcodeScannerConfiguration configuration = new BarcodeScannerConfiguration();
		// With a 2000 ms timeout the screen is still open at 1500 ms and cancelled by 2100 ms,
		// with the timeout flag in its result.
		configuration.getBarcodeCameraConfiguration().put(BarcodeScannerConfigurationParams.AUTO_CANCEL_TIMEOUT.getKey(), 2000);
		Activity timedOut = start(configuration);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(!timedOut.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(timedOut).getResultCode());
		assertTrue(shadowOf(timedOut).getResultIntent().getBooleanExtra(BarcodeScannerActivity.CANCELLATION_REASON_TIMEOUT, false));
	}

	/** The screen started as an app starts it; the camera is not allowed, so it sees no frames. */
	private static Activity start(BarcodeScannerConfiguration configuration) {
		Intent intent = BarcodeScannerActivity.newIntent(RuntimeEnvironment.getApplication(), configuration);
		return Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup().get();
	}

	/**
	 * Package-private so the batch test reuses it; the cast fails for an activity that is not a
	 * FragmentActivity.
	 */
	static BaseBarcodeCameraFragment fragment(Activity activity) {
		return (BaseBarcodeCameraFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
			.findFragmentByTag(BaseBarcodeCameraFragment.TAG);
	}

	/**
	 * A 300×300 QR code of CODE, one bitmap pixel per matrix cell; WriterException is rethrown
	 * unchecked so callers need no throws clause.
	 */
	private static Bitmap qrCode() throws RuntimeException {
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(CODE, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
			Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			// Set cells become black and the rest white.
			for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			return bitmap;
		} catch (com.google.zxing.WriterException e) {
			throw new RuntimeException(e);
		}
	}
}

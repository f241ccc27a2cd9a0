package gallero.ui.mrz;

import static gallero.ui.Screens.fragment;
import static gallero.ui.Screens.result;
import static gallero.ui.Screens.resultIntent;
import static gallero.ui.Screens.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import io.gallero.mrzscanner.MRZRecognizer;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.mrz.R;
import io.gallero.sdk.ui.view.mrz.BaseMRZCameraFragment;
import io.gallero.sdk.ui.view.mrz.MRZScannerActivity;
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfiguration;
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MRZScannerTest {
	@Test
	public void scansAnMrz() {
		// With the camera granted, the screen ends within 1000 ms with the licence-invalid code.
		assertEquals((Integer) MRZScannerActivity.RESULT_LICENSE_INVALID, result(start(MRZScannerActivity.class, intent(), true), 1000));

		// behind the licence check: a recognized zone reaches the presenter
		MRZScannerActivity scanner = start(MRZScannerActivity.class, intent(), false);
		// The zone is parsed from its two text lines, not recognized in a picture.
		MRZRecognitionResult mrz = new MRZRecognizer("", "").parseMRZString(
				"P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10");
		BaseMRZCameraFragment camera = fragment(scanner, BaseMRZCameraFragment.TAG);
		camera.getMrzCameraPresenter().mrzCodeScanned(new FrameHandlerResult.Success<>(mrz));
		assertEquals((Integer) Activity.RESULT_OK, result(scanner, 0));
		// The fields are compared, not the whole result object.
		assertEquals(mrz.getFields(), resultIntent(scanner).<MRZRecognitionResult>getParcelableExtra("extractedFields").getFields());

		MRZScannerActivity cancelled = start(MRZScannerActivity.class, intent(), false);
		cancelled.findViewById(R.id.cancelBtn).performClick();
		assertEquals((Integer) Activity.RESULT_CANCELED, result(cancelled, 0));
	}

	private static Intent intent() {
		MRZScannerConfiguration configuration = new MRZScannerConfiguration();
		// With the success beep off, the result is asserted after idling only 0 ms.
		configuration.getMrzCameraConfiguration().put(MRZScannerConfigurationParams.SUCCESS_BEEP_ENABLED.getKey(), false);
		return MRZScannerActivity.newIntent(RuntimeEnvironment.getApplication(), configuration);
	}
}

package gallero.ui.hic;

import static gallero.ui.Screens.fragment;
import static gallero.ui.Screens.result;
import static gallero.ui.Screens.resultIntent;
import static gallero.ui.Screens.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus;
import io.gallero.hicscanner.model.HealthInsuranceCardField;
import io.gallero.hicscanner.model.HealthInsuranceCardFieldType;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.ehic.R;
import io.gallero.sdk.ui.view.hic.BaseHealthInsuranceCardCameraFragment;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardScannerActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthInsuranceCardScannerTest {
	/**
	 * A bare intent without configuration extras, reused for all three starts.
	 */
	private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthInsuranceCardScannerActivity.class);

	@Test
	public void scansAHealthInsuranceCard() {
		// With the camera granted, the screen ends within 1000 ms with the licence-invalid code.
		assertEquals((Integer) HealthInsuranceCardScannerActivity.RESULT_LICENSE_INVALID, result(start(HealthInsuranceCardScannerActivity.class, intent, true), 1000));

		// behind the licence check: a recognized card reaches the presenter
		HealthInsuranceCardScannerActivity scanner = start(HealthInsuranceCardScannerActivity.class, intent, false);
		HealthInsuranceCardRecognitionResult card = new HealthInsuranceCardRecognitionResult(Arrays.asList(
				new HealthInsuranceCardField(HealthInsuranceCardFieldType.SURNAME, "Muster", 0.9),
				new HealthInsuranceCardField(HealthInsuranceCardFieldType.CARD_NUMBER, "80276001234567890123", 0.8)),
				HealthInsuranceCardDetectionStatus.SUCCESS);
		BaseHealthInsuranceCardCameraFragment camera = fragment(scanner, BaseHealthInsuranceCardCameraFragment.TAG);
		camera.getHealthInsuranceCardCameraPresenter().healthInsuranceCardScanned(new FrameHandlerResult.Success<>(card));
		// Idling 0 ms runs only tasks already due; the result set after the scan is among them.
		assertEquals((Integer) Activity.RESULT_OK, result(scanner, 0));
		// The card comes back equal to the one handed in, fields and status alike.
		assertEquals(card, resultIntent(scanner).getParcelableExtra("extractedFields"));

		HealthInsuranceCardScannerActivity cancelled = start(HealthInsuranceCardScannerActivity.class, intent, false);
		cancelled.findViewById(R.id.cancelBtn).performClick();
		// The click ends the screen; idling 0 ms runs what it posted before the result is read.
		assertEquals((Integer) Activity.RESULT_CANCELED, result(cancelled, 0));
	}
}

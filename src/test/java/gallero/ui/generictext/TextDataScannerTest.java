package gallero.ui.generictext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.generictext.GenericTextRecognitionResult;
import io.gallero.sdk.ui.camera.FinderAspectRatio;
import io.gallero.sdk.ui.view.generictext.BaseTextDataScannerActivity;
import io.gallero.sdk.ui.view.generictext.BaseTextDataScannerFragment;
import io.gallero.sdk.ui.view.generictext.TextDataScannerActivity;
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfiguration;
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStep;
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStepResult;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scanning a line of text data. */
@RunWith(RobolectricTestRunner.class)
public class TextDataScannerTest {
	@Test
	public void endsLicenceInvalidAndBehindTheCheckReturnsTheStepResult() {
		// With the camera granted, the screen ends within a second with the licence-invalid code.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity refused = Robolectric.buildActivity(TextDataScannerActivity.class, ibanIntent()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(refused.isFinishing());
		assertEquals(BaseTextDataScannerActivity.RESULT_LICENSE_INVALID, shadowOf(refused).getResultCode());

		// With the camera denied it sees no frames, so only the result handed in below reaches the
		// presenter.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		TextDataScannerActivity activity = Robolectric.buildActivity(TextDataScannerActivity.class, ibanIntent()).setup().get();
		BaseTextDataScannerFragment fragment = (BaseTextDataScannerFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(BaseTextDataScannerFragment.TAG);
		// behind the licence check of GenericTextRecognizerFrameHandler: its result
		fragment.getTextDataScannerPresenter().genericTextScanned(new FrameHandlerResult.Success<>(
				new GenericTextRecognitionResult("IBAN: DE89 3704 0044 0532 0130 00", 87.5, List.of(), true, 640, 480, 0)));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		TextDataScannerStepResult result = (TextDataScannerStepResult) shadowOf(activity).getResultIntent()
				.getParcelableArrayExtra(BaseTextDataScannerActivity.EXTRACTED_FIELDS_EXTRA)[0];
		// Only the part matching DE[0-9]{20} is kept, without spaces: DE plus 20 digits, 22
		// characters, with the confidence 87.5 passed through.
		assertEquals(new TextDataScannerStepResult("iban", "DE89370400440532013000", 87.5), result);
	}

	private static Intent ibanIntent() {
		// The step's id "iban" is what the result carries; its allowed characters are only D, E
		// and the digits.
		TextDataScannerStep step = new TextDataScannerStep("iban", "IBAN", "Scan the IBAN", "DE[0-9]{20}", true, null, null,
				1.4f, new FinderAspectRatio(4.0, 1.0), 40f, Set.of('D', 'E', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'));
		return TextDataScannerActivity.newIntent(RuntimeEnvironment.getApplication(), new TextDataScannerConfiguration(), step);
	}
}

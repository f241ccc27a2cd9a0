package gallero.ui.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.idcardscanner.IdScanResult.DocumentType;
import io.gallero.sdk.idcardscanner.IdScanResult.Field;
import io.gallero.sdk.ui.idcard.R;
import io.gallero.sdk.ui.view.idcard.BaseIdCardCameraFragment;
import io.gallero.sdk.ui.view.idcard.BaseIdCardScannerActivity;
import io.gallero.sdk.ui.view.idcard.IdCardScannerActivity;
import io.gallero.sdk.ui.view.idcard.entity.IdCardScanningResult;

import gallero.ui.Screens;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scanning an ID card. */
@RunWith(RobolectricTestRunner.class)
public class IdCardScannerTest {
	@Test
	public void endsLicenceInvalidAndBehindTheCheckReturnsTheScannedFields() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// With the camera granted, the screen ends within a second with the licence-invalid code.
		Activity refused = Robolectric.buildActivity(IdCardScannerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(refused.isFinishing());
		assertEquals(BaseIdCardScannerActivity.RESULT_LICENSE_INVALID, shadowOf(refused).getResultCode());

		// With the camera denied it sees no frames, so only the results handed in below reach the
		// presenter.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		Activity activity = Robolectric.buildActivity(IdCardScannerActivity.class).setup().get();
		BaseIdCardCameraFragment fragment = (BaseIdCardCameraFragment) ((IdCardScannerActivity) activity)
				.getSupportFragmentManager().findFragmentByTag(BaseIdCardCameraFragment.TAG);
		// behind the licence check of IdCardScannerFrameHandler: its results
		fragment.getIdCardCameraPresenter().idCardScanned(new FrameHandlerResult.Success<>(new IdScanResult(IdScanResult.RecognitionStatus.Success,
				DocumentType.DeIdFront, Arrays.asList(field(Field.Type.Surname, "MUSTERMANN"), field(Field.Type.GivenNames, "ERIKA")), null)));
		// The back side's fields add to the front's: two and two give the four list rows waited
		// for below.
		fragment.getIdCardCameraPresenter().idCardScanned(new FrameHandlerResult.Success<>(new IdScanResult(IdScanResult.RecognitionStatus.Success,
				DocumentType.DeIdBack, Arrays.asList(field(Field.Type.MRZ, "IDD<<T220001293"), field(Field.Type.Address, "HEIDESTRASSE 17")), null)));
		// the list's adapter diffs in the background
		Screens.await(() -> ((RecyclerView) activity.findViewById(R.id.id_card_vertical_recycler_view)).getAdapter().getItemCount() == 4);

		// Submitting only after all four rows are listed, so both sides are in the result.
		activity.findViewById(R.id.id_card_submit_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Both sides merge into one GermanyIdCard: the surname from the front, the MRZ and address
		// from the back.
		IdCardScanningResult.GermanyIdCard card = shadowOf(activity).getResultIntent()
				.getParcelableExtra(BaseIdCardScannerActivity.EXTRACTED_FIELDS_EXTRA);
		assertEquals("MUSTERMANN", card.getSurname().getText());
		assertEquals("IDD<<T220001293", card.getMrz().getText());
		assertEquals("HEIDESTRASSE 17", card.getAddress().getText());
	}

	/**
	 * Each field gets a 40×10 picture and 0.95 confidence; only its text is asserted.
	 */
	private static Field field(Field.Type type, String text) {
		return new Field(type, Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888), text, 0.95f);
	}
}

package gallero.ui.nfc;

import static gallero.ui.Screens.fragment;
import static gallero.ui.Screens.result;
import static gallero.ui.Screens.resultIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import io.gallero.mrzscanner.MRZRecognizer;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.nfc.R;
import io.gallero.sdk.ui.view.nfc.BaseNfcPassportFragment;
import io.gallero.sdk.ui.view.nfc.NfcPassportScannerActivity;
import io.gallero.sdk.ui.view.nfc.entity.Dg1ScanningResult;
import io.gallero.sdk.ui.view.nfc.entity.NfcPassportScanningResult;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class NfcPassportScannerTest {
	/**
	 * First line of the zone; each scan appends its own second line.
	 */
	private static final String LINE1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n";

	@After
	public void resetSchedulers() {
		RxJavaPlugins.reset();
	}

	@Test
	public void readsAPassportChip() {
		// Io work runs at once on the calling thread, so the chip's result is there by the 0 ms
		// idle.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		// The device reports NFC and an enabled adapter before the screen starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);

		// The tag reaches the screen through newIntent, after its zone was scanned.
		NfcPassportScannerActivity scanner = scanMrz(LINE1 + "L898902C36UTO7408122F1204159ZE184226B<<<<<10").newIntent(tagIntent()).get();
		assertEquals((Integer) Activity.RESULT_OK, result(scanner, 0));
		Dg1ScanningResult dg1 = resultIntent(scanner).<NfcPassportScanningResult>getParcelableExtra("extractedFields").getDg1ScanningResult();
		// The document number, birth date and expiry date come from the second line: L898902C3,
		// 740812 and 120415.
		assertEquals("L898902C3 740812 120415", dg1.getDocumentNumber() + " " + dg1.getDateOfBirth6Digit() + " " + dg1.getDateOfExpiry());

		// a zone without document number: the chip refuses the access key through the callback
		NfcPassportScannerActivity refused = scanMrz(LINE1 + "<<<<<<<<<0UTO7408122F1204159ZE184226B<<<<<12").newIntent(tagIntent()).get();
		// Runs what the refused access posted before the retry button is checked.
		result(refused, 0);
		View retry = refused.findViewById(R.id.mrz_nfc_retry_button);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		result(refused, 0);
		// After the retry, the tag prompt is hidden again.
		assertEquals(View.GONE, refused.findViewById(R.id.mrz_nfc_scan_tag).getVisibility());
	}

	/** Starts the screen and hands its MRZ presenter the zone recognized (behind the licence check). */
	private static ActivityController<NfcPassportScannerActivity> scanMrz(String mrz) {
		// setup takes the screen through create, start and resume before its fragment is looked
		// up.
		ActivityController<NfcPassportScannerActivity> scanner = Robolectric.buildActivity(NfcPassportScannerActivity.class).setup();
		BaseNfcPassportFragment fragment = fragment(scanner.get(), BaseNfcPassportFragment.TAG);
		fragment.getMrzCameraPresenter().mrzCodeScanned(new FrameHandlerResult.Success<>(new MRZRecognizer("", "").parseMRZString(mrz)));
		// Runs what the scan posted before the tag intent is delivered.
		result(scanner.get(), 0);
		return scanner;
	}

	/** The intent of a passport's tag discovered, a tag speaking ISO-DEP (android.nfc.tech.TagTechnology.ISO_DEP = 3). */
	private static Intent tagIntent() {
		// createMockTag is called by reflection with a one-byte id, the single technology 3 with
		// an empty extras bundle, and 0 as last argument.
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, new byte[] {1}),
				ClassParameter.from(int[].class, new int[] {3}), ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
				ClassParameter.from(long.class, 0L));
		// The tag is delivered as the system delivers a discovered tag: ACTION_TECH_DISCOVERED
		// with EXTRA_TAG.
		return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
	}
}

package gallero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;

import gallero.Pictures;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.R;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.view.camera.CameraFragment;
import io.gallero.sdk.ui.view.camera.DocumentScannerActivity;
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfiguration;
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Scanning a document with the document scanner screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentScannerTest {
	private final Application application = RuntimeEnvironment.getApplication();
	private Bitmap page;

	@Before
	public void cameraSeesAPage() throws Exception {
		shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
		page = Pictures.page(480, 640, new Rect(90, 120, 390, 520));
		System.setProperty("picture", Pictures.jpeg(page, new File(application.getCacheDir(), "page.jpg")).getPath());
	}

	@After
	public void clearPicture() {
		System.clearProperty("picture");
	}

	private DocumentScannerActivity start(DocumentScannerConfiguration configuration) {
		return Robolectric.buildActivity(DocumentScannerActivity.class,
				DocumentScannerActivity.newIntent(application, configuration)).setup().get();
	}

	@Test
	public void opensTheCameraAndEndsOnTheLicenceCheckOrCancel() {
		DocumentScannerActivity activity = start(new DocumentScannerConfiguration());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		for (int id : new int[] {R.id.galleroCameraView, R.id.polygonView, R.id.shutterBtn}) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
		assertEquals(DocumentScannerActivity.RESULT_LICENSE_INVALID, shadowOf(activity).getResultCode());

		DocumentScannerActivity cancelled = start(new DocumentScannerConfiguration());
		cancelled.findViewById(R.id.cancelBtn).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}

	@Test
	public void storesTheTakenPictureAsThePageItReturns() throws Exception {
		// snapping by hand, so that no contour detection ends the screen on the licence check first
		DocumentScannerConfiguration manual = new DocumentScannerConfiguration();
		manual.getCameraConfiguration().put(DocumentScannerConfigurationParams.AUTO_SNAPPING_ENABLED.getKey(), false);
		DocumentScannerActivity activity = start(manual);
		CameraFragment camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentByTag("CameraFragmentTAG");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		page.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);

		// behind the licence check: the picture the camera took
		camera.cameraPresenter.pageSnapped(jpeg.toByteArray(), 0);
		Screens.await(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Parcelable[] pages = shadowOf(activity).getResultIntent().getParcelableArrayExtra(DocumentScannerActivity.SNAPPED_PAGE_EXTRA);
		assertEquals(1, pages.length);
		PageFileStorage storage = new GalleroSDK(application).getSdkComponent().providePageFileStorage();
		String document = storage.getImageURI(((Page) pages[0]).getPageId(), PageFileStorage.PageFileType.DOCUMENT).getPath();
		assertTrue(new File(document).isFile());
	}
}

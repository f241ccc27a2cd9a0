package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import io.gallero.sap.SdkFeature;
import io.gallero.sap.Status;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.PDFPageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starting the SDK and storing a picture as a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkTest {
	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void startsWithRefusedLicenceAndReportsGuardedCalls() throws Exception {
		GalleroSDK sdk = new GalleroSDK(application);
		assertFalse(sdk.getLicenseInfo().isValid());

		List<String> errors = new ArrayList<>();
		sdk.getSdkComponent().sapManager().setLicenceErrorHandler((status, feature) -> errors.add(status + " " + feature));
		File picture = Pictures.jpeg(Pictures.page(64, 48, new Rect(8, 8, 56, 40)), new File(application.getCacheDir(), "p.jpg"));
		File pdf = sdk.getSdkComponent().pdfRenderer().renderDocumentFromImages(Collections.singletonList(Uri.fromFile(picture)), PDFPageSize.A4);

		assertNull(pdf);
		assertEquals(Collections.singletonList(Status.StatusFailureNotSet + " " + SdkFeature.PDFCreation), errors);
	}

	@Test
	public void storesAPictureAsDraftPageAndErasesIt() {
		SdkComponent sdk = new GalleroSDK(application).getSdkComponent();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Pictures.page(400, 300, new Rect(100, 50, 300, 250)).compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, jpeg);

		Page page = sdk.draftPagesRepository().addTakenPicture(jpeg.toByteArray(), 0, 1f, Collections.emptyList(),
				new RectF(0, 0, 1, 1), new PageStorageProcessor.Configuration.Size(1000, 1000));

		PageFileStorage storage = sdk.providePageFileStorage();
		File original = new File(storage.getImageURI(page.getPageId(), PageFileStorage.PageFileType.ORIGINAL).getPath());
		File document = new File(storage.getImageURI(page.getPageId(), PageFileStorage.PageFileType.DOCUMENT).getPath());
		assertTrue(original.isFile());
		assertTrue(document.isFile());
		android.graphics.Bitmap cut = android.graphics.BitmapFactory.decodeFile(document.getPath());
		assertEquals(200, cut.getWidth(), 4);
		assertEquals(200, cut.getHeight(), 4);

		sdk.cleaner().cleanUpDraftPagesData(Collections.singletonList(page));
		assertFalse(original.exists());
		assertFalse(document.exists());
	}
}

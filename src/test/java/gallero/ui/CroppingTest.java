package gallero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import gallero.Pictures;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.R;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.CroppingActivity;
import io.gallero.sdk.ui.view.edit.EditPolygonFragment;
import io.gallero.sdk.ui.view.edit.EditPolygonView;
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Cropping a stored page with the cropping screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CroppingTest {
	private final Application application = RuntimeEnvironment.getApplication();
	private final SdkComponent sdk = new GalleroSDK(application).getSdkComponent();

	/** The cropping screen on a stored page of a 200 x 300 document, ended by the licence check, its presenter resumed behind it. */
	private CroppingActivity startOnAPage() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Pictures.page(400, 600, new Rect(100, 150, 300, 450)).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		Page page = sdk.draftPagesRepository().addTakenPicture(jpeg.toByteArray(), 0, 1f, Collections.emptyList(),
				new RectF(0, 0, 1, 1), new PageStorageProcessor.Configuration.Size());
		CroppingConfiguration configuration = new CroppingConfiguration();
		configuration.setPage(page);
		CroppingActivity activity = Robolectric.buildActivity(CroppingActivity.class, CroppingActivity.newIntent(application, configuration)).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(CroppingActivity.RESULT_LICENSE_INVALID, shadowOf(activity).getResultCode());

		EditPolygonFragment fragment = (EditPolygonFragment) activity.getSupportFragmentManager().findFragmentByTag(EditPolygonFragment.TAG);
		fragment.editPolygonPresenter.resume((EditPolygonView) activity.findViewById(R.id.polygonView));
		EditPolygonImageView image = activity.findViewById(R.id.image);
		Screens.await(() -> image.getDrawable() != null && image.getPolygon().get(0).x > 0);
		return activity;
	}

	@Test
	public void showsThePageWithItsDetectedPolygonAndCropsItToThePolygon() throws Exception {
		CroppingActivity activity = startOnAPage();
		EditPolygonImageView image = activity.findViewById(R.id.image);
		for (PointF point : image.getPolygon()) {
			assertEquals(point.toString(), 0.25f, Math.abs(point.x - 0.5f), 0.02f);
			assertEquals(point.toString(), 0.25f, Math.abs(point.y - 0.5f), 0.02f);
		}

		// the user moves the polygon onto the page's upper left quarter and is done (behind the licence check)
		List<PointF> quarter = Arrays.asList(new PointF(0.25f, 0.25f), new PointF(0.5f, 0.25f), new PointF(0.5f, 0.5f), new PointF(0.25f, 0.5f));
		image.setPolygon(quarter);
		((EditPolygonFragment) activity.getSupportFragmentManager().findFragmentByTag(EditPolygonFragment.TAG)).editPolygonPresenter.save();
		Screens.await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

		Page cropped = shadowOf(activity).getResultIntent().getParcelableExtra(CroppingActivity.EDITED_PAGE_EXTRA);
		assertEquals(quarter, cropped.getPolygon());
		String document = sdk.providePageFileStorage().getImageURI(cropped.getPageId(), PageFileStorage.PageFileType.DOCUMENT).getPath();
		Bitmap documentImage = BitmapFactory.decodeFile(document);
		assertEquals(100, documentImage.getWidth(), 4);
		assertEquals(150, documentImage.getHeight(), 4);
	}

	@Test
	public void cancelFinishesWithoutAPage() throws Exception {
		CroppingActivity activity = startOnAPage();
		activity.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result == null || !result.hasExtra(CroppingActivity.EDITED_PAGE_EXTRA));
	}
}

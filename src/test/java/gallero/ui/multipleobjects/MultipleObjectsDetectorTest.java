package gallero.ui.multipleobjects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcelable;

import gallero.ui.Screens;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.multipleobjects.R;
import io.gallero.sdk.ui.view.multiple_objects.BaseMultipleObjectsDetectorActivity;
import io.gallero.sdk.ui.view.multiple_objects.BaseMultipleObjectsDetectorFragment;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Detecting several objects in one picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleObjectsDetectorTest {
	@Test
	public void snappingTwoCardsReturnsTwoPagesAndCancelReturnsCanceled() throws Exception {
		// With the camera denied, the preview sees no frames, so only the picture handed in below
		// is processed.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		MultipleObjectsDetectorActivity activity = Robolectric.buildActivity(MultipleObjectsDetectorActivity.class).setup().get();
		BaseMultipleObjectsDetectorFragment fragment = (BaseMultipleObjectsDetectorFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(BaseMultipleObjectsDetectorFragment.TAG);
		// behind the licence check of the preview's MultipleObjectsFrameHandler: the taken picture
		fragment.presenter.imageSnapped(twoCards(), 0);
		// await idles the main looper and sleeps until the screen finishes, at most 10 s.
		Screens.await(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Parcelable[] pages = shadowOf(activity).getResultIntent().getParcelableArrayExtra(BaseMultipleObjectsDetectorActivity.SNAPPED_OBJECTS_EXTRA);
		// Two cards are drawn, so two pages come back.
		assertEquals(2, pages.length);
		PageFileStorage storage = new GalleroSDK(RuntimeEnvironment.getApplication()).getSdkComponent().providePageFileStorage();
		for (Parcelable page : pages) {
			Bitmap card = BitmapFactory.decodeFile(storage.getImageURI(((Page) page).getPageId(), PageFileStorage.PageFileType.DOCUMENT).getPath());
			// Each card is drawn 220×320 (60 to 280 by 80 to 400); the delta of 8 allows for edges
			// found a few pixels off.
			assertEquals(220, card.getWidth(), 8);
			assertEquals(320, card.getHeight(), 8);
		}

		Activity canceled = Robolectric.buildActivity(MultipleObjectsDetectorActivity.class).setup().get();
		canceled.findViewById(R.id.cancelButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(canceled).getResultCode());
	}

	/** Two light cards on a dark background, as JPEG. */
	private static byte[] twoCards() {
		// A 640×480 dark picture; the two cards are the same size, 80 px apart (from 280 to 360).
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.rgb(30, 30, 40));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(235, 235, 230));
		canvas.drawRect(60, 80, 280, 400, paint);
		canvas.drawRect(360, 80, 580, 400, paint);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		return jpeg.toByteArray();
	}
}

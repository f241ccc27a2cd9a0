package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.process.CropOperation;
import io.gallero.sdk.process.FilterOperation;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.Operation;
import io.gallero.sdk.process.RotateOperation;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image processor and the contour detector. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
	private final GalleroSDK sdk = new GalleroSDK(RuntimeEnvironment.getApplication());

	@Test
	public void cropsRotatesAndFilters() {
		// a 200 x 100 grey picture whose right half holds a dark mark in its top-left corner
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 200, 200));
		for (int y = 0; y < 20; y++) for (int x = 100; x < 120; x++) picture.setPixel(x, y, Color.rgb(40, 40, 40));
		List<Operation> operations = Arrays.asList(
				new CropOperation(Arrays.asList(new PointF(0.5f, 0), new PointF(1, 0), new PointF(1, 1), new PointF(0.5f, 1))),
				new RotateOperation(90),
				new FilterOperation(ImageFilterType.BINARIZED));

		Bitmap result = sdk.getSdkComponent().imageProcessor().processBitmap(picture, operations, false);

		assertEquals(100, result.getWidth());
		assertEquals(100, result.getHeight());
		assertEquals(Color.BLACK, result.getPixel(90, 10)); // the mark, turned clockwise to the top-right
		assertEquals(Color.WHITE, result.getPixel(10, 10));
		assertEquals(Color.WHITE, result.getPixel(90, 90));
	}

	@Test
	public void detectsTheLightPageOnADarkBackground() {
		ContourDetector detector = sdk.contourDetector();

		assertEquals(DetectionResult.OK, detector.detect(Pictures.page(400, 300, new Rect(100, 60, 300, 240))));
		List<PointF> polygon = detector.getPolygonF();
		float[][] corners = {{0.25f, 0.2f}, {0.75f, 0.2f}, {0.75f, 0.8f}, {0.25f, 0.8f}};
		for (int k = 0; k < 4; k++) {
			assertEquals(corners[k][0], polygon.get(k).x, 0.01f);
			assertEquals(corners[k][1], polygon.get(k).y, 0.01f);
		}

		Bitmap dark = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		dark.eraseColor(Color.rgb(20, 20, 20));
		assertNotEquals(DetectionResult.OK, detector.detect(dark));
	}
}

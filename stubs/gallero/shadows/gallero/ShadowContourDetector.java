// Stand-in for the Gallero contour detector engine (ContourDetector's natives): the document is the picture's bright
// area; its contour is the quad through the area's outermost corners.
package shadows.gallero;

import android.graphics.Bitmap;
import android.graphics.PointF;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ContourDetector.class)
public class ShadowContourDetector {
	/** Below this mean luminance a picture without bright area is too dark. */
	static final int DARK = 40;
	/** Below this share of the picture a document is too small. */
	static final float SMALL = 0.1f;
	/** How far a document's aspect ratio may be from a required one. */
	static final double ASPECT_TOLERANCE = 0.1;

	private float[] quad;
	private int width, height;
	private List<PageAspectRatio> aspectRatios = Collections.emptyList();

	@Implementation
	protected long ctor(String modelPath) {
		return 1;
	}

	@Implementation
	protected DetectionResult detect(long ptr, Bitmap bitmap) {
		return detect(BrightAreas.of(bitmap));
	}

	@Implementation
	protected DetectionResult detectNV21(long ptr, byte[] nv21, int width, int height) {
		return detect(BrightAreas.ofNv21(nv21, width, height));
	}

	@Implementation
	protected void setRequiredAspectRatios(long ptr, List<PageAspectRatio> aspectRatios) {
		this.aspectRatios = aspectRatios;
	}

	@Implementation
	protected List<PointF> getPolygonF(long ptr) {
		List<PointF> polygon = new ArrayList<>();
		for (int k = 0; quad != null && k < 4; k++) polygon.add(new PointF(quad[2 * k], quad[2 * k + 1]));
		return polygon;
	}

	private DetectionResult detect(BrightAreas areas) {
		width = areas.width;
		height = areas.height;
		quad = areas.quad();
		if (quad == null) {
			return areas.meanLuminance() < DARK ? DetectionResult.ERROR_TOO_DARK : DetectionResult.ERROR_NOTHING_DETECTED;
		}
		if (area(quad) < SMALL) {
			return DetectionResult.OK_BUT_TOO_SMALL;
		}
		return aspectRatioFits() ? DetectionResult.OK : DetectionResult.OK_BUT_BAD_ASPECT_RATIO;
	}

	private boolean aspectRatioFits() {
		if (aspectRatios.isEmpty()) return true;
		double w = Math.hypot((quad[2] - quad[0]) * width, (quad[3] - quad[1]) * height);
		double h = Math.hypot((quad[6] - quad[0]) * width, (quad[7] - quad[1]) * height);
		for (PageAspectRatio ratio : aspectRatios) {
			double required = ratio.width / ratio.height;
			if (Math.abs(w / h - required) <= ASPECT_TOLERANCE * required || Math.abs(h / w - required) <= ASPECT_TOLERANCE * required) {
				return true;
			}
		}
		return false;
	}

	/** Area of the quad (shoelace), relative to the picture's. */
	private static float area(float[] q) {
		float sum = 0;
		for (int k = 0; k < 4; k++) {
			int n = (k + 1) % 4;
			sum += q[2 * k] * q[2 * n + 1] - q[2 * n] * q[2 * k + 1];
		}
		return Math.abs(sum) / 2;
	}
}

// Stand-in for the Gallero image processor engine (io.gallero.sdk.core.processor.ImageProcessor's natives): applies
// the JSON operations it is given, in order, with android.graphics: CROP (perspective crop to the polygon), ROTATE
// (clockwise), RESIZE (longest side at most maxSize), FILTER (grayscale, Otsu binarization or a contrast and
// colour boost, by filter type) and TUNE (brightness, contrast, saturation; other tunes change nothing).
package shadows.gallero;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.gallero.sdk.core.processor.ImageProcessor;
import io.gallero.sdk.process.ImageFilterTuneType;
import io.gallero.sdk.process.ImageFilterType;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageProcessor.class)
public class ShadowImageProcessor {
	@Implementation
	protected long ctor() {
		return 1;
	}

	@Implementation
	protected Bitmap processBitmap(long ptr, Bitmap bitmap, String operations, boolean forceCpu) {
		Bitmap result = bitmap;
		for (JsonElement element : JsonParser.parseString(operations).getAsJsonArray()) {
			result = apply(result, element.getAsJsonObject());
		}
		return result == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : result;
	}

	@Implementation
	protected Bitmap processJpeg(long ptr, byte[] jpeg, String operations, boolean forceCpu) {
		return processBitmap(ptr, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), operations, forceCpu);
	}

	@Implementation
	protected Bitmap processNv21(long ptr, byte[] nv21, int width, int height, String operations, boolean forceCpu) {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, jpeg);
		return processJpeg(ptr, jpeg.toByteArray(), operations, forceCpu);
	}

	private static Bitmap apply(Bitmap image, JsonObject operation) {
		switch (operation.get("operationType").getAsString()) {
			case "CROP":
				return crop(image, operation.getAsJsonArray("polygon"));
			case "ROTATE":
				return transformed(image, new Matrix(), operation.get("degrees").getAsInt(), 1f);
			case "RESIZE":
				float scale = operation.get("maxSize").getAsFloat() / Math.max(image.getWidth(), image.getHeight());
				return scale < 1f ? transformed(image, new Matrix(), 0, scale) : image;
			case "FILTER":
				return filter(image, ImageFilterType.getByCode(operation.get("filterType").getAsInt()));
			case "TUNE":
				return tune(image, ImageFilterTuneType.Companion.getByCode(operation.get("tuneType").getAsInt()), operation.get("value").getAsFloat());
			default:
				throw new IllegalArgumentException("Unknown operation " + operation);
		}
	}

	private static Bitmap transformed(Bitmap image, Matrix matrix, int degrees, float scale) {
		matrix.postScale(scale, scale);
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}

	/** The quad (corners in order, relative to the image) straightened into a rectangle of its mean side lengths. */
	private static Bitmap crop(Bitmap image, JsonArray polygon) {
		float[] points = new float[8];
		for (int k = 0; k < 4; k++) {
			JsonObject point = polygon.get(k).getAsJsonObject();
			points[2 * k] = point.get("x").getAsFloat() * image.getWidth();
			points[2 * k + 1] = point.get("y").getAsFloat() * image.getHeight();
		}
		// the corners in either turn (the full polygon's runs counterclockwise): taken clockwise from the top left
		float cx = (points[0] + points[2] + points[4] + points[6]) / 4, cy = (points[1] + points[3] + points[5] + points[7]) / 4;
		Integer[] order = {0, 1, 2, 3};
		Arrays.sort(order, Comparator.comparingDouble(k -> Math.atan2(points[2 * k + 1] - cy, points[2 * k] - cx)));
		float[] src = new float[8];
		for (int k = 0; k < 4; k++) {
			src[2 * k] = points[2 * order[k]];
			src[2 * k + 1] = points[2 * order[k] + 1];
		}
		int width = Math.max(1, Math.round((distance(src, 0, 1) + distance(src, 3, 2)) / 2));
		int height = Math.max(1, Math.round((distance(src, 0, 3) + distance(src, 1, 2)) / 2));
		Matrix matrix = new Matrix();
		matrix.setPolyToPoly(src, 0, new float[] {0, 0, width, 0, width, height, 0, height}, 0, 4);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	private static float distance(float[] p, int a, int b) {
		return (float) Math.hypot(p[2 * a] - p[2 * b], p[2 * a + 1] - p[2 * b + 1]);
	}

	private static Bitmap filter(Bitmap image, ImageFilterType type) {
		switch (type) {
			case NONE:
				return image;
			case GRAYSCALE:
				ColorMatrix gray = new ColorMatrix();
				gray.setSaturation(0);
				return colorMatrix(image, gray);
			case COLOR_ENHANCED:
			case COLOR_DOCUMENT:
			case BACKGROUND_CLEAN:
			case EDGE_HIGHLIGHT:
				ColorMatrix enhanced = contrast(1.3f);
				ColorMatrix saturation = new ColorMatrix();
				saturation.setSaturation(1.3f);
				enhanced.postConcat(saturation);
				return colorMatrix(image, enhanced);
			default:
				return binarized(image);
		}
	}

	private static Bitmap tune(Bitmap image, ImageFilterTuneType type, float value) {
		ColorMatrix matrix = new ColorMatrix();
		switch (type) {
			case BRIGHTNESS:
				float offset = value * 255;
				matrix.set(new float[] {1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0});
				break;
			case CONTRAST:
				matrix = contrast(1 + value);
				break;
			case SATURATION:
				matrix.setSaturation(1 + value);
				break;
			default:
				return image;
		}
		return colorMatrix(image, matrix);
	}

	private static ColorMatrix contrast(float factor) {
		float offset = 128 * (1 - factor);
		return new ColorMatrix(new float[] {factor, 0, 0, 0, offset, 0, factor, 0, 0, offset, 0, 0, factor, 0, offset, 0, 0, 0, 1, 0});
	}

	private static Bitmap colorMatrix(Bitmap image, ColorMatrix matrix) {
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(image, 0, 0, paint);
		return result;
	}

	/** Black and white at the luminance threshold that best separates the image's two classes (Otsu). */
	private static Bitmap binarized(Bitmap image) {
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int[] histogram = new int[256];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
			histogram[pixels[i]]++;
		}
		long total = pixels.length, sum = 0;
		for (int l = 0; l < 256; l++) sum += (long) l * histogram[l];
		long below = 0, sumBelow = 0;
		double bestVariance = -1;
		int threshold = 128;
		for (int l = 0; l < 256; l++) {
			below += histogram[l];
			sumBelow += (long) l * histogram[l];
			if (below == 0 || below == total) continue;
			double meanBelow = (double) sumBelow / below, meanAbove = (double) (sum - sumBelow) / (total - below);
			double variance = (double) below * (total - below) * (meanBelow - meanAbove) * (meanBelow - meanAbove);
			if (variance > bestVariance) {
				bestVariance = variance;
				threshold = l + 1;
			}
		}
		for (int i = 0; i < pixels.length; i++) pixels[i] = pixels[i] >= threshold ? Color.WHITE : Color.BLACK;
		return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
	}
}

package gallero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test pictures drawn with android.graphics (tests run with @GraphicsMode(NATIVE)). */
public final class Pictures {
	private Pictures() {
	}

	/** A light page at [page] on a dark background. */
	public static Bitmap page(int width, int height, Rect page) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(30, 30, 40));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(235, 235, 230));
		canvas.drawRect(page, paint);
		return bitmap;
	}

	public static File jpeg(Bitmap bitmap, File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}
}

// Stand-in for tess-two's native ReadFile (Leptonica): an ARGB_8888 bitmap read into a 32 bpp Pix (red in the
// high byte, alpha in the low one), through Tess4J's Leptonica mapping.
package shadows.tesseract;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.googlecode.leptonica.android.ReadFile;
import com.sun.jna.Pointer;

import net.sourceforge.lept4j.Leptonica;
import net.sourceforge.lept4j.Pix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReadFile.class)
public class ShadowReadFile {
	@Implementation
	protected static long nativeReadBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Pix pix = Leptonica.INSTANCE.pixCreate(width, height, 32);
		Pointer data = Leptonica.INSTANCE.pixGetData(pix).getPointer();
		int wpl = Leptonica.INSTANCE.pixGetWpl(pix);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				int c = row[x];
				row[x] = Color.red(c) << 24 | Color.green(c) << 16 | Color.blue(c) << 8 | Color.alpha(c);
			}
			data.write(4L * y * wpl, row, 0, width);
		}
		return Pointer.nativeValue(pix.getPointer());
	}
}

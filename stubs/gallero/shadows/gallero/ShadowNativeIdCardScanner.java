// Stand-in for the Gallero ID card engine (NativeIdCardScanner's natives): it is not rebuilt and recognizes no ID card
// in any picture (status ErrorNothingFound, no fields).
package shadows.gallero;

import android.graphics.Bitmap;
import android.graphics.Rect;

import io.gallero.idcardscanner.IdScanResult;
import io.gallero.idcardscanner.NativeIdCardScanner;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeIdCardScanner.class)
public class ShadowNativeIdCardScanner {
	@Implementation
	protected IdScanResult jniScanBitmap(Bitmap bitmap, boolean shouldRecognize, int orientation) {
		return nothingFound();
	}

	@Implementation
	protected IdScanResult jniScanJpeg(byte[] jpeg, boolean shouldRecognize, int orientation) {
		return nothingFound();
	}

	@Implementation
	protected IdScanResult jniScanNv21(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean shouldRecognize) {
		return nothingFound();
	}

	private static IdScanResult nothingFound() {
		return new IdScanResult(IdScanResult.RecognitionStatus.ErrorNothingFound, IdScanResult.DocumentType.Junk, Collections.emptyList(), null);
	}
}

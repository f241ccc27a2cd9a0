// Stand-in for tess-two's native Pix (Leptonica): size and destruction of the Pix behind the handle, through
// Tess4J's Leptonica mapping.
package shadows.tesseract;

import com.googlecode.leptonica.android.Pix;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import net.sourceforge.lept4j.Leptonica;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Pix.class)
public class ShadowPix {
	@Implementation
	protected static int nativeGetWidth(long pix) {
		return Leptonica.INSTANCE.pixGetWidth(pix(pix));
	}

	@Implementation
	protected static int nativeGetHeight(long pix) {
		return Leptonica.INSTANCE.pixGetHeight(pix(pix));
	}

	@Implementation
	protected static void nativeDestroy(long pix) {
		Leptonica.INSTANCE.pixDestroy(new PointerByReference(new Pointer(pix)));
	}

	private static net.sourceforge.lept4j.Pix pix(long pix) {
		return new net.sourceforge.lept4j.Pix(new Pointer(pix));
	}
}

// Stand-in for tess-two's native ResultIterator: Tesseract's result iterator (through Tess4J's TessAPI): the text and
// confidence of the element at a level, and its deletion.
package shadows.tesseract;

import com.googlecode.tesseract.android.ResultIterator;
import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ResultIterator.class)
public class ShadowResultIterator {
	@Implementation
	protected static String nativeGetUTF8Text(long iterator, int level) {
		return ShadowTessBaseAPI.text(TessAPI.INSTANCE.TessResultIteratorGetUTF8Text(iterator(iterator), level));
	}

	@Implementation
	protected static float nativeConfidence(long iterator, int level) {
		return TessAPI.INSTANCE.TessResultIteratorConfidence(iterator(iterator), level);
	}

	@Implementation
	protected static void nativeDelete(long iterator) {
		TessAPI.INSTANCE.TessResultIteratorDelete(iterator(iterator));
	}

	static ITessAPI.TessResultIterator iterator(long iterator) {
		return new ITessAPI.TessResultIterator(new Pointer(iterator));
	}
}

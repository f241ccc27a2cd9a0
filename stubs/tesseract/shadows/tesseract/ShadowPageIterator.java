// Stand-in for tess-two's native PageIterator: Tesseract's page iterator (through Tess4J's TessAPI) of the result
// iterator it is part of.
package shadows.tesseract;

import com.googlecode.tesseract.android.PageIterator;
import com.sun.jna.Pointer;

import java.nio.IntBuffer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PageIterator.class)
public class ShadowPageIterator {
	@Implementation
	protected static void nativeBegin(long iterator) {
		TessAPI.INSTANCE.TessPageIteratorBegin(page(iterator));
	}

	@Implementation
	protected static boolean nativeNext(long iterator, int level) {
		return TessAPI.INSTANCE.TessPageIteratorNext(page(iterator), level) == 1;
	}

	/** left, top, right, bottom */
	@Implementation
	protected static int[] nativeBoundingBox(long iterator, int level) {
		IntBuffer left = IntBuffer.allocate(1), top = IntBuffer.allocate(1), right = IntBuffer.allocate(1), bottom = IntBuffer.allocate(1);
		TessAPI.INSTANCE.TessPageIteratorBoundingBox(page(iterator), level, left, top, right, bottom);
		return new int[] {left.get(0), top.get(0), right.get(0), bottom.get(0)};
	}

	private static ITessAPI.TessPageIterator page(long iterator) {
		return TessAPI.INSTANCE.TessResultIteratorGetPageIterator(ShadowResultIterator.iterator(iterator));
	}
}

// Stand-in for tess-two's native TessPdfRenderer: Tesseract's PDF renderer (through Tess4J's TessAPI), writing
// <output path>.pdf with the font of the API's data folder.
package shadows.tesseract;

import com.googlecode.tesseract.android.TessPdfRenderer;
import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TessPdfRenderer.class)
public class ShadowTessPdfRenderer {
	@Implementation
	protected static long nativeCreate(long api, String outputPath) {
		String dataPath = TessAPI.INSTANCE.TessBaseAPIGetDatapath(ShadowTessBaseAPI.api(api));
		return Pointer.nativeValue(TessAPI.INSTANCE.TessPDFRendererCreate(outputPath, dataPath, 0).getPointer());
	}

	@Implementation
	protected static void nativeRecycle(long renderer) {
		TessAPI.INSTANCE.TessDeleteResultRenderer(renderer(renderer));
	}

	static ITessAPI.TessResultRenderer renderer(long renderer) {
		return new ITessAPI.TessResultRenderer(new Pointer(renderer));
	}
}

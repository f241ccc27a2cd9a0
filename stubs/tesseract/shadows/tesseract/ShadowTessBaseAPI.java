// Stand-in for tess-two's native TessBaseAPI (libtess, built for Android devices only): hands on to Debian's
// Tesseract through Tess4J's TessAPI. The data path is, as for tess-two's Tesseract 3, the folder that holds tessdata/.
package shadows.tesseract;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.sun.jna.Pointer;

import net.sourceforge.lept4j.Pix;
import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TessBaseAPI.class)
public class ShadowTessBaseAPI {
	@Implementation
	protected long nativeConstruct() {
		return Pointer.nativeValue(TessAPI.INSTANCE.TessBaseAPICreate().getPointer());
	}

	@Implementation
	protected boolean nativeInitOem(long api, String dataPath, String language, int ocrEngineMode) {
		return TessAPI.INSTANCE.TessBaseAPIInit2(api(api), dataPath + "tessdata", language, ocrEngineMode) == 0;
	}

	@Implementation
	protected void nativeSetPageSegMode(long api, int mode) {
		TessAPI.INSTANCE.TessBaseAPISetPageSegMode(api(api), mode);
	}

	@Implementation
	protected void nativeSetImagePix(long api, long pix) {
		TessAPI.INSTANCE.TessBaseAPISetImage2(api(api), new Pix(new Pointer(pix)));
	}

	@Implementation
	protected String nativeGetUTF8Text(long api) {
		return text(TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(api(api)));
	}

	@Implementation
	protected long nativeGetThresholdedImage(long api) {
		return Pointer.nativeValue(TessAPI.INSTANCE.TessBaseAPIGetThresholdedImage(api(api)).getPointer());
	}

	@Implementation
	protected long nativeGetResultIterator(long api) {
		ITessAPI.TessResultIterator iterator = TessAPI.INSTANCE.TessBaseAPIGetIterator(api(api));
		return iterator == null ? 0 : Pointer.nativeValue(iterator.getPointer());
	}

	@Implementation
	protected boolean nativeBeginDocument(long renderer, String title) {
		return TessAPI.INSTANCE.TessResultRendererBeginDocument(ShadowTessPdfRenderer.renderer(renderer), title) == 1;
	}

	/** Recognizes the page and adds it to the renderer's document, its picture taken from the image file. */
	@Implementation
	protected boolean nativeAddPageToDocument(long api, long pix, String imagePath, long renderer) {
		return TessAPI.INSTANCE.TessBaseAPIProcessPage(api(api), new Pix(new Pointer(pix)), 0, imagePath, null, 0,
				ShadowTessPdfRenderer.renderer(renderer)) == 1;
	}

	@Implementation
	protected boolean nativeEndDocument(long renderer) {
		return TessAPI.INSTANCE.TessResultRendererEndDocument(ShadowTessPdfRenderer.renderer(renderer)) == 1;
	}

	@Implementation
	protected void nativeEnd(long api) {
		TessAPI.INSTANCE.TessBaseAPIEnd(api(api));
		TessAPI.INSTANCE.TessBaseAPIDelete(api(api));
	}

	static ITessAPI.TessBaseAPI api(long api) {
		return new ITessAPI.TessBaseAPI(new Pointer(api));
	}

	/** The text Tesseract handed out, freed. */
	static String text(Pointer text) {
		if (text == null) return null;
		String string = text.getString(0, "UTF-8");
		TessAPI.INSTANCE.TessDeleteText(text);
		return string;
	}
}

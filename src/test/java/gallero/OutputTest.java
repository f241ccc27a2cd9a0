package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;

import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.docprocessing.DocumentProcessingResult;
import io.gallero.sdk.entity.Document;
import io.gallero.sdk.entity.DocumentDraft;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.process.PDFPageSize;
import io.gallero.tiffwriter.model.TIFFImageWriterParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** PDF and TIFF output. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputTest {
	private final Application application = RuntimeEnvironment.getApplication();
	private final SdkComponent sdk = new GalleroSDK(application).getSdkComponent();

	@Test
	public void writesAPdfOfTwoPictures() throws Exception {
		Document document = new Document();
		document.id = "doc";
		document.name = "Two pages.pdf";
		// behind the licence check of the PDF renderer: its document processor
		DocumentDraft draft = new DocumentDraft(document, Arrays.asList(page(), page()), PDFPageSize.A4);

		DocumentProcessingResult result = sdk.documentProcessor().processDocument(draft);

		String pdf = FileUtils.readFileToString(result.getDocumentFile(), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF"));
		assertEquals(2, pdf.split("/Type /Page\\b(?!s)").length - 1);
		assertEquals(2, result.getDocument().getPagesCount());
	}

	@Test
	public void writesABinarizedTwoPageTiff() throws Exception {
		File first = Pictures.jpeg(Pictures.page(60, 40, new Rect(10, 10, 50, 30)), new File(application.getCacheDir(), "1.jpg"));
		File second = Pictures.jpeg(Pictures.page(30, 50, new Rect(5, 5, 25, 45)), new File(application.getCacheDir(), "2.jpg"));
		File tiff = new File(application.getCacheDir(), "pages.tiff");

		assertTrue(sdk.tiffWriter().writeTIFFFromFiles(Arrays.asList(first, second), tiff, TIFFImageWriterParameters.defaultParametersForBinaryImages()));

		try (ImageInputStream in = ImageIO.createImageInputStream(tiff)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			assertEquals(2, reader.getNumImages(true));
			assertEquals(1, reader.read(0).getColorModel().getPixelSize());
			assertEquals(30, reader.read(1).getWidth());
		}
		assertFalse(sdk.tiffWriter().writeTIFFFromFiles(Collections.singletonList(new File("missing.jpg")), tiff,
				TIFFImageWriterParameters.defaultParameters()));
	}

	private Page page() {
		String id = sdk.providePageFileStorage().add(Pictures.page(300, 200, new Rect(50, 40, 250, 160)));
		return new Page(id, Collections.emptyList(), DetectionResult.OK);
	}
}

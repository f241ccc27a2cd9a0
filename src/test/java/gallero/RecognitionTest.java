package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.entity.Document;
import io.gallero.sdk.entity.Language;
import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer;
import io.gallero.sdk.mrzscanner.DefaultMRZScanner;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.intelligence.SandwichingPdfOcrPerformer;
import io.gallero.sdk.ocr.intelligence.SimpleOcrPerformer;
import io.gallero.sdk.ocr.process.OcrResult;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageFilterType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** MRZ and OCR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {
	@Test
	public void parsesAPassportMrz() {
		// the SDK's own scanner, as GalleroSdkModule creates it with the MRZ feature licensed; parsing has no licence check
		MRZScanner scanner = new DefaultMRZScanner(new GalleroSDK(RuntimeEnvironment.getApplication()).getSdkComponent().blobManger());
		String line1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
		String line2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

		MRZRecognitionResult result = scanner.parseString(line1 + "\n" + line2);
		Map<MRZFieldName, String> fields = new TreeMap<>();
		for (MRZField field : result.getFields()) fields.put(field.getName(), field.getValue());
		assertEquals("ERIKSSON", fields.get(MRZFieldName.LastName));
		assertEquals("ANNA MARIA", fields.get(MRZFieldName.FirstName));
		assertEquals("L898902C3", fields.get(MRZFieldName.DocumentCode));
		assertEquals("12.08.74", fields.get(MRZFieldName.DateOfBirth));
		assertEquals("15.04.12", fields.get(MRZFieldName.DateOfExpiry));
		assertEquals("UTO", fields.get(MRZFieldName.Nationality));
		assertEquals(5, result.getValidCheckDigitsCount());
		assertTrue(result.getRecognitionSuccessful());

		MRZRecognitionResult damaged = scanner.parseString(line1 + "\n" + line2.replace("7408122", "7408123"));
		assertEquals(5, damaged.getCheckDigitsCount());
		assertEquals(3, damaged.getValidCheckDigitsCount()); // date of birth and composite fail
	}

	@Test
	public void readsTwoLinesOfAPageAndWritesItsSandwichedPdf() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		SdkComponent sdk = new GalleroSDK(application).getSdkComponent();
		// the user downloaded English: Debian's language data where the SDK keeps installed OCR languages
		FileUtils.copyFile(new File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata"),
				new File(sdk.blobFactory().create(BlobType.ocrLanguage(Language.ENG)).getLocalPath()));
		Bitmap picture = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(56);
		canvas.drawText("Blood pressure normal", 40, 110, paint);
		canvas.drawText("Next visit in March", 40, 210, paint);
		PageFileStorage pageFiles = sdk.providePageFileStorage();
		// the page GalleroOpticalCharacterRecognizer stores for a picture
		List<Page> pages = Collections.singletonList(new Page(pageFiles.add(picture), Collections.emptyList(), DetectionResult.OK,
				ImageFilterType.NONE, new Page.Size(), Collections.emptyList(), 0));
		Set<Language> english = EnumSet.of(Language.ENG);

		// the performers that TextRecognizerFactory makes, behind their licence check (the SDK's refusing SapManager)
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
		DocumentStoreStrategy documents = new DocumentStoreStrategy(application, preferences);
		BlobStoreStrategy blobs = new BlobStoreStrategy(application, preferences);
		ImageProcessorBitmapBinarizer binarizer = new ImageProcessorBitmapBinarizer(sdk.imageProcessor());
		OcrSettings settings = new OcrSettings.Builder().build();
		SimpleOcrPerformer simple = new SimpleOcrPerformer(sdk.sapManager(), english, blobs, pageFiles, settings, binarizer, pages);
		String text = ((OcrResult) behindTheCheck(simple, "runOcr", List.class, Set.class).invoke(simple, pages, english)).getRecognizedText();
		assertEquals(Arrays.asList("Blood pressure normal", "Next visit in March"), Arrays.asList(text.split("\n+")));

		Document document = new Document();
		document.id = "ocr";
		document.name = "ocr.pdf";
		SandwichingPdfOcrPerformer sandwiching = new SandwichingPdfOcrPerformer(sdk.sapManager(),
				new OcrPdfRenderer(application, documents, pageFiles, blobs, binarizer), english, documents,
				new SimpleComposer(documents, pageFiles), settings, document, pages);
		OcrResult withPdf = (OcrResult) behindTheCheck(sandwiching, "runOcr", Document.class, List.class, Set.class)
				.invoke(sandwiching, document, pages, english);
		assertTrue(withPdf.getRecognizedText().contains("Next visit in March"));
		Process pdftotext = new ProcessBuilder("pdftotext", withPdf.sandwichedPdfDocumentFile.getPath(), "-").start();
		String pdfText = new String(pdftotext.getInputStream().readAllBytes()).replaceAll("\\s+", " ");
		assertEquals(0, pdftotext.waitFor());
		assertTrue(pdfText, pdfText.contains("Blood pressure normal Next visit in March"));
	}

	private static Method behindTheCheck(Object performer, String name, Class<?>... parameterTypes) throws Exception {
		Method method = performer.getClass().getDeclaredMethod(name, parameterTypes);
		method.setAccessible(true);
		return method;
	}
}

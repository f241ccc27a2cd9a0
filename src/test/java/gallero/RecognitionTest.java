package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import io.gallero.barcodescanner.BarCodeScanner;
import io.gallero.barcodescanner.model.BarCodeItem;
import io.gallero.barcodescanner.model.BarCodeScannerResult;
import io.gallero.barcodescanner.model.BarCodeType;
import io.gallero.mrzscanner.MRZRecognizer;
import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.entity.Language;
import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer;
import io.gallero.sdk.ocr.GalleroOpticalCharacterRecognizer;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.ocr.process.OcrResult;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.PDFPageSize;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Barcodes, MRZ and OCR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {
	@Test
	public void decodesAQrCodeAndAnEan13AndFiltersByFormat() throws Exception {
		Bitmap picture = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		draw(picture, new MultiFormatWriter().encode("https://lanvalin.example/patient", BarcodeFormat.QR_CODE, 240, 240), 20, 30);
		draw(picture, new MultiFormatWriter().encode("4006381333931", BarcodeFormat.EAN_13, 320, 160), 340, 70);
		// behind the licence check of DefaultGalleroBarcodeDetector: its engine
		BarCodeScanner scanner = new BarCodeScanner(Arrays.asList(BarCodeType.QR_CODE, BarCodeType.EAN_13, BarCodeType.CODE_128), false);

		Map<BarCodeType, String> found = new TreeMap<>();
		for (BarCodeItem item : scanner.detectAndDecodeBitmap(picture, 0).getDetectedBarCodes()) found.put(item.getType(), item.getRawString());
		assertEquals("{EAN_13=4006381333931, QR_CODE=https://lanvalin.example/patient}", found.toString());

		scanner.setBarcodeFormatsFilter(Collections.singletonList(BarCodeType.EAN_13));
		BarCodeScannerResult filtered = scanner.detectAndDecodeBitmap(picture, 0);
		assertEquals(1, filtered.getDetectedBarCodes().size());
		assertEquals(BarCodeType.EAN_13, filtered.getDetectedBarCodes().get(0).getType());
	}

	@Test
	public void parsesAPassportMrz() {
		MRZRecognizer recognizer = new MRZRecognizer("", "");
		String line1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
		String line2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

		MRZRecognitionResult result = recognizer.parseMRZString(line1 + "\n" + line2);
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

		MRZRecognitionResult damaged = recognizer.parseMRZString(line1 + "\n" + line2.replace("7408122", "7408123"));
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
		Bitmap page = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(56);
		canvas.drawText("Blood pressure normal", 40, 110, paint);
		canvas.drawText("Next visit in March", 40, 210, paint);
		List<Uri> pages = Collections.singletonList(Uri.fromFile(Pictures.jpeg(page, new File(application.getCacheDir(), "ocr.jpg"))));

		// behind the licence check: the OCR of a licence that enables it
		SapManager licensed = new SapManager() {
			@Override
			public Boolean checkLicenseStatus(SdkFeature feature) {
				return true;
			}
		};
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
		DocumentStoreStrategy documents = new DocumentStoreStrategy(application, preferences);
		BlobStoreStrategy blobs = new BlobStoreStrategy(application, preferences);
		ImageProcessorBitmapBinarizer binarizer = new ImageProcessorBitmapBinarizer(sdk.imageProcessor());
		PageFileStorage pageFiles = sdk.providePageFileStorage();
		OpticalCharacterRecognizer ocr = new GalleroOpticalCharacterRecognizer(application, new TextRecognizerFactory(licensed,
				new OcrPdfRenderer(application, documents, pageFiles, blobs, binarizer), documents, new SimpleComposer(documents, pageFiles),
				new OcrSettings.Builder().build(), blobs, pageFiles, binarizer), sdk.blobManger(), pageFiles);

		String text = ocr.recognizeTextFromUris(pages, EnumSet.of(Language.ENG)).getRecognizedText();
		assertEquals(Arrays.asList("Blood pressure normal", "Next visit in March"), Arrays.asList(text.split("\n+")));

		OcrResult withPdf = ocr.recognizeTextWithPdfFromUris(pages, PDFPageSize.A4, EnumSet.of(Language.ENG));
		assertTrue(withPdf.getRecognizedText().contains("Next visit in March"));
		Process pdftotext = new ProcessBuilder("pdftotext", withPdf.sandwichedPdfDocumentFile.getPath(), "-").start();
		String pdfText = new String(pdftotext.getInputStream().readAllBytes()).replaceAll("\\s+", " ");
		assertEquals(0, pdftotext.waitFor());
		assertTrue(pdfText, pdfText.contains("Blood pressure normal Next visit in March"));
	}

	private static void draw(Bitmap picture, BitMatrix code, int left, int top) {
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) picture.setPixel(left + x, top + y, Color.BLACK);
			}
		}
	}
}

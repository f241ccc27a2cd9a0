package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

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
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.ocr.process.OcrResult;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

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
	public void recognizesTextThroughThePerformers() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		File picture = Pictures.jpeg(Pictures.page(120, 90, new Rect(20, 10, 100, 80)), new File(application.getCacheDir(), "ocr.jpg"));

		OcrResult result = new GalleroSDK(application).getSdkComponent().ocrRecogniser()
				.recognizeTextFromUris(Collections.singletonList(Uri.fromFile(picture)), Collections.emptySet());

		assertEquals("", result.getRecognizedText());
	}

	private static void draw(Bitmap picture, BitMatrix code, int left, int top) {
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) picture.setPixel(left + x, top + y, Color.BLACK);
			}
		}
	}
}

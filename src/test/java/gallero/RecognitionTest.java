package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.net.Uri;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.mrzscanner.DefaultMRZScanner;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.ocr.process.OcrResult;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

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
	public void recognizesTextThroughThePerformers() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		File picture = Pictures.jpeg(Pictures.page(120, 90, new Rect(20, 10, 100, 80)), new File(application.getCacheDir(), "ocr.jpg"));

		OcrResult result = new GalleroSDK(application).getSdkComponent().ocrRecogniser()
				.recognizeTextFromUris(Collections.singletonList(Uri.fromFile(picture)), Collections.emptySet());

		assertEquals("", result.getRecognizedText());
	}
}

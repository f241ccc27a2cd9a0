package examples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import crl.android.pdfwriter.Annotation;
import crl.android.pdfwriter.JPGXObjectImage;
import crl.android.pdfwriter.PDFDocument;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's PDF writer example: a page with a JPEG image object (-Djpeg=<file>, else a picture drawn
 * here into target/example.jpg) and a text annotation, written to target/example.pdf.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfWriterExample {
	@Test
	public void write() throws Exception {
		String jpeg = System.getProperty("jpeg", "target/example.jpg");
		if (System.getProperty("jpeg") == null) {
			drawPicture(jpeg);
		}
		PDFDocument document = new PDFDocument();
		JPGXObjectImage image = new JPGXObjectImage(document, jpeg);
		Annotation note = new Annotation("Scanned page", new Rect(10, 10, 40, 40), document);
		document.addPage(image, note);
		try (FileOutputStream out = new FileOutputStream("target/example.pdf")) {
			document.write(out);
		}
		System.out.println("wrote target/example.pdf: " + jpeg + " (" + image.getObjectSize() + " bytes) with a note");
	}

	private static void drawPicture(String path) throws Exception {
		Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.rgb(30, 90, 160));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(160, 100, 60, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		canvas.drawText("LanvaLin", 104, 110, paint);
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}

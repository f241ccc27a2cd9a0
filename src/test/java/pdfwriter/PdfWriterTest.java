package pdfwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import crl.android.pdfwriter.Annotation;
import crl.android.pdfwriter.JPGXObjectImage;
import crl.android.pdfwriter.PDFDocument;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A document with a JPEG image object and a text annotation, written out and rendered by pdftoppm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfWriterTest {
	/**
	 * A fresh folder is created for each test and deleted after it.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesImageAndAnnotationThatPdftoppmRenders() throws Exception {
		// 60x40: red above, blue below, so a swapped size or a flipped image shows
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		canvas.drawRect(0, 20, 60, 40, blue);
		File jpg = folder.newFile("picture.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}

		PDFDocument document = new PDFDocument();
		// The image is read from the file path, so the JPEG must be written and closed first.
		JPGXObjectImage image = new JPGXObjectImage(document, jpg.getPath());
		// A 10x10 box from (2,2) to (12,12) in page units, which at 72 dpi is one unit per pixel.
		document.addPage(image, new Annotation("Checked", new Rect(2, 2, 12, 12), document));
		File pdf = folder.newFile("out.pdf");
		try (FileOutputStream out = new FileOutputStream(pdf)) {
			document.write(out);
		}

		// ISO-8859-1 maps each byte to one char, so the JPEG bytes can be searched for unchanged
		// inside the PDF.
		String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
		String jpeg = new String(Files.readAllBytes(jpg.toPath()), StandardCharsets.ISO_8859_1);
		// The image must keep the bitmap's 60x40 size. The spaces and newlines match the writer's
		// output exactly.
		assertTrue(written.contains(" /Width 60\n /Height 40\n"));
		assertTrue(written.contains("stream\n" + jpeg + "\nendstream"));
		assertTrue(written.contains(" /Rect [2 2 12 12]\n /Contents (Checked)\n"));

		// at 72 dpi a point is a pixel; pdftoppm says nothing unless the file is broken (offsets, lengths)
		Process pdftoppm = new ProcessBuilder("pdftoppm", "-png", "-r", "72", "-singlefile", pdf.getPath(),
				folder.getRoot() + "/page").redirectErrorStream(true).start();
		// Errors go to the same stream, so any message from pdftoppm fails here. The output is
		// read before waitFor so a full pipe cannot block the process.
		assertEquals("", new String(pdftoppm.getInputStream().readAllBytes()));
		assertEquals(0, pdftoppm.waitFor());
		BufferedImage page = ImageIO.read(new File(folder.getRoot(), "page.png"));
		assertEquals(60, page.getWidth());
		assertEquals(40, page.getHeight());
		// An x of 45 keeps both samples clear of the annotation at x 2–12. Red at y 5 and blue at
		// y 35 show the image is upright, with slack for JPEG loss.
		assertTrue(Color.red(page.getRGB(45, 5)) > 200 && Color.blue(page.getRGB(45, 5)) < 80);
		assertTrue(Color.blue(page.getRGB(45, 35)) > 200 && Color.red(page.getRGB(45, 35)) < 80);
	}
}

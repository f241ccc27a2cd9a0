// Stand-in for the Gallero TIFF engine (TIFFWriter's natives): hands on to javax.imageio's TIFF writer, one page per
// image; binarized parameters give 1-bit pages (pixels at least half bright are white). Fails (false) if an input
// can't be read or the file can't be written.
package shadows.gallero;

import android.graphics.Bitmap;
import android.graphics.Color;

import io.gallero.tiffwriter.TIFFWriter;
import io.gallero.tiffwriter.model.TIFFImageWriterParameters;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TIFFWriter.class)
public class ShadowTIFFWriter {
	@Implementation
	protected static boolean writeTIFF(Bitmap[] bitmaps, String outputTIFFFilePath, TIFFImageWriterParameters parameters) {
		List<BufferedImage> images = new ArrayList<>();
		for (Bitmap bitmap : bitmaps) {
			BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
			images.add(image);
		}
		return write(images, outputTIFFFilePath, parameters);
	}

	@Implementation
	protected static boolean writeTIFFFromFilePaths(String[] inputFilesPaths, String outputTIFFFilePath, TIFFImageWriterParameters parameters) {
		List<BufferedImage> images = new ArrayList<>();
		for (String path : inputFilesPaths) {
			try {
				BufferedImage image = ImageIO.read(new File(path));
				if (image == null) return false;
				images.add(image);
			} catch (IOException e) {
				return false;
			}
		}
		return write(images, outputTIFFFilePath, parameters);
	}

	private static boolean write(List<BufferedImage> images, String path, TIFFImageWriterParameters parameters) {
		if (images.isEmpty()) return false;
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		File file = new File(path);
		file.delete();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (BufferedImage image : images) {
				writer.writeToSequence(new IIOImage(parameters.isBinarized() ? binarized(image) : image, null, null), null);
			}
			writer.endWriteSequence();
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		} finally {
			writer.dispose();
		}
	}

	private static BufferedImage binarized(BufferedImage image) {
		BufferedImage binary = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int p = image.getRGB(x, y);
				int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
				binary.setRGB(x, y, luminance >= 128 ? 0xffffffff : 0xff000000);
			}
		}
		return binary;
	}
}

package io.gallero.tiffwriter;

import android.graphics.Bitmap;
import android.util.Log;

import io.gallero.tiffwriter.model.TIFFImageWriterParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrappers over two native writers. One takes in-memory bitmaps; the other takes file paths
 * and reads the images itself. Each wrapper passes a parameter set, logs the outcome under the tag
 * "TIFFWriter" and returns the native result unchanged. The deprecated wrappers always use fixed
 * default or binary-image parameters.
 */
public class TIFFWriter {
    /**
     * Save the given image as a single-page TIFF file which contains
     * the same image pixel representation.
     * @param inputBitmap input image
     * @param outputTIFFFile path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeSinglePageTIFFFromBitmap(Bitmap inputBitmap, File outputTIFFFile) {
        // A single bitmap goes in as a one-element array, so single-page output is the one-page
        // case of the multi-page writer.
        boolean result = writeTIFF(new Bitmap[]{
                inputBitmap
        }, outputTIFFFile.getPath(), TIFFImageWriterParameters.defaultParameters());
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFFFile.getPath());
        } else {
            // The native call reports only a boolean, so the failure log cannot say why the write
            // failed or which path it was for.
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given single image as a single-page TIFF file which contains
     * the same image pixel representation.
     * @param inputTIFFFile JPEG/PNG image
     * @param outputTIFFFile path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeSinglePageTIFFFromFile(File inputTIFFFile, File outputTIFFFile) {
        // The input is passed as a path, and the image is read by the native writer, not decoded
        // here.
        boolean result = writeTIFFFromFilePaths(new String[]{
                inputTIFFFile.getPath()
        }, outputTIFFFile.getPath(), TIFFImageWriterParameters.defaultParameters());
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFFFile.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given JPEG/PNG images as a multi-page TIFF file.
     * An individual page contains the same JPEG/PNG image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images list.
     * @param inputFiles input images
     * @param outputTIFF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    public boolean writeTIFFFromFiles(List<File> inputFiles, File outputTIFF, TIFFImageWriterParameters parameters) {
        // Paths are collected in list order, and that order becomes the page order. A null list
        // throws NullPointerException before any native call. An empty list reaches the native
        // writer as an empty array.
        List<String> inputFilepaths = new ArrayList<>();
        for (File f : inputFiles) {
            inputFilepaths.add(f.getPath());
        }
        boolean result = writeTIFFFromFilePaths(
                inputFilepaths.toArray(new String[inputFilepaths.size()]),
                outputTIFF.getPath(),
                parameters
        );
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given JPEG/PNG images as a multi-page TIFF file.
     * An individual page contains the same JPEG/PNG image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images list.
     * @param inputFiles input images
     * @param outputTIFF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeMultiPageTIFFFromFileList(List<File> inputFiles, File outputTIFF) {
        List<String> inputFilepaths = new ArrayList<>();
        for (File f : inputFiles) {
            inputFilepaths.add(f.getPath());
        }
        boolean result = writeTIFFFromFilePaths(
                inputFilepaths.toArray(new String[inputFilepaths.size()]),
                outputTIFF.getPath(),
                TIFFImageWriterParameters.defaultParameters()
        );
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given images as a multi-page TIFF file.
     * An individual page contains the same image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images list.
     * @param inputBitmaps input images
     * @param outputTIFF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeMultiPageTIFFFromBitmapList(List<Bitmap> inputBitmaps, File outputTIFF) {
        // A null list throws NullPointerException here, before the native writer is reached. Page
        // order follows list order.
        boolean result = writeTIFF(
                inputBitmaps.toArray(new Bitmap[inputBitmaps.size()]),
                outputTIFF.getPath(),
                TIFFImageWriterParameters.defaultParameters()
        );
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given images as a multi-page TIFF file.
     * An individual page contains the same image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images array.
     * @param images input images
     * @param outputTIFFFile path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    public boolean writeTIFFFromImages(Bitmap[] images, File outputTIFFFile, TIFFImageWriterParameters parameters) {
        boolean result = writeTIFF(images, outputTIFFFile.getPath(), parameters);
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFFFile.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given binarized images as a multi-page binary TIFF file.
     * An individual page contains the same image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images list.
     * @param inputBitmaps input images
     * @param outputTIFF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeBinarizedMultiPageTIFFFromBitmapList(List<Bitmap> inputBitmaps, File outputTIFF) {
        // Same as the plain bitmap-list wrapper, but with the binary-image defaults instead of the
        // general ones.
        boolean result = writeTIFF(
                inputBitmaps.toArray(new Bitmap[inputBitmaps.size()]),
                outputTIFF.getPath(),
                TIFFImageWriterParameters.defaultParametersForBinaryImages()
        );
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given binarized JPEG/PNG images as a multi-page binary TIFF file.
     * An individual page contains the same JPEG/PNG image pixel representation.
     * TIFF pages in the resulting file follow in the same order as corresponding images in
     * the given images list.
     * @param inputFiles input images
     * @param outputTIFF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeBinarizedMultiPageTIFFFromFileList(List<File> inputFiles, File outputTIFF) {
        List<String> inputFilepaths = new ArrayList<>();
        for (File f : inputFiles) {
            inputFilepaths.add(f.getPath());
        }
        // Uses the binary-image defaults; the path order still sets the page order.
        boolean result = writeTIFFFromFilePaths(
                inputFilepaths.toArray(new String[inputFilepaths.size()]),
                outputTIFF.getPath(),
                TIFFImageWriterParameters.defaultParametersForBinaryImages()
        );
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given binarized JPEG/PNG image as a single-page binary TIFF file
     * which contains the same JPEG/PNG image pixel representation.
     * @param inputTIFFFile JPEG/PNG image
     * @param outputTIFTF path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeBinarizedSinglePageTIFFFromFile(File inputTIFFFile, File outputTIFTF) {
        boolean result = writeTIFFFromFilePaths(new String[]{
                inputTIFFFile.getPath()
        }, outputTIFTF.getPath(), TIFFImageWriterParameters.defaultParametersForBinaryImages());
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFTF.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Save the given binarized image as a single-page binary TIFF file
     * which contains the same image pixel representation.
     * @param inputBitmap input image
     * @param outputTIFFFile path to the TIFF file to be created
     * @return true if the TIFF file was saved successfully
     */
    @Deprecated
    public boolean writeBinarizedSinglePageTIFFFromBitmap(Bitmap inputBitmap, File outputTIFFFile) {
        boolean result = writeTIFF(new Bitmap[]{
                inputBitmap
        }, outputTIFFFile.getPath(), TIFFImageWriterParameters.defaultParametersForBinaryImages());
        if (result) {
            Log.d("TIFFWriter", "TIFF file saved: " + outputTIFFFile.getPath());
        } else {
            Log.d("TIFFWriter", "TIFF file save failed.");
        }
        return result;
    }

    /**
     * Both writers are static native methods. Calling one before the native library that holds it
     * is loaded throws UnsatisfiedLinkError.
     */
    private static native boolean writeTIFF(Bitmap[] bitmaps, String outputTIFFFilePath, TIFFImageWriterParameters parameters);
    /**
     * Takes the input images as path strings, and the native side opens and decodes each file.
     */
    private static native boolean writeTIFFFromFilePaths(String[] inputFilesPaths, String outputTIFTFilePath, TIFFImageWriterParameters parameters);
}

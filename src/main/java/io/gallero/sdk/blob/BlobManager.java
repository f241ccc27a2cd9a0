package io.gallero.sdk.blob;

import android.content.res.AssetManager;

import io.gallero.sdk.entity.Language;
import io.gallero.sdk.persistence.BlobStoreStrategy;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

/**
 * Locates the data files (blobs) of the engines.
 */
public class BlobManager {
    private final BlobStoreStrategy blobStoreStrategy;
    private final AssetManager assetManager;
    private final BlobFactory blobFactory;

    public BlobManager(BlobStoreStrategy blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
        this.blobStoreStrategy = blobStoreStrategy;
        this.assetManager = assetManager;
        this.blobFactory = blobFactory;
    }

    public File getOcrBlobsDirectory() throws IOException {
        File directory = blobStoreStrategy.getOcrDataDirectory();
        // An existing directory is returned as is; otherwise it is made with its parents, and
        // failure throws.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
        return directory;
    }

    public File getMrzCascadeFile() throws IOException {
        // Only builds the path; nothing here checks that the file exists.
        return new File(blobFactory.create(BlobType.MRZ_CASCADE).getLocalPath());
    }

    public File getBanksDataFile() throws IOException {
        return new File(blobFactory.create(BlobType.BANKS_DATA).getLocalPath());
    }

    public File getImageProcessorModelsFolderFile() {
        return new File(blobFactory.create(BlobType.IMAGE_PROCESSOR_MODELS).getLocalPath());
    }

    /**
     * The languages whose OCR data file is stored.
     */
    public Set<Language> getAllLanguagesWithAvailableOcrBlobs() {
        // EnumSet keeps declaration order; an empty set means no OCR data file is stored.
        Set<Language> languages = EnumSet.noneOf(Language.class);
        for (Language language : Language.values()) {
            // isFile, not exists: a directory with the blob's name does not count.
            if (new File(blobFactory.create(BlobType.ocrLanguage(language)).getLocalPath()).isFile()) {
                languages.add(language);
            }
        }
        return languages;
    }
}

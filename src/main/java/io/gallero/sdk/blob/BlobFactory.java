package io.gallero.sdk.blob;

import io.gallero.sdk.entity.Blob;
import io.gallero.sdk.persistence.BlobStoreStrategy;

import javax.inject.Inject;

/**
 * Makes the {@link Blob} of a blob type: its local file and its id on the server.
 */
public class BlobFactory {
    private final BlobStoreStrategy blobStoreStrategy;

    @Inject
    public BlobFactory(BlobStoreStrategy blobStoreStrategy) {
        this.blobStoreStrategy = blobStoreStrategy;
    }

    public Blob create(BlobType type) {
        // The local path comes from the store strategy; the id is the filename, e.g.
        // "banks_data.txt" for BANKS_DATA.
        return new Blob(blobStoreStrategy.getLocalFileFor(type).getPath(), type.getFilename());
    }
}

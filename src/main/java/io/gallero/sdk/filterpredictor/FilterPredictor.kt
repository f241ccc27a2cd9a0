package io.gallero.sdk.filterpredictor

import android.graphics.Bitmap
import io.gallero.filterpredictor.FilterPredictorEngine
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.process.ImageFilterType

/**
 * Suggests the image filter that suits a document picture.
 */
class FilterPredictor(blobManager: BlobManager) {

    /**
     * The engine is built once, with the models from the blob manager's folder.
     */
    private val engine = FilterPredictorEngine(blobManager.imageProcessorModelsFolderFile.path)

    /**
     * Maps the engine's code to a filter type.
     */
    fun predictFilter(bitmap: Bitmap): ImageFilterType = ImageFilterType.getByCode(engine.predict(bitmap))
}

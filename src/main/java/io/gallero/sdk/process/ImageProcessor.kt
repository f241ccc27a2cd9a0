/*
 * Runs image operations on bitmaps, JPEG bytes or NV21 frames through a core image processor that
 * is created on first use. Every public entry point goes through runProcessing, which holds one
 * lock, recreates the core processor when it is missing or disposed, rejects ML binarization
 * unless the type is ML_BASED, and decides whether to force CPU execution. Gson serializes the
 * operation list to JSON, using adapters for points, filter types and tune types, before it
 * reaches the core processor. The ML_BASED type configures model-based processing once, at
 * construction.
 */
package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.core.processor.ImageProcessorConfiguration
import io.gallero.sdk.dispose.Disposable
import io.gallero.sdk.process.adapter.ImageFilterTuneTypeAdapter
import io.gallero.sdk.process.adapter.ImageFilterTypeAdapter
import io.gallero.sdk.process.adapter.PointFAdapter
import io.gallero.sdk.util.log.LoggerProvider

class ImageProcessor(val type: Type, blobManager: BlobManager): Disposable {
    /**
     * Created on first use and dropped by dispose; every read and write of this field happens
     * under lock.
     */
    private var processor: io.gallero.sdk.core.processor.ImageProcessor? = null
    private val lock = Any()
    /**
     * The custom adapters control how PointF, filter tune types and filter types appear in the
     * JSON handed to the core processor.
     */
    private var adapter: Gson =
        GsonBuilder()
            .registerTypeAdapter(PointF::class.java, PointFAdapter())
            .registerTypeAdapter(ImageFilterTuneType::class.java, ImageFilterTuneTypeAdapter())
            .registerTypeAdapter(ImageFilterType::class.java, ImageFilterTypeAdapter())
            .create()

    init {
        // Runs once per instance, before any processing call can reach the core processor, using
        // the models folder path from the blob manager.
        if (type == Type.ML_BASED) {
            ImageProcessorConfiguration.initModelBased(blobManager.imageProcessorModelsFolderFile.absolutePath)
        }
    }

    enum class Type {
        BASE,
        ML_BASED
    }

    sealed class FilterTuneType() {
        /**
         * Integer codes for tune settings, running from 0 through 17 with no value repeated.
         */
        companion object {
            /*
             * Tune type values
             */
            const val IMAGE_TUNE_BRIGHTNESS = 0
            const val IMAGE_TUNE_CONTRAST = 1
            const val IMAGE_TUNE_SATURATION_BALANCE_LOWER_OFFSET = 2
            const val IMAGE_TUNE_SATURATION_BALANCE_UPPER_OFFSET = 3
            const val IMAGE_TUNE_VIBRANCE = 4
            const val IMAGE_TUNE_BLACK_POINT = 5
            const val IMAGE_TUNE_WHITE_POINT = 6
            const val IMAGE_TUNE_SATURATION = 7
            const val IMAGE_TUNE_TINT = 8
            const val IMAGE_TUNE_TEMPERATURE = 9
            const val IMAGE_TUNE_SHADOW = 10
            const val IMAGE_TUNE_HIGHLIGHTS = 11
            const val IMAGE_TUNE_SPECIAL_CONTRAST = 12
            const val IMAGE_TUNE_WHITE_POINT_ZERO_BASED = 13
            const val IMAGE_TUNE_BLACK_POINT_ZERO_BASED = 14
            const val IMAGE_TUNE_CONTRAST_ZERO_BASED = 15
            const val IMAGE_TUNE_COMBINED_WHITE_BLACK_POINT = 16
            const val IMAGE_TUNE_COMBINED_SATURATION_ZERO_BASED = 17
        }
    }

    private fun runProcessing(operations: List<Operation>, forceCpu: Boolean, fn: (processor: io.gallero.sdk.core.processor.ImageProcessor, operations: List<Operation>, forceCpu: Boolean) -> Bitmap): Bitmap {
        // The lock serializes all processing and disposal on this instance, so the core processor
        // cannot be swapped or disposed in the middle of a call.
        return synchronized(lock) {
            var processor = this.processor
            // A disposed or missing processor is replaced, so the instance stays usable after
            // dispose and the next call just builds a new core processor.
            if (processor == null || processor.isDisposed) {
                processor = io.gallero.sdk.core.processor.ImageProcessor()
                this.processor = processor
            }

            // This check runs before any work, so a BASE processor fails fast with
            // UnsupportedOperationException and nothing is processed.
            if (hasMlBinarizationFilter(operations)) {
                LoggerProvider.getLogger().e("ImageProcessor", "ML_BASED_BINARIZATION filter available only with ML_BASED image processor. Set the GalleroSDK GalleroSDKInitializer.imageProcessorType to ML_BASED to enable it")
                throw UnsupportedOperationException("ML_BASED_BINARIZATION filter available only with ML_BASED image processor. Set the GalleroSDK GalleroSDKInitializer.imageProcessorType to ML_BASED to enable it")
            }

            // CPU is used when the caller forces it or every operation is CPU safe. For example,
            // [CROP, ROTATE] gives true, while adding a filter other than NONE gives false unless
            // forceCpu is set.
            fn(processor, operations, forceCpu || isCpuSafe(operations))
        }
    }

    // True when an ML binarization filter is requested from a processor that is not ML based
    private fun hasMlBinarizationFilter(operations: List<Operation>): Boolean {
        // An ML_BASED processor accepts the filter, so the list is not scanned.
        if (type == Type.ML_BASED) {
            return false
        }

        for (operation in operations) {
            if (operation is FilterOperation && operation.filterType == ImageFilterType.ML_BASED_BINARIZATION) {
                return true
            }
        }

        return false
    }

    private fun isCpuSafe(operations: List<Operation>): Boolean {
        val safeOps =
            listOf(
                OperationType.CROP,
                OperationType.ROTATE,
                OperationType.RESIZE
            )

        // all() is true for an empty list, so an empty operation list also runs with CPU forced; a
        // FilterOperation counts as safe only when its filter type is NONE.
        return operations.all { safeOps.contains(it.operationType) || ((it is FilterOperation) && it.filterType == ImageFilterType.NONE)}
    }

    override fun dispose() {
        synchronized(lock) {
            // Clearing the field lets runProcessing build a fresh processor on a later call.
            processor?.dispose()
            processor = null
        }
    }

    @Deprecated("Deprecated in favor of explicitly named method", replaceWith = ReplaceWith("processBitmap(image, operations, forceCpu)"))
    fun process(
        image: Bitmap,
        operations: List<Operation>, forceCpu: Boolean = false
    ): Bitmap {
        return this.processBitmap(image, operations, forceCpu);
    }

    fun processBitmap(
        image: Bitmap,
        operations: List<Operation>, forceCpu: Boolean = false
    ): Bitmap {
        // The lambda receives the CPU flag after runProcessing may have widened it, not the
        // caller's raw forceCpu.
        return runProcessing(operations, forceCpu, { processor, ops, cpu -> processor.processBitmap(image, adapter.toJson(ops), cpu)})
    }

    fun processJpeg(jpeg: ByteArray,
                    operations: List<Operation>, forceCpu: Boolean = false) : Bitmap {
        return runProcessing(operations, forceCpu, { processor, ops, cpu -> processor.processJpeg(jpeg, adapter.toJson(ops), cpu)})
    }

    fun processNv21(
        nv21: ByteArray,
        width: Int,
        height: Int,
        operations: List<Operation>,
        forceCpu: Boolean = false
    ): Bitmap {
        // Width and height describe the NV21 buffer and are passed through unchanged; only the
        // operations and the CPU flag go through runProcessing's checks.
        return runProcessing(operations, forceCpu, { processor, ops, cpu -> processor.processNv21(nv21, width, height, adapter.toJson(ops), cpu)})
    }

    // Single op helpers
    fun processBitmap(image: Bitmap, operation: Operation, forceCpu: Boolean = false): Bitmap {
        // Wrapping the operation in a one-element list sends it through the same checks as a full
        // list.
        return processBitmap(image, listOf(operation), forceCpu)
    }

    fun processJpeg(jpeg: ByteArray, operation: Operation, forceCpu: Boolean = false): Bitmap {
        return processJpeg(jpeg, listOf(operation), forceCpu)
    }

    fun processNv21(
        nv21: ByteArray,
        width: Int,
        height: Int,
        operation: Operation,
        forceCpu: Boolean = false
    ): Bitmap {
        return processNv21(nv21, width, height, listOf(operation), forceCpu)
    }
}

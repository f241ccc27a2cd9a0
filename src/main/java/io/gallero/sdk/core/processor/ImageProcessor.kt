package io.gallero.sdk.core.processor

import android.graphics.Bitmap
import io.gallero.sdk.dispose.Disposable
import io.gallero.sdk.dispose.Disposer

/**
 * The native image processor: applies a JSON list of operations to an image.
 */
class ImageProcessor : Disposable {

    /**
     * The native object is made with the instance, and every native call takes this pointer.
     */
    private val nativePtr = ctor()

    /**
     * NativeHandle holds only the pointer, not this processor, and frees it with dtor.
     */
    private val disposer = Disposer(this, NativeHandle(nativePtr))

    val isDisposed: Boolean
        get() = disposer.isDisposed

    /**
     * Precondition: not disposed; the pointer is passed to native code as is.
     */
    fun processBitmap(bitmap: Bitmap, operations: String, forceCpu: Boolean): Bitmap =
        processBitmap(nativePtr, bitmap, operations, forceCpu)

    fun processJpeg(jpeg: ByteArray, operations: String, forceCpu: Boolean): Bitmap =
        processJpeg(nativePtr, jpeg, operations, forceCpu)

    fun processNv21(nv21: ByteArray, width: Int, height: Int, operations: String, forceCpu: Boolean): Bitmap =
        processNv21(nativePtr, nv21, width, height, operations, forceCpu)

    override fun dispose() = disposer.dispose()

    private class NativeHandle(private val ptr: Long) : Disposable {
        override fun dispose() = dtor(ptr)
    }

    private external fun ctor(): Long
    private external fun processBitmap(ptr: Long, bitmap: Bitmap, operations: String, forceCpu: Boolean): Bitmap
    private external fun processJpeg(ptr: Long, jpeg: ByteArray, operations: String, forceCpu: Boolean): Bitmap
    private external fun processNv21(ptr: Long, nv21: ByteArray, width: Int, height: Int, operations: String, forceCpu: Boolean): Bitmap

    private companion object {
        /**
         * Static, as the handle frees the pointer without an ImageProcessor instance.
         */
        @JvmStatic
        external fun dtor(ptr: Long)
    }
}

package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.process.ImageFilterType

/**
 * Writes a filter as its code.
 */
class ImageFilterTypeAdapter : TypeAdapter<ImageFilterType>() {
    override fun write(out: JsonWriter, value: ImageFilterType) {
        out.value(value.code)
    }

    /**
     * Expects an integer code, the inverse of write.
     */
    override fun read(reader: JsonReader): ImageFilterType = ImageFilterType.getByCode(reader.nextInt())
}

package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.process.ImageFilterTuneType

/**
 * Writes a tune type as its code.
 */
class ImageFilterTuneTypeAdapter : TypeAdapter<ImageFilterTuneType>() {
    override fun write(out: JsonWriter, value: ImageFilterTuneType) {
        // Written as a number, so read expects an integer token back; codes must stay stable.
        out.value(value.code)
    }

    override fun read(reader: JsonReader): ImageFilterTuneType = ImageFilterTuneType.getByCode(reader.nextInt())
}

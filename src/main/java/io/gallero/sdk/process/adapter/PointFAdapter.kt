package io.gallero.sdk.process.adapter

import android.graphics.PointF
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Writes a point as `{"x": .., "y": ..}`.
 */
class PointFAdapter : TypeAdapter<PointF>() {
    override fun write(out: JsonWriter, value: PointF) {
        // Written as doubles; read narrows them back to float.
        out.beginObject().name("x").value(value.x.toDouble()).name("y").value(value.y.toDouble()).endObject()
    }

    /**
     * Unknown keys are skipped; a missing x or y stays 0.
     */
    override fun read(reader: JsonReader): PointF {
        val point = PointF()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "x" -> point.x = reader.nextDouble().toFloat()
                "y" -> point.y = reader.nextDouble().toFloat()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return point
    }
}

/*
 * Carries one local renderer stream's statistics as public, mutable fields, with value-based
 * equality over every field.
 */
package com.mibevo.MibevoClient.Stats;

public class LocalRendererStreamStats {
    public String id = new String();
    public int bufferDropped;
    public int bufferSize;
    public long height;
    public long activeSpatialLayers;
    public long maxSpatialLayers;
    public String name = new String();
    public long width;

    public LocalRendererStreamStats() {
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof fails for null and for other types, so both return false; id and name start
        // as empty strings so the equals calls on them below have a non-null receiver.
        if (!(obj instanceof LocalRendererStreamStats)) {
            return false;
        }
        LocalRendererStreamStats other = (LocalRendererStreamStats) obj;
        return activeSpatialLayers == other.activeSpatialLayers &&
        bufferDropped == other.bufferDropped &&
        bufferSize == other.bufferSize &&
        height == other.height &&
        id.equals(other.id) &&
        maxSpatialLayers == other.maxSpatialLayers &&
        name.equals(other.name) &&
        width == other.width;
    }
}

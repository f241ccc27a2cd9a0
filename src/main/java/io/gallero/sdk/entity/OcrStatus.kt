/*
 * Maps each stored integer databaseId to an OCR processing state, and getByDatabaseId does the
 * reverse lookup by scanning values in declaration order.
 */
package io.gallero.sdk.entity

public enum class OcrStatus(public val databaseId: Int) {
    NOT_SCHEDULED(0),
    DONE(1),
    RUNNING(2),
    PENDING(3),
    PENDING_FORCED(4),
    PENDING_ON_CHARGER(5);

    public companion object {
        // Unknown ids fall back to NOT_SCHEDULED
        @JvmStatic
        public fun getByDatabaseId(id: Int): OcrStatus {
            return values().firstOrNull { it.databaseId == id } ?: NOT_SCHEDULED
        }
    }
}

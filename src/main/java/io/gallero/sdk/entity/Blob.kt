/*
 * Holds a pair of path strings with value semantics: two blobs are equal only when both paths
 * match, and the hash combines both paths.
 */
package io.gallero.sdk.entity

/**
 * Represents an ID of BLOB on the server and its local URI.
 */

class Blob(val localPath: String, val remotePath: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Blob) {
            return false
        }

        return localPath == other.localPath && remotePath == other.remotePath
    }

    override fun hashCode(): Int {
        var result = localPath.hashCode()
        // Multiplying by 31 before adding keeps the order of the two paths significant, so
        // swapping them usually changes the hash.
        result = 31 * result + remotePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "Blob{" +
                "localPath='" + localPath + '\''.toString() +
                ", remotePath='" + remotePath + '\''.toString() +
                '}'.toString()
    }
}

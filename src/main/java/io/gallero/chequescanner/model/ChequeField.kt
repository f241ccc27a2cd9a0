package io.gallero.chequescanner.model

class ChequeField(fieldType: Int, val value: String, var confidence: Double) {
    /**
     * Field type
     */
    val type: ChequeFieldType

    /**
     * Converts an integer value to the corresponding type.
     * @param type field type
     */
    private fun toFieldType(type: Int): ChequeFieldType = when (type) {
        // Any code other than 1, 2 or 3, including 0 and negatives, maps to Undefined instead of
        // failing.
        1 -> ChequeFieldType.AccountNumber
        2 -> ChequeFieldType.RoutingNumber
        3 -> ChequeFieldType.ChequeNumber
        else -> ChequeFieldType.Undefined
    }

    init {
        this.type = toFieldType(fieldType)
    }
}

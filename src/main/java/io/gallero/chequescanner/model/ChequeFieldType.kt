package io.gallero.chequescanner.model

enum class ChequeFieldType {
    /**
     * Undefined is first, so its ordinal is 0; keep the order.
     */
    Undefined,
    AccountNumber,
    RoutingNumber,
    ChequeNumber
}

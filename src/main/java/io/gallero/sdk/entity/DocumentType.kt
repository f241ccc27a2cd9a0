/*
 * Lists document categories, each tied to a lowercase string key, and offers lookup by that key
 * and a localized label per value. The key index is built once when the companion initializes.
 * getDisplayName reads a string array resource and picks the entry at the constant's ordinal, so
 * that array must list labels in declaration order.
 */
package io.gallero.sdk.entity

import android.content.Context
import io.gallero.sdk.common.R
import java.util.HashMap
import java.util.Locale

enum class DocumentType(val mimeType: String) {
    ACADEMIA("academia"),
    ACCOUNTING("accounting"),
    APPLICATION("application"),
    BUSINESS_CARD("businesscard"),
    CASE_FILE("casefile"),
    CERTIFICATE("certificate"),
    CONFIRMATION("confirmation"),
    CONTRACT("contract"),
    DELIVERY_NOTE("deliverynote"),
    DISCOUNT("discount"),
    FORM("form"),
    HEALTH("health"),
    HOME("home"),
    INFO("info"),
    INVOICE("invoice"),
    MANUAL("manual"),
    OFFER("offer"),
    ORDER("order"),
    PAYMENT_REMINDER("paymentreminder"),
    PAY_SLIP("payslip"),
    POLICY("policy"),
    POWER_OFF_ATTORNEY("powerofattorney"),
    PRESS_RELEASE("pressrelease"),
    RECEIPT("receipt"),
    REPORT("report"),
    STATEMENT("statement"),
    STUDIES("studies"),
    TAC("tac"),
    TAX("tax"),
    TERMINATION("termination"),
    TICKET("ticket"),
    UNKNOWN("unknown"),
    WILL("will");

    companion object {
        private val mimeTypeIndex: HashMap<String, DocumentType> = HashMap()
        private var currentLocale: Locale? = null
        private var displayNames: List<String>? = listOf()

        init {
            DocumentType.values().forEachIndexed { _, documentType ->
                mimeTypeIndex[documentType.mimeType] = documentType
            }
        }

        @JvmStatic
        fun getByMimeType(mimeType: String): DocumentType {
            // Unrecognized keys fall back to UNKNOWN instead of null; for example, "unknowntype"
            // returns UNKNOWN.
            return mimeTypeIndex[mimeType] ?: DocumentType.UNKNOWN
        }

        private fun loadDisplayNames(context: Context): List<String> {
            val locale = context.resources.configuration.locale

            // Locales are compared by reference, so the array is reloaded only when the
            // configuration returns a different Locale object, and the cached list is reused
            // otherwise.
            if (locale !== currentLocale) {
                currentLocale = locale
                displayNames = context.resources.getStringArray(R.array.document_types).toList()
            }

            return displayNames ?: listOf()
        }
    }

    fun getDisplayName(context: Context): String {
        val values = loadDisplayNames(context)
        val index = this.ordinal
        // Throws IndexOutOfBoundsException if the resource array has fewer entries than the enum
        // has constants.
        return values[index]
    }
}

/*
 * Wraps a Kotlin function as an RxJava Consumer; accept calls it and drops the result.
 */
package io.gallero.sdk.ui.view.nfc

import io.reactivex.functions.Consumer

class NfcPassportPresenterSamIIoReactivexFunctionsConsumerClosure0(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}

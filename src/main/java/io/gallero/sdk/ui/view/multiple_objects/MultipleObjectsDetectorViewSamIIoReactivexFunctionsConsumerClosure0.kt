/*
 * Wraps a Kotlin function as an RxJava Consumer; each accepted item goes straight to that
 * function.
 */
package io.gallero.sdk.ui.view.multiple_objects

import io.reactivex.functions.Consumer

class MultipleObjectsDetectorViewSamIIoReactivexFunctionsConsumerClosure0<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}

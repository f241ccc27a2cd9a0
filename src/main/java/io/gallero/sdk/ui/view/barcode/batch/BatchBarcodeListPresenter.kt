package io.gallero.sdk.ui.view.barcode.batch

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.FormattedBarcodeData
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession
import io.gallero.sdk.util.log.LoggerProvider
import javax.inject.Inject

/**
 * Presenter of the batch scanner's list: collects the barcodes the scanning session reports (each code once), has
 * them formatted in the background, and finishes with them all on submit.
 */
class BatchBarcodeListPresenter @Inject constructor(
    internal val navigator: Navigator,
    private val formattedBarcodeDataMapper: FormattedBarcodeDataMapper?,
    private val barcodeScanningSession: BarcodeScanningSession,
    @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler
) : CrossViewStatePresenter<IBatchBarcodeListView.State, IBatchBarcodeListView>(), IBatchBarcodeListView.Listener {

    /**
     * This is sent after every finished formatting batch.
     */
    object NewBarcodesProcessed

    /**
     * This carries the listed items at submit time, whether or not they have been formatted yet.
     */
    data class BarcodesScanFinished(val barcodes: List<BarcodeItem>)

    private val subscriptions = CompositeDisposable()

    /** While the list is opened, scanned barcodes are not added. */
    private var detailsOpened = false

    override fun resume(view: IBatchBarcodeListView) {
        super.resume(view)
        view.setListener(this)

        // State is created on the first resume only. Later resumes keep the collected list.
        if (state == null) {
            updateState(IBatchBarcodeListView.State.DEFAULT)
        }
        // This subscribes again on each resume, because pause() clears every subscription.
        subscriptions.add(barcodeScanningSession.observeBarcodeScanningResults()
            .subscribe({ addBarcodes(it.barcodeItems) }, LoggerProvider.getLogger()::logException))
    }

    override fun pause() {
        // This also disposes any formatting still in flight. Those items stay listed with their
        // unformatted data.
        subscriptions.clear()
        super.pause()
    }

    /**
     * The method runs on the session's thread, while barcodesFormatted runs on the background
     * scheduler's thread. Synchronization keeps their read-then-write of the list from
     * interleaving.
     */
    @Synchronized
    private fun addBarcodes(items: List<BarcodeItem>) {
        val barcodes = state?.barcodes ?: return
        val listed = barcodes.value!!
        // A code counts as a duplicate when both text and format match. Example: with [A/QR]
        // listed and the report [A/QR, B/EAN, B/EAN], only [B/EAN] is new.
        val newItems = items.distinctBy { it.text to it.barcodeFormat }
            .filter { item -> !detailsOpened && listed.none { it.text == item.text && it.barcodeFormat == item.barcodeFormat } }
        if (newItems.isEmpty()) {
            return
        }
        // New items are shown at once with their raw data and replaced once formatted.
        barcodes.onNext(listed + newItems)
        // map keeps the order, so formatted[i] belongs to newItems[i].
        subscriptions.add(Single.fromCallable { newItems.map { it.copy(formattedData = format(it)) } }
            .subscribeOn(backgroundTaskScheduler)
            .subscribe({ formatted -> barcodesFormatted(newItems, formatted) }, LoggerProvider.getLogger()::logException))
    }

    /**
     * Without a mapper, or when the mapper returns null, the raw text and format name are used.
     */
    private fun format(item: BarcodeItem): FormattedBarcodeData =
        formattedBarcodeDataMapper?.decodeFormattedData(item) ?: FormattedBarcodeData(item.text, item.barcodeFormat.name)

    @Synchronized
    private fun barcodesFormatted(items: List<BarcodeItem>, formatted: List<BarcodeItem>) {
        state?.barcodes?.let { barcodes ->
            barcodes.onNext(barcodes.value!!.map { item -> items.indexOf(item).let { if (it < 0) item else formatted[it] } })
        }
        navigator.navigate(NewBarcodesProcessed)
    }

    @Synchronized
    override fun submitButtonClick() {
        state?.let { navigator.navigate(BarcodesScanFinished(it.barcodes.value!!)) }
    }

    @Synchronized
    override fun deleteScannedBarcode(barcodeItem: BarcodeItem) {
        // minus removes only the first item equal to barcodeItem.
        state?.barcodes?.let { it.onNext(it.value!! - barcodeItem) }
    }

    @Synchronized
    override fun clearClick() {
        state?.barcodes?.onNext(emptyList())
    }

    override fun detailsOpened() {
        detailsOpened = true
    }

    override fun detailsClosed() {
        detailsOpened = false
    }
}

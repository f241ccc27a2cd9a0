/*
 * Renders a passport NFC scanning screen that redraws itself from observable streams of the scan
 * step, the NFC state and the passport key. It inflates its layout once and forwards toolbar back
 * and retry taps to whatever listener is set. Each call to updateState subscribes to the streams
 * of the new state. Every combined step and NFC value is routed through processNfcReadingStatus
 * into updateStepState, which rewrites all step-dependent widgets. Colors and texts come from a
 * Configuration read from theme attributes when the view is built, and subscriptions are cleared
 * when the view leaves the window.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.gallero.sdk.nfcscanner.passport.PassportNfcKey
import io.gallero.sdk.ui.nfc.R
import io.gallero.sdk.ui.view.nfc.INfcPassportView.NfcScanStep
import io.gallero.sdk.ui.view.nfc.interactor.NfcState
import java.text.SimpleDateFormat
import java.util.Locale

class NfcPassportView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), INfcPassportView {

    /**
     * Formats the birth and expiry dates as two-digit day, month and year joined by dots, so 5
     * March 1990 becomes 05.03.90.
     */
    private val inputDateFormat = SimpleDateFormat("dd.MM.yy", Locale.GERMAN)

    /**
     * Stays DEFAULT until updateState is called, and no stream is subscribed before that call.
     */
    private var state: INfcPassportView.State = INfcPassportView.State.DEFAULT
    /**
     * Starts as the NULL listener, so back and retry taps before setListener reach that object
     * instead of a caller.
     */
    private var listener: INfcPassportView.Listener = INfcPassportView.Listener.NULL
    /**
     * Holds every subscription made by subscribeViews so that onDetachedFromWindow can drop them
     * together.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Built while the view is constructed. Its fields are mutable, but a change only shows once
     * updateStepState or the key subscription runs again.
     */
    val configuration = Configuration.prepareDefault(context);

    init {
        // Attaches the inflated layout to this FrameLayout, so the findViewById calls below search
        // this view's own children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_nfc_camera_view, this, true)
        findViewById<Toolbar>(R.id.mrz_nfc_toolbar).apply {
            navigationIcon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_baseline_arrow_back_24,
                null
            )
        }

        // The listener is read when the tap happens, not captured here, so a later setListener
        // also applies to this click handler.
        findViewById<Toolbar>(R.id.mrz_nfc_toolbar).setNavigationOnClickListener {
            listener.backPressed()
        }

        findViewById<Button>(R.id.mrz_nfc_retry_button).setOnClickListener {
            listener.retryClicked()
        }
    }

    override fun setListener(listener: INfcPassportView.Listener) {
        this.listener = listener
    }

    /**
     * Swaps in the new state first, because subscribeViews reads its streams from the state field.
     */
    override fun updateState(newState: INfcPassportView.State) {
        this.state = newState
        subscribeViews()
    }

    private fun subscribeViews() {
        // combineLatest emits nothing until both the step and the NFC state have produced a value.
        // After that it re-emits the pair each time either one changes, so the screen always
        // reflects the newest of both.
        subscriptions.add(
            Observable
                .combineLatest(
                    state.step.toObservable(),
                    state.nfcState.toObservable(),
                    // pairs the latest scan step with the latest NFC state
                    BiFunction<NfcScanStep, NfcState, Pair<NfcScanStep, NfcState>> { step, nfcState ->
                        step to nfcState
                    }
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (step, nfcState) ->
                    processNfcReadingStatus(nfcState, step)
                }
        )

        // Fills in the passport number and dates each time a key arrives, independently of the
        // step stream. Their visibility is still controlled by updateStepState.
        subscriptions.add(
            state.nfcKey
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { key: PassportNfcKey ->
                    findViewById<TextView>(R.id.mrz_nfc_passport_number)
                        .setTextColor(configuration.toolbarButtonColor)
                    findViewById<TextView>(R.id.mrz_nfc_passport_dates)
                        .setTextColor(configuration.toolbarButtonColor)

                    findViewById<TextView>(R.id.mrz_nfc_passport_number)
                        .text = key.documentCode
                    // For a birth date of 5 March 1990 and an expiry date of 12 November 2031 this
                    // shows "05.03.90  •  12.11.31".
                    findViewById<TextView>(R.id.mrz_nfc_passport_dates).text =
                        inputDateFormat.format(key.birthDate) + "  •  " + inputDateFormat.format(
                            key.expiryDate
                        )
                }
        )
    }

    /**
     * The NFC state is checked before the step. NO_HARDWARE and DISABLED pick their screen
     * whatever the step is, and the step only matters while the state is UNKNOWN or READY. Any
     * combination not listed leaves the widgets as they were.
     */
    private fun processNfcReadingStatus(nfcState: NfcState, nfcScanStep: NfcScanStep) {
        when (nfcState) {
            // In the MRZ step only the scan tag is hidden. The remaining defaults clear the title
            // and show the general image.
            NfcState.UNKNOWN, NfcState.READY -> when (nfcScanStep) {
                NfcScanStep.MRZ ->
                    updateStepState(scanVisibility = View.GONE)
                NfcScanStep.NFC_READY ->
                    updateStepState(
                        title = configuration.downloadDataTitle,
                        passportInfoVisibility = View.VISIBLE
                    )
                NfcScanStep.LOADING_DATA ->
                    updateStepState(
                        progressVisibility = View.VISIBLE,
                        title = configuration.downloadingDataTitle,
                        passportInfoVisibility = View.VISIBLE
                    )
                NfcScanStep.ERROR ->
                    updateStepState(
                        title = configuration.downloadErrorTitle,
                        passportInfoVisibility = View.VISIBLE,
                        imageResource = R.drawable.nfc_scanning_retry
                    )
                NfcScanStep.AUTH_ERROR ->
                    updateStepState(
                        retryVisibility = View.VISIBLE,
                        title = configuration.authErrorTitle,
                        passportInfoVisibility = View.VISIBLE,
                        imageResource = R.drawable.nfc_scanning_error
                    )
                else -> Unit
            }
            // The passport info keeps its default INVISIBLE here, since the chip cannot be read at
            // all.
            NfcState.NO_HARDWARE ->
                updateStepState(
                    title = configuration.noChipErrorTitle,
                    imageResource = R.drawable.nfc_scanning_no_chip
                )
            // The retry button is shown here, unlike NO_HARDWARE, so the user can try again
            // through listener.retryClicked.
            NfcState.DISABLED ->
                updateStepState(
                    retryVisibility = View.VISIBLE,
                    title = configuration.chipDisabledErrorTitle,
                    imageResource = R.drawable.nfc_scanning_enable
                )
            else -> Unit
        }
    }

    /**
     * Every parameter has a default, so each call resets all step-dependent widgets and only the
     * named arguments differ. For example, the MRZ call leaves the progress bar INVISIBLE, the
     * retry button GONE and the title empty.
     */
    private fun updateStepState(
        progressVisibility: Int = View.INVISIBLE,
        retryVisibility: Int = View.GONE,
        title: String = "",
        scanVisibility: Int = View.VISIBLE,
        passportInfoVisibility: Int = View.INVISIBLE,
        @DrawableRes imageResource: Int = R.drawable.nfc_scanning_general
    ) {
        // Each step sets these values outright, so nothing from the previous step carries over.
        findViewById<ProgressBar>(R.id.mrz_nfc_progressbar).visibility = progressVisibility
        findViewById<Button>(R.id.mrz_nfc_retry_button).visibility = retryVisibility
        findViewById<TextView>(R.id.mrz_nfc_passport_title).text = title
        findViewById<LinearLayout>(R.id.mrz_nfc_scan_tag).visibility = scanVisibility

        // The styling is reapplied from configuration on every step change, which is how edits to
        // the mutable Configuration fields reach the screen.
        findViewById<Button>(R.id.mrz_nfc_retry_button)
            .setTextColor(configuration.toolbarButtonColor)
        findViewById<Button>(R.id.mrz_nfc_retry_button)
            .text = configuration.retryButtonTitle
        findViewById<Button>(R.id.mrz_nfc_retry_button)
            .isAllCaps = configuration.isButtonsAllCaps
        findViewById<Toolbar>(R.id.mrz_nfc_toolbar)
            .backgroundTintList = ColorStateList.valueOf(configuration.toolbarColor)
        findViewById<Toolbar>(R.id.mrz_nfc_toolbar)
            .setTitleTextColor(configuration.toolbarButtonColor)
        findViewById<ProgressBar>(R.id.mrz_nfc_progressbar)
            .indeterminateTintList = ColorStateList.valueOf(configuration.progressBarColor)
        findViewById<Toolbar>(R.id.mrz_nfc_toolbar)
            .title = configuration.scanPassportTitle
        findViewById<TextView>(R.id.mrz_nfc_passport_title)
            .setTextColor(configuration.toolbarButtonColor)

        // The number and the dates share one visibility value, so they always appear or disappear
        // together.
        findViewById<TextView>(R.id.mrz_nfc_passport_number).visibility = passportInfoVisibility
        findViewById<TextView>(R.id.mrz_nfc_passport_dates).visibility = passportInfoVisibility

        // Defaults to the general scanning image unless the chosen step or state passes another
        // drawable.
        findViewById<ImageView>(R.id.mrz_nfc_image).setImageResource(imageResource)

        findViewById<LinearLayout>(R.id.mrz_nfc_scan_tag)
            .setBackgroundColor(configuration.toolbarColor)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the current subscriptions but keeps the composite usable, so a later
        // updateState can subscribe again after reattachment.
        subscriptions.clear()
    }

    /**
     * Holds the texts, colors and caps flag the view applies. The fields are var so a caller can
     * change them after prepareDefault.
     */
    data class Configuration(
        var scanPassportTitle: String,
        var downloadDataTitle: String,
        var downloadingDataTitle: String,
        var downloadErrorTitle: String,
        var authErrorTitle: String,
        var noChipErrorTitle: String,
        var chipDisabledErrorTitle: String,
        var retryButtonTitle: String,
        @ColorInt var toolbarColor: Int,
        @ColorInt var toolbarButtonColor: Int,
        @ColorInt var progressBarColor: Int,
        var isButtonsAllCaps: Boolean
    ) {
        companion object {
            /**
             * Resolves each value from the context's theme once. The attributes must point to
             * resource references, because each helper looks up a resource id and not an inline
             * value.
             */
            fun prepareDefault(context: Context): Configuration {
                return Configuration(
                    scanPassportTitle = getString(context, R.attr.scanPassportTitle),
                    downloadDataTitle = getString(context, R.attr.downloadDataTitle),
                    downloadingDataTitle = getString(context, R.attr.downloadingDataTitle),
                    downloadErrorTitle = getString(context, R.attr.downloadErrorTitle),
                    authErrorTitle = getString(context, R.attr.authErrorTitle),
                    noChipErrorTitle = getString(context, R.attr.noChipErrorTitle),
                    chipDisabledErrorTitle = getString(context, R.attr.chipDisabledErrorTitle),
                    retryButtonTitle = getString(context, R.attr.retryButtonTitle),
                    toolbarColor = getColor(context, R.attr.colorPrimary),
                    toolbarButtonColor = getColor(context, R.attr.colorAccent),
                    progressBarColor = getColor(context, R.attr.progressBarColor),
                    isButtonsAllCaps = getBoolean(context, R.attr.nfc_passport_is_buttons_all_caps)
                )
            }

            /**
             * Reads the single requested attribute at index 0 with a default id of 0. The color is
             * resolved only after the TypedArray has been recycled.
             */
            private fun getColor(context: Context, @AttrRes colorAttr: Int): Int {
                val typedValue = context.obtainStyledAttributes(intArrayOf(colorAttr))
                @ColorRes val colorId = try {
                    typedValue.getResourceId(0, 0)
                } finally {
                    // Recycling in finally returns the TypedArray even if reading the id throws.
                    typedValue.recycle()
                }
                // If the theme does not define the attribute, the id is 0, and
                // ContextCompat.getColor throws Resources.NotFoundException for it.
                return ContextCompat.getColor(context, colorId)
            }

            /**
             * Works like getColor, but resolves the referenced id as a string resource.
             */
            private fun getString(context: Context, @AttrRes strAttr: Int): String {
                val typedValue = context.obtainStyledAttributes(intArrayOf(strAttr))
                @StringRes val stringRes = try {
                    typedValue.getResourceId(0, 0)
                } finally {
                    typedValue.recycle()
                }
                return context.getString(stringRes)
            }

            /**
             * Works like getColor, but resolves the referenced id through Resources.getBoolean.
             */
            private fun getBoolean(context: Context, @AttrRes booleanAttr: Int): Boolean {
                val res = context.resources
                val typedValue = context.obtainStyledAttributes(intArrayOf(booleanAttr))
                @BoolRes val boolRes = try {
                    typedValue.getResourceId(0, 0)
                } finally {
                    typedValue.recycle()
                }
                return res.getBoolean(boolRes)
            }
        }
    }
}

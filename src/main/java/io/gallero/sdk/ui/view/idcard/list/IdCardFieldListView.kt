/*
 * Shows scanned ID card fields in a bottom sheet with clear and submit buttons, an
 * average-confidence badge, a field count and short toast prompts for the current scanning step.
 * Construction inflates the layout, sends button clicks to the listener, makes the badge and the
 * peek arrow toggle the sheet, and takes the sheet's BottomSheetBehavior from its layout params.
 * updateState subscribes on the main thread to the state's field, confidence and step streams and
 * redraws the matching widgets on each distinct emission. The subscriptions are cleared on detach.
 * Configuration holds the strings and colors, is built from resources and theme attributes, and is
 * shared with the list adapter.
 */
package io.gallero.sdk.ui.view.idcard.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.idcard.R
import io.gallero.sdk.ui.view.widget.ToastView
import java.util.EnumMap
import javax.inject.Provider
import kotlin.math.roundToInt

class IdCardFieldListView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), IIdCardFieldListView {

    companion object {
        private const val FADE_ANIMATION_DURATION_MS = 100L
        /**
         * Alpha on the 0 to 255 scale, about 39% opacity, used for the clear button's text when
         * the button is disabled.
         */
        private const val DISABLED_BUTTON_ALPHA = 100
    }

    private var state: IIdCardFieldListView.State = IIdCardFieldListView.State.DEFAULT
    /**
     * The NULL listener lets clicks and sheet callbacks that arrive before setListener go
     * somewhere without a null check.
     */
    private var listener: IIdCardFieldListView.Listener = IIdCardFieldListView.Listener.NULL
    private val subscriptions = CompositeDisposable()
    /**
     * Newest-first copy of the last emitted field list, which is also what the adapter receives.
     */
    private var currentList: List<IdScanResult.Field> = emptyList()
    /**
     * Public and mutable. The adapter reads it through a Provider, so changes made here show on
     * the next bind.
     */
    val configuration: Configuration
    private val idCardFieldAdapter: IdCardFieldItemAdapter

    private var bottomSheetBehavior: BottomSheetBehavior<View>

    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_list_view, this, true)
        findViewById<Button>(R.id.id_card_clear_button).setOnClickListener {
            listener.clearClick()
        }
        findViewById<Button>(R.id.id_card_submit_button).setOnClickListener {
            listener.submitButtonClick()
        }
        findViewById<TextView>(R.id.id_card_confidence_view).setOnClickListener {
            toggleDetails()
        }
        findViewById<ImageView>(R.id.id_card_bottom_sheet_peek_arrow).setOnClickListener {
            toggleDetails()
        }

        // Assigned before the adapter is built, so the Provider handed to the adapter returns this
        // instance.
        configuration = Configuration.prepareDefault(context)

        findViewById<RecyclerView>(R.id.id_card_vertical_recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The Provider returns the configuration each time it is called rather than a
                // snapshot. That is why the primary color set later in setBottomSheetPrimaryColor
                // reaches the rows after notifyDataSetChanged.
                idCardFieldAdapter = IdCardFieldItemAdapter(context, Provider { configuration })
                adapter = idCardFieldAdapter
                idCardFieldAdapter.registerAdapterDataObserver(DataObserver(this))
            }

        // The casts require the sheet's parent to be a CoordinatorLayout whose params carry a
        // BottomSheetBehavior. Any other layout throws ClassCastException while the view is being
        // constructed.
        bottomSheetBehavior = (findViewById<View>(R.id.id_card_bottom_sheet).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the expanded state shows the count and reports detailsOpened. Every other
                // state hides it, including dragging and settling. Only collapsed or hidden report
                // detailsClosed, so a drag that has not yet settled does not fire it.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        animateFieldsCount()
                        findViewById<TextView>(R.id.id_card_fields_count).visibility = View.VISIBLE
                        listener.detailsOpened()
                    }
                    else -> {
                        animateFieldsCount()
                        findViewById<TextView>(R.id.id_card_fields_count).visibility = View.INVISIBLE
                        when(newState){
                            BottomSheetBehavior.STATE_COLLAPSED,BottomSheetBehavior.STATE_HIDDEN ->
                                listener.detailsClosed()
                        }
                    }
                }
            }

            // beginDelayedTransition must run before the visibility change, so the next layout
            // pass of the count's parent animates that change as a 100 ms fade instead of an
            // instant jump.
            private fun animateFieldsCount() {
                val transition = Fade().apply { duration = FADE_ANIMATION_DURATION_MS }
                val parent = findViewById<TextView>(R.id.id_card_fields_count).parent as ViewGroup
                TransitionManager.beginDelayedTransition(parent, transition)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * An expanded sheet collapses. Any other state, such as collapsed, half-expanded or mid-drag,
     * expands.
     */
    private fun toggleDetails() {
        bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun setListener(listener: IIdCardFieldListView.Listener) {
        this.listener = listener
    }

    /**
     * Each call adds three subscriptions to the same composite, and they stay active until the
     * view is detached.
     */
    override fun updateState(newState: IIdCardFieldListView.State) {
        this.state = newState
        // The field map is turned into a list of its values, and distinctUntilChanged compares
        // those lists by equality, so an unchanged set of fields skips the redraw. The list is
        // then reversed. For example, values A, B, C are shown as C, B, A, and the count is
        // formatted with 3.
        subscriptions.add(
            newState.idCardFields
                .map{ fields ->
                    fields.values.toList()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { list ->
                    currentList = list.asReversed().toList()
                    idCardFieldAdapter.submitList(currentList)
                    // Clear and submit are enabled only while at least one field exists. An empty
                    // emission disables both.
                    findViewById<Button>(R.id.id_card_clear_button)
                        .isEnabled = list.isNotEmpty()
                    findViewById<TextView>(R.id.id_card_fields_count)
                        .setTextColor(configuration.fieldsCountTextColor)
                    findViewById<TextView>(R.id.id_card_fields_count)
                        .text = configuration.fieldsCountText.format(list.size)
                    findViewById<Button>(R.id.id_card_submit_button)
                        .isEnabled = list.isNotEmpty()
                }
        )

        // state was just set to newState, so this reads the same object's confidence stream.
        subscriptions.add(
            state.averageConfidence
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { avgConfidence ->
                    if (avgConfidence > 0) {
                        findViewById<TextView>(R.id.id_card_confidence_view).text = configuration.confidenceValue.format((avgConfidence * 100).roundToInt())
                        // The rounded background is set again on every positive emission, because
                        // the no-data branch removes it.
                        findViewById<TextView>(R.id.id_card_confidence_view).setBackgroundResource(R.drawable.gallero_rounded_corners)
                        findViewById<TextView>(R.id.id_card_confidence_view).setTextColor(configuration.fieldConfidenceTextColor)
                        findViewById<TextView>(R.id.id_card_confidence_view).backgroundTintList = ColorStateList.valueOf(
                            when {
                                avgConfidence > 0.9 -> configuration.fieldConfidenceHighColor
                                avgConfidence > 0.5 -> configuration.fieldConfidenceModerateColor
                                else -> configuration.fieldConfidenceLowColor
                            }
                        )
                    } else {
                        findViewById<TextView>(R.id.id_card_confidence_view).text = configuration.noDataTitle
                        // The no-data text uses primaryColor, so a color set through
                        // setBottomSheetPrimaryColor applies here on the next such emission.
                        findViewById<TextView>(R.id.id_card_confidence_view).setTextColor(configuration.primaryColor)
                        findViewById<TextView>(R.id.id_card_confidence_view).background = null
                    }
                }
        )

        // A null step is ignored. The four listed steps each show their matching prompt, and any
        // other step shows nothing.
        subscriptions.add(
            state.scanningStep
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe{step ->
                    step?.let {
                        // After one side is done, prompt for the other one
                        when(it){
                            IIdCardFieldListView.ScanningStep.INITIAL ->
                                showToast(configuration.startScanningTitle)
                            IIdCardFieldListView.ScanningStep.FRONT_DONE ->
                                showToast(configuration.scanBackSideTitle)
                            IIdCardFieldListView.ScanningStep.BACK_DONE ->
                                showToast(configuration.scanFrontSideTitle)
                            IIdCardFieldListView.ScanningStep.ALL_DONE ->
                                showToast(configuration.scannedEverythingTitle)
                            else -> {}
                        }
                    }
                }

        )

    }

    /**
     * The colors are applied just before each toast, so Configuration changes made after
     * construction still take effect on the next prompt.
     */
    private fun showToast(message: String) {
        findViewById<ToastView>(R.id.id_card_toast_view).apply {
            this.setToastBackgroundColor(configuration.tipBackgroundColor)
            this.setTextColor(configuration.tipTextColor)
            this.showToast(message, ToastView.Duration.SHORT)
        }
    }

    /**
     * clear disposes the current subscriptions but leaves the composite usable, so a later
     * updateState after reattaching can subscribe again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.clear()
    }

    fun setBottomSheetBackgroundColor(color: Int) {
        findViewById<LinearLayout>(R.id.id_card_bottom_sheet)
            .backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Order matters in the ColorStateList: the first entry matching the button's state wins. The
     * not-enabled entry comes first, and the empty set matches everything else. Example: color
     * 0xFF2196F3 gives disabled text argb(100, 0x21, 0x96, 0xF3) and enabled text 0xFF2196F3.
     */
    fun setBottomSheetPrimaryColor(color: Int) {
        findViewById<Button>(R.id.id_card_clear_button).setTextColor(
            ColorStateList(arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ), intArrayOf(Color.argb(DISABLED_BUTTON_ALPHA, Color.red(color), Color.green(color), Color.blue(color)), color)
            ))
        findViewById<ImageView>(R.id.id_card_bottom_sheet_peek_arrow)
            .imageTintList = ColorStateList.valueOf(color)
        // The next positive confidence emission overwrites this with fieldConfidenceTextColor.
        // Only the no-data branch keeps the primary color, through configuration.
        findViewById<TextView>(R.id.id_card_confidence_view).setTextColor(color)
        // Stored in the shared configuration so the adapter sees it, and notifyDataSetChanged then
        // rebinds every row so existing items pick it up.
        configuration.primaryColor = color
        idCardFieldAdapter.notifyDataSetChanged()
    }

    /**
     * Returns true when the back press was used to collapse the sheet. Any non-collapsed state,
     * including hidden, is collapsed. Returns false when the sheet is already collapsed, so the
     * caller can handle the press itself.
     */
    fun onBackPressed(): Boolean {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return false
    }

    /**
     * Every text and color is a var, so callers can restyle after creation. Each widget only picks
     * up a change the next time its subscription or bind reads the value. customTranslationMap
     * defaults to an empty EnumMap when it is not passed.
     */
    data class Configuration(
        var scanBackSideTitle: String,
        var scanFrontSideTitle: String,
        var startScanningTitle: String,
        var scannedEverythingTitle: String,
        var confidenceValue: String,
        var fieldsCountText: String,
        var imageTitle: String,
        var noDataTitle: String,
        var primaryColor: Int,
        var fieldsCountTextColor: Int,
        var fieldConfidenceHighColor: Int,
        var fieldConfidenceModerateColor: Int,
        var fieldConfidenceLowColor: Int,
        var fieldConfidenceTextColor: Int,
        var tipTextColor: Int,
        var tipBackgroundColor: Int,
        val customTranslationMap: MutableMap<IdScanResult.Field.Type, String> = EnumMap(IdScanResult.Field.Type::class.java)
        ) {

        companion object {
            /**
             * Strings come from resources, and colors come from theme attributes resolved against
             * the given context. The type-to-label map has 21 entries and is passed positionally
             * as customTranslationMap, replacing the empty EnumMap default.
             */
            fun prepareDefault(context: Context): Configuration {
                val scanFrontTitle = context.getString(R.string.id_card_scan_back_side_title)
                val scanBackTitle = context.getString(R.string.id_card_scan_front_side_title)
                val confidenceValue = context.getString(R.string.id_card_start_scanning_title)
                val ready = context.getString(R.string.id_card_scanned_everything)
                val confidence = context.getString(R.string.id_card_confidence_value)
                val fieldsCount = context.getString(R.string.id_card_fields_count)
                val imageTitle = context.getString(R.string.id_card_image_title)
                val noDataTitle = context.getString(R.string.id_card_no_data_title)
                val primaryColor = getColor(context, R.attr.details_color_primary)
                val fieldsCountTextColor = getColor(context, R.attr.id_card_fields_count_text_color)
                val highColor = getColor(context, R.attr.id_card_field_confidence_high_color)
                val moderateColor = getColor(context, R.attr.id_card_field_confidence_moderate_color)
                val lowColor = getColor(context, R.attr.id_card_field_confidence_low_color)
                val confidenceTextColor = getColor(context, R.attr.id_card_field_confidence_text_color)
                val tipTextColor = getColor(context, R.attr.id_card_field_tip_text_color)
                val tipBackgroundColor = getColor(context, R.attr.id_card_field_tip_background_color)
                // mutableMapOf keeps insertion order and can still be edited by callers through
                // the configuration.
                val imageTranslatorsMap = mutableMapOf(
                    IdScanResult.Field.Type.Address to context.getString(R.string.id_card_field_type_address),
                    IdScanResult.Field.Type.BirthDate to context.getString(R.string.id_card_field_type_birth_date),
                    IdScanResult.Field.Type.Birthplace to context.getString(R.string.id_card_field_type_birthplace),
                    IdScanResult.Field.Type.EyeColor to context.getString(R.string.id_card_field_type_eye_color),
                    IdScanResult.Field.Type.ExpiryDate to context.getString(R.string.id_card_field_type_expiry_date),
                    IdScanResult.Field.Type.MaidenName to context.getString(R.string.id_card_field_type_maiden_name),
                    IdScanResult.Field.Type.GivenNames to context.getString(R.string.id_card_field_type_given_names),
                    IdScanResult.Field.Type.Height to context.getString(R.string.id_card_field_type_height),
                    IdScanResult.Field.Type.ID to context.getString(R.string.id_card_field_type_id),
                    IdScanResult.Field.Type.IssueDate to context.getString(R.string.id_card_field_type_issue_date),
                    IdScanResult.Field.Type.IssuingAuthority to context.getString(R.string.id_card_field_type_issuing_authority),
                    IdScanResult.Field.Type.MRZ to context.getString(R.string.id_card_field_type_mrz),
                    IdScanResult.Field.Type.Nationality to context.getString(R.string.id_card_field_type_nationality),
                    IdScanResult.Field.Type.PIN to context.getString(R.string.id_card_field_type_pin),
                    IdScanResult.Field.Type.Photo to context.getString(R.string.id_card_field_type_photo),
                    IdScanResult.Field.Type.Pseudonym to context.getString(R.string.id_card_field_type_pseudonym),
                    IdScanResult.Field.Type.Signature to context.getString(R.string.id_card_field_type_signature),
                    IdScanResult.Field.Type.Surname to context.getString(R.string.id_card_field_type_surname),
                    IdScanResult.Field.Type.Gender to context.getString(R.string.id_card_field_type_gender),
                    IdScanResult.Field.Type.PassportType to context.getString(R.string.id_card_field_type_passport_type),
                    IdScanResult.Field.Type.CountryCode to context.getString(R.string.id_card_field_type_country_code)
                )

                return Configuration(
                    scanFrontTitle,
                    scanBackTitle,
                    confidenceValue,
                    ready,
                    confidence,
                    fieldsCount,
                    imageTitle,
                    noDataTitle,
                    primaryColor,
                    fieldsCountTextColor,
                    highColor,
                    moderateColor,
                    lowColor,
                    confidenceTextColor,
                    tipTextColor,
                    tipBackgroundColor,
                    imageTranslatorsMap
                )
            }

            /**
             * Resolves a single theme attribute, so the color sits at index 0 of the TypedArray.
             * An attribute the theme does not define yields the default 0, which is fully
             * transparent.
             */
            private fun getColor(context: Context, colorAttr: Int): Int {
                val a = context.obtainStyledAttributes(intArrayOf(colorAttr))
                var color = 0
                try {
                    color = a.getColor(0, 0)
                } finally {
                    // Recycling in finally returns the TypedArray even when getColor throws, for
                    // example when the attribute is not a color.
                    a.recycle()
                }
                return color
            }
        }

    }
}

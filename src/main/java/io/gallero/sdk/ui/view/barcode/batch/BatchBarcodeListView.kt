/*
 * Shows the scanned barcodes in a bottom sheet, newest first, and reports the user's actions to a
 * listener: swiping a row away, clearing, submitting, and opening or closing the sheet. Data comes
 * in through updateState, which subscribes to the state's barcodes stream. Each emission is
 * reversed into currentList and also submitted to the ListAdapter, so a swipe position can be used
 * as an index into currentList. The colour and text setters change the views directly and store
 * values on the adapter. The adapter applies colours in onCreateViewHolder and text in
 * onBindViewHolder. Stream subscriptions are cleared when the view is detached.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.ui.barcode.R

/**
 * Only the XML constructor exists. The inflated layout must contain a bottom sheet whose
 * CoordinatorLayout params hold a BottomSheetBehavior, or the cast in init throws.
 */
class BatchBarcodeListView (context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), IBatchBarcodeListView {

    private var state: IBatchBarcodeListView.State = IBatchBarcodeListView.State.DEFAULT
    /**
     * Starts as the NULL listener, so clicks, swipes and sheet changes that happen before
     * setListener go there instead of needing null checks.
     */
    private var listener: IBatchBarcodeListView.Listener = IBatchBarcodeListView.Listener.NULL
    private val subscriptions = CompositeDisposable()

    /**
     * While this is null, the count text comes from a plurals resource. Once set, it is used as a
     * format string with the item count, so "%d codes" with three items gives "3 codes".
     */
    private var itemCountTextPlaceholder : String? = null

    /**
     * Holds the same reversed list that was last given to the adapter. onSwiped relies on this,
     * because it looks up the swiped row's adapter position here.
     */
    private var currentList = listOf<BarcodeItem>()
    private val barcodeItemAdapterVertical: BarcodeItemVerticalAdapter

    /**
     * Assigned in init from the layout params, before onBackPressed can use it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    companion object {
        // An alpha of 100 out of 255. It is used for the translucent image background tint and,
        // through DISABLED_BUTTON_ALPHA, for the disabled clear button text.
        private const val IMAGE_BARCODE_ALPHA = 100
        private const val DISABLED_BUTTON_ALPHA = IMAGE_BARCODE_ALPHA
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.gallero_sdk_batch_barcode_list_view, this, true)

        findViewById<Button>(R.id.batch_barcode_clear_button).setOnClickListener {
            listener.clearClick()
        }

        findViewById<Button>(R.id.batch_barcode_submit_button).setOnClickListener {
            listener.submitButtonClick()
        }

        // Set up the recycler view
        val mainRecyclerView = findViewById<RecyclerView>(R.id.batch_barcode_vertical_recycler_view)
        mainRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Set up the barcode item adapter
        barcodeItemAdapterVertical = BarcodeItemVerticalAdapter(context)

        mainRecyclerView.adapter = barcodeItemAdapterVertical

        // Swipe left to delete a scanned barcode
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT) {

            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                // The row is not removed here. It changes only when a new list arrives through
                // updateState and is submitted to the adapter.
                listener.deleteScannedBarcode(currentList[viewHolder.adapterPosition])
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                // This callback and the next three hand ItemTouchHelper the inner swipeableView
                // instead of the whole row, so only that view moves and is reset. Every holder
                // must be a SwipeableViewHolder, or the cast throws.
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView((viewHolder as SwipeableViewHolder).swipeableView)
            }

            override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
                viewHolder?.let { ItemTouchHelper.Callback.getDefaultUIUtil().onSelected((it as SwipeableViewHolder).swipeableView) }
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                    c,
                    recyclerView,
                    (viewHolder as SwipeableViewHolder).swipeableView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            override fun onChildDrawOver(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
                    c,
                    recyclerView,
                    (viewHolder as SwipeableViewHolder).swipeableView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

        })
        itemTouchHelper.attachToRecyclerView(mainRecyclerView)

        barcodeItemAdapterVertical.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Because the list is reversed, new items land at position 0. Scrolling to the top
                // keeps the newest scan visible after an insert.
                mainRecyclerView.scrollToPosition(0)
            }
        })

        // Notify the listener when the bottom sheet is opened or closed
        val bottomSheet = findViewById<View>(R.id.batch_barcode_bottom_sheet)
        val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<View>
        // Only the expanded state counts as opened, and only collapsed or hidden count as closed.
        // Dragging, settling and other states notify the listener of nothing.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    listener.detailsOpened()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    listener.detailsClosed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // IGNORED
            }

        })
    }

    override fun setListener(listener: IBatchBarcodeListView.Listener) {
        this.listener = listener
    }

    override fun updateState(newState: IBatchBarcodeListView.State) {
        this.state = newState
        // Subscribes to the barcodes stream of the given state and keeps the Disposable in
        // subscriptions so onDetachedFromWindow can clear it. The stream is observed on the main
        // thread because the subscriber changes views.
        subscriptions.add(newState.barcodes
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reversing puts the last emitted item first, so an emission of [A, B, C] is shown
                // as C, B, A.
                this.currentList = it
                    .reversed()
                    .toList()
                this.barcodeItemAdapterVertical.submitList(currentList)

                // An empty list shows the empty view and disables both Submit and Clear. Any other
                // list hides the empty view and enables them again.
                if (it.isEmpty()) {
                    findViewById<TextView>(R.id.batch_barcode_vertical_empty_view).visibility = View.VISIBLE

                    findViewById<Button>(R.id.batch_barcode_submit_button).apply {
                        isEnabled = false
                    }

                    findViewById<Button>(R.id.batch_barcode_clear_button).isEnabled = false

                } else {
                    findViewById<TextView>(R.id.batch_barcode_vertical_empty_view).visibility = View.GONE

                    findViewById<Button>(R.id.batch_barcode_submit_button).apply {
                        isEnabled = true
                    }

                    findViewById<Button>(R.id.batch_barcode_clear_button).isEnabled = true
                }

                // The count always uses currentList.size. With the plurals path and two items, the
                // resource picks its quantity form for 2 and formats it with 2.
                findViewById<TextView>(R.id.batch_barcode_codes_count).apply {
                    itemCountTextPlaceholder?.let {
                        text = String.format(it, currentList.size)
                    } ?: run {
                        text = context.resources.getQuantityString(
                            R.plurals.batch_barcode_items_count,
                            currentList.size,
                            currentList.size
                        )
                    }
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the current subscriptions but leaves the container usable, so
        // updateState still works after the view is attached again.
        subscriptions.clear()
    }

    fun setBottomSheetBackgroundColor(color: Int) {
        val bottomSheet = findViewById<LinearLayout>(R.id.batch_barcode_bottom_sheet)
        // Tints the sheet background and stores the colour on the adapter. The adapter uses it for
        // the swipeable foreground of holders it creates after this call.
        bottomSheet.backgroundTintList = ColorStateList.valueOf(color)
        barcodeItemAdapterVertical.backgroundColor = color
    }

    fun setBottomSheetPrimaryColor(color: Int) {
        // The first state set that matches wins, so the disabled entry must come before the empty
        // set that matches everything else. For example, colour 0xFF2196F3 turns into alpha 100
        // with the same RGB when the button is disabled.
        findViewById<Button>(R.id.batch_barcode_clear_button)
            .setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                    intArrayOf(
                        Color.argb(DISABLED_BUTTON_ALPHA, Color.red(color), Color.green(color), Color.blue(color)),
                        color
                    )
                )
            )

        findViewById<ImageView>(R.id.batch_barcode_bottom_sheet_peek_arrow).apply {
            imageTintList = ColorStateList.valueOf(color)
        }

        findViewById<TextView>(R.id.batch_barcode_vertical_empty_view).apply {
            setTextColor(color)
        }

        // Stored on the adapter, which reads it in onCreateViewHolder to tint the title, subtitle,
        // spinner and image background.
        barcodeItemAdapterVertical.primaryColor = color
        // Rebinds every visible row after the colour change.
        barcodeItemAdapterVertical.notifyDataSetChanged()
    }

    fun setItemsCountTextPlaceholder(placeholder: String){
        itemCountTextPlaceholder = placeholder
    }

    fun setItemsCountTextColor(color: Int) {
        findViewById<TextView>(R.id.batch_barcode_codes_count).setTextColor(color)
    }

    fun setItemsLoadingText(text: String) {
        barcodeItemAdapterVertical.itemLoadingText = text
    }

    fun onBackPressed(): Boolean {
        // Any state other than collapsed, including expanded, dragging or hidden, is set to
        // collapsed. The press is consumed by returning true. When the sheet is already collapsed,
        // false lets the caller handle the back press.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return false
    }

    open class SwipeableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Non-null, so every item layout used with this holder must contain the swipeable id.
         */
        val swipeableView: View = itemView.findViewById(R.id.batch_barcode_swipeable)
    }

    class BarcodeItemViewHolder(view: View) : SwipeableViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.gallero_barcode_image)
        /**
         * Title, subtitle and progress are nullable. The item layout may leave them out, and the
         * bind and create code use safe calls for them.
         */
        val title: TextView? = view.findViewById(R.id.gallero_barcode_title)
        val subtitle: TextView? = view.findViewById(R.id.gallero_barcode_subtitle)
        val progress: ProgressBar? = view.findViewById(R.id.gallero_barcode_progress)
    }

    class BarcodeItemVerticalAdapter(
        val context: Context) : ListAdapter<BarcodeItem, BarcodeItemViewHolder>(BarcodeItemDiffCallback()) {

        var backgroundColor: Int? = null
        var primaryColor: Int? = null
        /**
         * Subtitle shown while a barcode has no formattedData yet. It can be replaced through
         * setItemsLoadingText.
         */
        var itemLoadingText: String = context.getString(R.string.batch_barcode_item_fetching)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_barcode_item_vertical, parent, false)
            return BarcodeItemViewHolder(view).apply {
                // Colours are applied only if they were set before the holder is created. A null
                // colour leaves the layout's own styling.
                primaryColor?.let { primaryColor ->
                    title?.setTextColor(primaryColor)
                    subtitle?.setTextColor(primaryColor)
                    progress?.indeterminateTintList = ColorStateList.valueOf(primaryColor)
                    image.backgroundTintList = ColorStateList.valueOf(
                        Color.argb(
                            IMAGE_BARCODE_ALPHA,
                            Color.red(primaryColor),
                            Color.green(primaryColor),
                            Color.blue(primaryColor)
                        )
                    )
                }
                backgroundColor?.let { backgroundColor ->
                    swipeableView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                }
            }
        }

        override fun onBindViewHolder(holder: BarcodeItemViewHolder, position: Int) {
            val barcodeItem = getItem(position)
            holder.image.setImageBitmap(barcodeItem.image)
            val adaptedData = barcodeItem.formattedData
            // A null formattedData means the item is still loading. The row then shows the raw
            // text with the loading subtitle and a visible spinner. Once data arrives, the spinner
            // becomes INVISIBLE, so it keeps its space.
            if (adaptedData != null) {
                holder.progress?.visibility = View.INVISIBLE
                holder.title?.text = adaptedData.title
                holder.subtitle?.text = adaptedData.subtitle
            } else {
                holder.progress?.visibility = View.VISIBLE
                holder.title?.text = barcodeItem.text
                holder.subtitle?.text = itemLoadingText
            }
        }
    }

    private class BarcodeItemDiffCallback : DiffUtil.ItemCallback<BarcodeItem>() {
        override fun areItemsTheSame(oldItem: BarcodeItem, newItem: BarcodeItem): Boolean {
            // Identity is text plus barcode format. Two scans with the same text and format are
            // treated as the same item.
            return oldItem.text == newItem.text && oldItem.barcodeFormat == newItem.barcodeFormat
        }

        /**
         * Content also compares formattedData, so an item whose formatted data arrives later is
         * rebound in place instead of being treated as a new row.
         */
        override fun areContentsTheSame(oldItem: BarcodeItem, newItem: BarcodeItem): Boolean {
            return oldItem.text == newItem.text && oldItem.barcodeFormat == newItem.barcodeFormat
                    && oldItem.formattedData == newItem.formattedData
        }
    }
}

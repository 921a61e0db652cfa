/*
 * Shows a themed list of Item rows in a RecyclerView, laid out as one column or as a grid, with
 * optional dividers and a condensed row size read from theme attributes. Callers pass a new list
 * to submitItems; the adapter's items property stores it and hands it to an AsyncListDiffer, whose
 * current list drives item counts, ids and binding. Setting a different theme rebinds every row.
 * Clicks go back through the adapter to either the item's own onClick or the shared
 * ItemClickListener. The nested classes describe each row's text, end content and icons, and their
 * equality is what the diff uses to detect changed rows.
 */
package com.ui.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.s.kx.ListItemView.Companion as ItemBinder
import com.s.kx.ThemedView as ThemedComponent
import com.stripe.cots.R
import com.ui.databinding.ListBinding
import com.ui.databinding.ListItemBinding
import com.ui.theme.ColorTheme as ComponentTheme
import com.ui.theme.ThemeColor
import java.util.UUID
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Reads all of its construction flags from the themeAttributes inherited from ThemedComponent.
 */
class ItemListView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ThemedComponent(context, attrs) {

    // Defaults to true, so dividers appear unless the attribute turns them off; it also decides
    // whether applyTheme colours the divider.
    private val showDividers: Boolean = themeAttributes.getBoolean(R.attr.showItemDividers, true)
    // The condensed flag is fixed for the adapter's lifetime, so every holder it creates uses
    // either the condensed sizes or the normal sizes.
    private val adapter: CondensedItemAdapter = CondensedItemAdapter(themeAttributes.getBoolean(R.attr.stripe_condensed, false))
    // Inflates the list layout with this view as its parent, which is why recycler can be read
    // from the binding on the next line.
    private val binding: ListBinding = ListBinding.inflate(LayoutInflater.from(context), this)
    private val recycler: RecyclerView = binding.recyclerView
    // Assigned in init because its orientation comes from the layout manager chosen there.
    private val divider: DividerItemDecoration

    init {
        recycler.setHasFixedSize(themeAttributes.getBoolean(R.attr.hasFixedSize, false))
        // The layout manager must be applied first, because its orientation sets the divider's
        // direction; a column count of 1 or less yields a plain LinearLayoutManager.
        divider = DividerItemDecoration(
                context,
                applyLayoutManager(themeAttributes.getInt(R.attr.columnCount, 1)).orientation
        )
        if (showDividers) {
            // GridLayoutManager extends LinearLayoutManager, so this check is what excludes grids;
            // a grid never gets the divider, even when showDividers is true.
            if ((recycler.layoutManager is GridLayoutManager).not()) {
                recycler.addItemDecoration(divider)
            }
        }
        recycler.adapter = adapter

        // Defaults to true; the override below passes the value on to the recycler.
        isNestedScrollingEnabled = themeAttributes.getBoolean(android.R.attr.nestedScrollingEnabled, true)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        // The super constructor may call this before recycler is assigned.
        recycler?.isNestedScrollingEnabled = isNestedScrollingEnabled
    }

    // Returns the manager typed as LinearLayoutManager so callers can read its orientation; for
    // example, 3 gives a three-span grid, while 1 or 0 gives a single column.
    fun applyLayoutManager(columnCount: Int): LinearLayoutManager {
        return when (columnCount > 1) {
            true -> {
                GridLayoutManager(context, columnCount)
            }
            else -> {
                LinearLayoutManager(context)
            }
        }.also { manager -> recycler.layoutManager = manager }
    }

    // Passing null installs a listener that ignores clicks, so the adapter's clickListener is
    // never null.
    fun setItemClickListener(listener: ItemClickListener?) {
        adapter.clickListener = listener ?: ItemClickListener { _, _ -> }
    }

    // Only the adapter theme and the divider colour change here; assigning adapter.theme rebinds
    // all rows when the new theme is not equal to the old one.
    override fun applyTheme(theme: ComponentTheme) {
        adapter.theme = theme
        when (showDividers) {
            false -> {
            }
            else -> {
                // If the theme has no colour for Base3, the divider keeps its current drawable.
                theme.defaultColorFor(ThemeColor.Base3)?.let { color ->
                    divider.setDrawable(ColorDrawable(color))
                }
            }
        }
    }

    // AsyncListDiffer computes the diff on a background thread, so rows update after this returns
    // rather than during the call.
    fun submitItems(items: List<Item>) {
        adapter.items = items
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator) {
        recycler.itemAnimator = animator
    }

    // Holds the rows for ItemListView; the items property feeds the differ, and count, ids and
    // binding all read differ.currentList.
    class CondensedItemAdapter(private val condensed: Boolean) : RecyclerView.Adapter<CondensedItemAdapter.ItemHolder>() {
        /**
         * Every assignment, even of an equal list, is passed to the differ by ItemsObservable.
         */
        var items: List<Item> by ItemsObservable(emptyList(), this)
        /**
         * Starts null; ThemeObservable rebinds all rows only when the new value differs from the
         * old one.
         */
        var theme: ComponentTheme? by ThemeObservable(null, this)
        var clickListener: ItemClickListener = ItemClickListener { _, _ -> }
        /**
         * Posts its computed updates to this adapter, so insertions, removals and moves are
         * notified individually rather than by rebinding the whole list.
         */
        private val differ: AsyncListDiffer<Item> = AsyncListDiffer(this, ItemDiff())

        init {
            // Stable ids let the recycler keep holders matched to rows across updates; the id
            // comes from getItemId.
            setHasStableIds(true)
        }

        /**
         * Uses the hash of the string id widened to Long, so the same id always maps to the same
         * stable id.
         */
        override fun getItemId(position: Int): Long = differ.currentList[position].id.hashCode().toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder = ItemHolder(condensed, parent)

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            differ.currentList[position].also { item ->
                ItemBinder.bind(item, holder.binding, theme)
            }
            // Switch visibility is read after bind, so it reflects this item; because holders are
            // recycled, each branch clears the listeners set by the other.
            when (holder.binding.endSwitch.visibility) {
                // With a visible switch, the row and end container stop taking clicks and only the
                // switch reports changes.
                View.VISIBLE -> {
                    holder.itemView.apply {
                        setOnClickListener(null)
                        isClickable = false
                    }
                    holder.binding.endContainer.apply {
                        setOnClickListener(null)
                        isClickable = false
                    }
                    holder.binding.endSwitch.apply {
                        // Reads bindingAdapterPosition when the event fires, so the position is
                        // still correct after rows have moved.
                        setOnCheckedChangeListener { _, isChecked -> onCheckChanged(holder.bindingAdapterPosition, isChecked) }
                    }
                }
                else -> {
                    // Without a switch, a click on the row goes to onItemClick and a click on the
                    // end container goes to onItemLongClick.
                    holder.itemView.apply {
                        isClickable = true
                        setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
                    }
                    holder.binding.endContainer.apply {
                        isClickable = true
                        setOnClickListener { onItemLongClick(holder.bindingAdapterPosition) }
                    }
                    // Cleared so that a recycled holder which showed a switch no longer forwards
                    // checked changes.
                    holder.binding.endSwitch.setOnCheckedChangeListener(null)
                }
            }
        }

        fun onCheckChanged(position: Int, isChecked: Boolean) {
            when (position) {
                RecyclerView.NO_POSITION -> {
                }
                else -> {
                    when (position < items.size) {
                        false -> {
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        /**
         * Ignores NO_POSITION, which a holder reports when it has no adapter position, and any
         * position at or past the size of items.
         */
        fun onItemClick(position: Int) {
            when (position) {
                RecyclerView.NO_POSITION -> {
                }
                else -> {
                    when (position < items.size) {
                        false -> {
                        }
                        else -> {
                            // An item's own onClick takes precedence: invoke returns Unit, which
                            // is not null, so the listener is called only when onClick is null.
                            items[position].let { item ->
                                item.onClick?.invoke() ?: clickListener.onItemClick(item, position)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Checks the position the same way as onItemClick, then hands the item to onItemLongClick,
         * which by default forwards to onItemClick.
         */
        fun onItemLongClick(position: Int) {
            when (position) {
                RecyclerView.NO_POSITION -> {
                }
                else -> {
                    when (position < items.size) {
                        false -> {
                        }
                        else -> clickListener.onItemLongClick(items[position], position)
                    }
                }
            }
        }

        override fun getItemCount(): Int = differ.currentList.size

        /**
         * Inner, so each holder keeps a reference to its adapter; the secondary constructor builds
         * the binding before passing it on.
         */
        inner class ItemHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Inflates without attaching but with the parent given, so the root receives layout
             * params from it; in condensed mode those params and the text and icon sizes are
             * overwritten before the holder exists.
             */
            constructor(condensed: Boolean, parent: ViewGroup) : this(
                    ListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ).also { binding ->
                        when (condensed) {
                            false -> {
                            }
                            else -> {
                                // Reassigns the same params object after changing its height so
                                // that the view registers the new size.
                                binding.root.also { view ->
                                    view.layoutParams = view.layoutParams.also { params ->
                                        params.height =
                                                parent.context.resources.getDimensionPixelOffset(
                                                        R.dimen.list_item_height_condensed
                                                )
                                    }
                                }
                                // Text size is given in pixels because getDimensionPixelSize has
                                // already converted the dimension for the screen density.
                                listOf(binding.title, binding.secondaryTextAbove, binding.secondaryTextBelow).onEach { view ->
                                    view.setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            parent.context.resources.getDimensionPixelSize(
                                                    R.dimen.list_item_text_size_condensed
                                            ).toFloat()
                                    )
                                }
                                // All four end icons take the same square size, used for both
                                // width and height.
                                listOf(
                                        binding.endIcon,
                                        binding.endPrimaryIcon,
                                        binding.endSecondaryIcon,
                                        binding.labelEndIcon
                                ).onEach { view ->
                                    view.layoutParams =
                                            view.layoutParams
                                                    .also { params ->
                                                        params.width =
                                                                parent.context.resources.getDimensionPixelOffset(
                                                                        R.dimen.list_item_icon_size_condensed
                                                                )
                                                        params.height =
                                                                parent.context.resources.getDimensionPixelOffset(
                                                                        R.dimen.list_item_icon_size_condensed
                                                                )
                                                    }
                                }
                            }
                        }
                    }
            )
        }

        /**
         * The equality check stops a repeat assignment of the same theme from rebinding every row.
         */
        class ThemeObservable(initialValue: ComponentTheme?, private val adapter: CondensedItemAdapter) : ObservableProperty<ComponentTheme?>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: ComponentTheme?, newValue: ComponentTheme?) {
                when (oldValue == newValue) {
                    true -> {
                    }
                    else -> {
                        // A theme affects the look of every row, so the whole data set is rebound
                        // rather than diffed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * Rows match by id, and a matched row is rebound only when the two Items differ under
         * data-class equality.
         */
        private class ItemDiff : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }

        /**
         * Runs after every assignment, so the differ always receives the newest list, which
         * supersedes any earlier diff still pending.
         */
        class ItemsObservable(initialValue: List<Item>, private val adapter: CondensedItemAdapter) : ObservableProperty<List<Item>>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: List<Item>, newValue: List<Item>) {
                adapter.differ.submitList(newValue)
            }

            companion object {
                @JvmField
                var tickCount = 0

                @JvmField
                var lastTick: Int = 0

                // Returns a cached elapsed realtime, refreshed once every 6155792 calls.
                @JvmStatic
                fun elapsedTick(): Int {
                    val remainder = tickCount % 6155792
                    tickCount += 1
                    return when (remainder) {
                        0 -> {
                            SystemClock.elapsedRealtime().toInt().also { lastTick = it }
                        }
                        else -> lastTick
                    }
                }
            }
        }
    }

    // A fun interface, so a single lambda can handle clicks; onItemLongClick falls back to
    // onItemClick unless it is overridden.
    fun interface ItemClickListener {
        fun onItemClick(item: Item, position: Int)
        fun onItemLongClick(item: Item, position: Int) = onItemClick(item, position)
    }

    enum class SubtitleLocation {
        ABOVE, BELOW
    }

    // By default the subtitle is empty and placed above the text, and textAppearance is null.
    data class TextInfo(val text: String, val textColor: ThemeColor = ThemeColor.Base8, val subtitle: String = "", val subtitleColor: ThemeColor = ThemeColor.Base7, val subtitleLocation: SubtitleLocation = SubtitleLocation.ABOVE,
    val textAppearance: Int? = null)

    // An Item built without an id gets a fresh random UUID, so two otherwise identical items count
    // as different rows for the diff; data-class equality also includes onClick.
    data class Item(val id: String = UUID.randomUUID().toString(), val backgroundColorOverride: ThemeColor? = null, val textInfo: TextInfo, val labelEndContent: LabelEndContent = LabelEndContent.None, val endInfo: EndInfo = EndInfo.None, val onClick: (() -> Unit)? = null) {

        /**
         * Convenience form that wraps plain text and subtitle into a TextInfo with the same
         * default colours as TextInfo itself and no text appearance.
         */
        constructor(id: String = UUID.randomUUID().toString(), text: String = "", subtitle: String = "", subtitleLocation: SubtitleLocation = SubtitleLocation.ABOVE, backgroundColorOverride: ThemeColor? = null, labelEndContent: LabelEndContent = LabelEndContent.None, endInfo: EndInfo = EndInfo.None, onClick: (() -> Unit)? = null) : this(id = id, backgroundColorOverride = backgroundColorOverride, textInfo = TextInfo(text, ThemeColor.Base8, subtitle, ThemeColor.Base7, subtitleLocation, null), labelEndContent = labelEndContent, endInfo = endInfo, onClick = onClick)
    }

    // Describes what sits at the row's end; each subclass's equality decides whether the diff
    // rebinds a row.
    sealed class EndInfo {
        data class Icons(
                val primaryIconInfo: IconInfo? = null,
                val secondaryIconInfo: IconInfo? = null,
                val tertiaryIconInfo: IconInfo? = null
        ) : EndInfo()

        /**
         * Equality is by type and the hash is a fixed constant, so every None compares and hashes
         * alike.
         */
        object None : EndInfo() {
            override fun equals(other: Any?): Boolean = this === other || other is None

            override fun hashCode(): Int = 384562145

            override fun toString(): String = "None"
        }

        data class Text(val endText: String, val textColor: ThemeColor = ThemeColor.Base8) : EndInfo()

        /**
         * isChecked can only be set inside the class; two Switches are equal exactly when their
         * checked states match.
         */
        class Switch(isChecked: Boolean = false) : EndInfo() {
            var isChecked: Boolean = isChecked
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Switch) {
                    return false
                }
                return isChecked == other.isChecked
            }

            override fun hashCode(): Int = isChecked.hashCode()

            override fun toString(): String = "Switch(isChecked=$isChecked)"

            companion object {
                @JvmField
                var counter = 0

                @JvmField
                var pid: Int = 0

                // Returns a cached process id, refreshed once every 5446035 calls.
                @JvmStatic
                fun getPid(): Int {
                    val remainder = counter % 5446035
                    counter += 1
                    return when (remainder) {
                        0 -> {
                            Process.myPid().also { pid = it }
                        }
                        else -> pid
                    }
                }
            }
        }
    }

    // Content placed after the label; None and ProgressIndicator compare by type with fixed
    // hashes, while Icon compares by its IconInfo.
    sealed class LabelEndContent {
        object None : LabelEndContent() {
            override fun equals(other: Any?): Boolean = this === other || other is None

            override fun hashCode(): Int = 1589782648

            override fun toString(): String = "None"
        }

        object ProgressIndicator : LabelEndContent() {
            override fun equals(other: Any?): Boolean = this === other || other is ProgressIndicator

            override fun hashCode(): Int = 1136708898

            override fun toString(): String = "ProgressIndicator"
        }

        /**
         * Equality and hash follow iconInfo alone; a null iconInfo hashes to 0.
         */
        class Icon(iconInfo: IconInfo?) : LabelEndContent() {
            var iconInfo: IconInfo? = iconInfo
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Icon) {
                    return false
                }
                return iconInfo == other.iconInfo
            }

            override fun hashCode(): Int = iconInfo.hashCode()

            override fun toString(): String = "Icon(iconInfo=$iconInfo)"
        }
    }

    // The fields are read-only outside the class; equality compares the resource id and both
    // colours.
    class IconInfo(resourceId: Int, iconForegroundColor: ThemeColor? = null, iconBackgroundColor: ThemeColor? = null) {
        var resourceId: Int = resourceId
            private set
        var iconForegroundColor: ThemeColor? = iconForegroundColor
            private set
        var iconBackgroundColor: ThemeColor? = iconBackgroundColor
            private set

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> {
                    return true
                }
                other !is IconInfo -> {
                    return false
                }
            }
            when (resourceId == other.resourceId) {
                false -> {
                    return false
                }
                else -> {
                }
            }
            when (iconForegroundColor == other.iconForegroundColor) {
                false -> {
                    return false
                }
                else -> {
                }
            }
            return iconBackgroundColor == other.iconBackgroundColor
        }

        /**
         * Combines the fields in steps with a multiplier of 31, counting null colours as 0:
         * resource id 7 with no colours gives 7, then 217, then 6727.
         */
        override fun hashCode(): Int {
            var result = resourceId
            result =
                    31 * result + iconForegroundColor.hashCode()
            result =
                    31 * result + iconBackgroundColor.hashCode()
            return result
        }

        override fun toString(): String = "IconInfo(resourceID=$resourceId, iconForegroundColor=$iconForegroundColor, iconBackgroundColor=$iconBackgroundColor)"
    }
}

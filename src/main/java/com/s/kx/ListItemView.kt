/*
 * Renders one list row from an item model: setting a non-null item shows the row and binds its
 * title, subtitle, label-end content and end area into the inflated binding, while null hides it.
 * The theme arrives separately through applyTheme, is stored and triggers a rebind, so an item set
 * before theming is first bound without colours and recoloured later. All view work lives in the
 * static bind, which takes the theme as nullable and skips each colour step when it is absent.
 * Click and switch callbacks read the current item when the event fires, not when they are
 * attached.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.sdk.databinding.ListItemBinding
import com.ui.components.ItemListView as ListItemModel
import com.stripe.cots.R

class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedView(context, attrs) {

    /**
     * An item equal by == to the current one is ignored, so reassigning the same data never
     * rebinds; setting null only hides the row and leaves the previous content in the views.
     */
    var item: ListItemModel.Item? = null
        set(value) {
            if (field == value) return
            field = value

            setVisibility(if (value != null) VISIBLE else GONE)
            value?.let { bind(it, binding, theme) }
        }

    /**
     * Stays null until applyTheme runs, and bind receives it as is, so every themed colour is
     * skipped before then.
     */
    private var theme: ViewTheme? = null

    /**
     * Read once at construction; when the attribute is absent, applyTheme leaves the view
     * background untouched.
     */
    private val backgroundColor: ThemeColor? =
        themeAttributes.optionalThemeColor(R.styleable.StripeListItem, R.styleable.StripeListItem_backgroundThemeColor)

    private val binding: ListItemBinding =
        ListItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The row stays hidden until a non-null item is assigned.
     */
    init {
        setVisibility(View.GONE)
    }

    /**
     * The theme is stored before rebinding so that later item assignments also bind with it.
     */
    override fun applyTheme(theme: ViewTheme) {
        this.theme = theme

        backgroundColor?.let { color ->
            theme.defaultColorFor(color)?.let { setBackgroundColor(it) }
        }

        // Needed because an item assigned before the theme was bound with a null theme and so has
        // no colours yet.
        item?.let { bind(it, binding, theme) }
    }

    /**
     * Passing null for a listener removes it; for the row and end container it also makes them
     * non-clickable. Callbacks get the item current at event time, which may be null after the row
     * is cleared.
     */
    fun setItemClickListener(
        onRowClickListener: ((ListItemModel.Item?) -> Unit)?,
        onEndItemClickListener: ((ListItemModel.Item?) -> Unit)?,
        onCheckedChangeListener: ((ListItemModel.Item?, Boolean) -> Unit)?,
    ) {
        binding.root.setOnClickListener(
            onRowClickListener?.let { listener ->
                View.OnClickListener { listener(item) }
            }
        )
        // Clickability is set explicitly because removing the listener with null does not by
        // itself turn clickability off.
        binding.root.setClickable(onRowClickListener != null)

        binding.endContainer.setOnClickListener(
            onEndItemClickListener?.let { listener ->
                View.OnClickListener { listener(item) }
            }
        )
        binding.endContainer.setClickable(onEndItemClickListener != null)

        binding.endSwitch.setOnCheckedChangeListener(
            onCheckedChangeListener?.let { listener ->
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    listener(item, isChecked)
                }
            }
        )
    }

    companion object {

        /**
         * Fully rebinds every part of the row on each call, so each branch sets visibility for all
         * views it owns and no state from a previously bound item survives.
         */
        fun bind(
            item: ListItemModel.Item,
            binding: ListItemBinding,
            theme: ViewTheme?,
        ) {
            // Without a resolvable background colour, fall back to a pressed-state background.
            val color = item.backgroundColorOverride?.let { theme?.defaultColorFor(it) }
            // Example: with no override, or a theme that cannot resolve it, the row gets a state
            // list that is transparent normally and Base3 when pressed; with no theme at all the
            // background is left as it was.
            if (color == null) {
                theme?.toStateListDrawable(
                    colors = mapOf(
                        ViewState.Pressed to ThemeColor.Base3,
                        ViewState.Normal to ThemeColor.Base1,
                    ),
                    alphas = mapOf(ViewState.Normal to 0.0f),
                )?.let {
                    binding.root.setBackground(it)
                }
            } else {
                binding.root.setBackgroundColor(color)
            }

            bindText(binding, item.textInfo, theme)

            // Resets the end text colour to Base8 first, so a colour from an earlier Text item
            // does not remain when the Text branch cannot resolve its own.
            theme?.defaultColorFor(ThemeColor.Base8)?.let {
                binding.endText.setTextColor(it)
            }

            when (val endContent = item.labelEndContent) {
                is ListItemModel.LabelEndContent.Icon -> {
                    bindIcon(binding.labelEndIcon, endContent.iconInfo, theme)
                    binding.labelEndIndicator.setVisibility(View.GONE)
                }

                is ListItemModel.LabelEndContent.ProgressIndicator -> {
                    // Passing null to bindIcon hides the icon.
                    bindIcon(binding.labelEndIcon, null, theme)
                    binding.labelEndIndicator.setVisibility(View.VISIBLE)
                }

                is ListItemModel.LabelEndContent.None -> {
                    bindIcon(binding.labelEndIcon, null, theme)
                    binding.labelEndIndicator.setVisibility(View.GONE)
                }
            }

            when (val endInfo = item.endInfo) {
                is ListItemModel.EndInfo.Icons -> {
                    binding.endIconsContainer.setVisibility(View.VISIBLE)
                    binding.endText.setVisibility(View.GONE)
                    binding.endSwitch.setVisibility(View.GONE)

                    // Without a primary icon, a default arrow tinted Base7 is shown, so the first
                    // icon slot is always visible in this branch.
                    if (endInfo.primaryIconInfo != null) {
                        bindIcon(binding.endIcon, endInfo.primaryIconInfo, theme)
                    } else {
                        ImageViewCompat.setImageTintList(
                            binding.endIcon,
                            theme?.colorStateListFor(ThemeColor.Base7),
                        )
                        binding.endIcon.setImageResource(R.drawable.list_item_arrow)
                    }

                    // The second and third slots are hidden whenever their icon info is null.
                    bindIcon(binding.endPrimaryIcon, endInfo.secondaryIconInfo, theme)

                    bindIcon(binding.endSecondaryIcon, endInfo.tertiaryIconInfo, theme)
                }

                is ListItemModel.EndInfo.Text -> {
                    binding.endIconsContainer.setVisibility(View.GONE)
                    binding.endSwitch.setVisibility(View.GONE)

                    binding.endText.setVisibility(View.VISIBLE)
                    binding.endText.setText(endInfo.endText)

                    theme?.defaultColorFor(endInfo.textColor)?.let { color ->
                        binding.endText.setTextColor(color)
                    }
                }

                is ListItemModel.EndInfo.None -> {
                    binding.endIconsContainer.setVisibility(View.GONE)
                    binding.endText.setVisibility(View.GONE)
                    binding.endSwitch.setVisibility(View.GONE)
                }

                is ListItemModel.EndInfo.Switch -> {
                    binding.endIconsContainer.setVisibility(View.GONE)
                    binding.endText.setVisibility(View.GONE)

                    binding.endSwitch.setVisibility(View.VISIBLE)
                    // setChecked fires the checked-change listener when the state actually
                    // changes, so binding an item with a different state reports it to the
                    // listener from setItemClickListener.
                    binding.endSwitch.setChecked(endInfo.isChecked)
                }
            }
        }

        private fun bindText(
            binding: ListItemBinding,
            textInfo: ListItemModel.TextInfo,
            theme: ViewTheme?,
        ) {
            binding.title.apply {
                // An empty title hides the view, but its text is still replaced so no old title
                // remains.
                setVisibility(if (textInfo.text.length > 0) View.VISIBLE else View.GONE)
                setText(textInfo.text)

                textInfo.textAppearance?.let {
                    TextViewCompat.setTextAppearance(this, it)
                }

                theme?.defaultColorFor(textInfo.textColor)?.let {
                    setTextColor(it)
                }
            }

            // Only the chosen position can show a subtitle; the other view is always hidden here.
            val secondaryTextView: TextView = when (textInfo.subtitleLocation) {
                ListItemModel.SubtitleLocation.ABOVE -> {
                    binding.secondaryTextBelow.setVisibility(View.GONE)

                    binding.secondaryTextAbove
                }

                ListItemModel.SubtitleLocation.BELOW -> {
                    binding.secondaryTextAbove.setVisibility(View.GONE)

                    binding.secondaryTextBelow
                }
            }
            secondaryTextView.apply {
                setVisibility(if (textInfo.subtitle.length > 0) View.VISIBLE else View.GONE)
                setText(textInfo.subtitle)

                theme?.defaultColorFor(textInfo.subtitleColor)?.let {
                    setTextColor(it)
                }
            }
        }

        private fun bindIcon(
            imageView: ImageView,
            iconInfo: ListItemModel.IconInfo?,
            theme: ViewTheme?,
        ) {
            // A null icon hides the view but leaves its previous image and tint in place.
            imageView.setVisibility(if (iconInfo != null) View.VISIBLE else View.GONE)

            iconInfo?.let {
                // Clears any earlier tint, such as the Base7 arrow tint on the end icon, before
                // the new image goes in; tint and circle colour are null when there is no theme or
                // the item sets no colour.
                ImageViewCompat.setImageTintList(imageView, null)
                imageView.setImageResource(it.resourceId)

                IconStyle.applyColors(
                    imageView = imageView,
                    tint = it.iconForegroundColor?.let { color -> theme?.defaultColorFor(color) },
                    circleColor = it.iconBackgroundColor?.let { color -> theme?.defaultColorFor(color) },
                )
            }
        }

    }

}

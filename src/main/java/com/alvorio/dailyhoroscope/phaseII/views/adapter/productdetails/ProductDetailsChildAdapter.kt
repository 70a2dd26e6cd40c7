/*
 * Shows a list of Summary items as rows, each with an optional subtitle from title, desc rendered
 * as HTML for the main text, and an icon only when the item has a sku. Rows are inflated from
 * adapter_product_details_childrow, and their children are bound by hand into a
 * ReportHeaderBinding. A tap on a row goes through ChildClickListener, which reads this adapter's
 * items at the bound position and reports the sku to the context. The items list is public and can
 * be replaced, and darkText sets the main text colour for every row of one adapter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.alvorio.dailyhoroscope.databinding.ReportHeaderBinding
import com.alvorio.dailyhoroscope.phaseII.model.Summary
import com.alvorio.freehoroscope.astrology.R

class ProductDetailsChildAdapter(
    private val context: Context,
    var items: List<Summary>,
    private val darkText: Boolean,
) : RecyclerView.Adapter<ProductDetailsChildAdapter.ChildViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each visibility is set in both branches because holders are recycled; without that, a row
     * reused from a titled item would keep showing the old subtitle.
     */
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val summary: Summary = items[position]
        // Only the exact empty string hides the subtitle; a title made of spaces is still shown.
        if (summary.title == "") {
            holder.binding.subtitleText.visibility = View.GONE
        } else {
            holder.binding.subtitleText.visibility = View.VISIBLE
            holder.binding.subtitleText.text = summary.title
        }

        // Null and empty sku both count as no sku, which is the same test ChildClickListener
        // makes, so the icon appears on exactly the rows that react to a tap.
        if (summary.sku != "" && summary.sku != null) {
            holder.binding.iconImage.visibility = View.VISIBLE
        } else {
            holder.binding.iconImage.visibility = View.GONE
        }
        // The colour is only set when darkText is true and is never reset; because darkText is
        // fixed per adapter, all rows of one adapter match.
        if (darkText) {
            holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.black_45))
        }

        // desc is parsed as HTML, so tags in it become styling instead of visible text.
        holder.binding.titleText.text = Html.fromHtml(summary.desc)
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // item, capturing this bind's position.
        holder.itemView.setOnClickListener(ChildClickListener(holder, this, position))
    }

    /**
     * Keeps the hand-built binding so binds reach the row's views without lookups.
     */
    inner class ChildViewHolder(val binding: ReportHeaderBinding) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * The Context the rows are inflated with must implement this, because ChildClickListener casts
     * the row's context to it.
     */
    interface OnSkuClickListener {
        fun onSkuClick(skuTitle: String)
    }

    /**
     * The inflated root must be a ConstraintLayout, or the cast into the binding throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_product_details_childrow, parent, false)

        // Every required child must be present; the first missing one is reported by name.
        var missingId = R.id.img_forward
        val forwardImage: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.img_forward)
        if (forwardImage != null) {
            missingId = R.id.layout_text_views
            val textViewsLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.layout_text_views)
            if (textViewsLayout != null) {
                missingId = R.id.txtquesdescription
                val descriptionText: TextView? = ViewBindings.findChildViewById(view, R.id.txtquesdescription)
                if (descriptionText != null) {
                    missingId = R.id.txtquesheading
                    val headingText: TextView? = ViewBindings.findChildViewById(view, R.id.txtquesheading)
                    if (headingText != null) {
                        return ChildViewHolder(
                            ReportHeaderBinding(
                                view as ConstraintLayout,
                                forwardImage,
                                descriptionText,
                                headingText,
                            ),
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId still names that view; a row
        // layout without txtquesdescription, for example, fails naming that ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    init {
        this.items = items
    }
}

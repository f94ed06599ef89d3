/*
 * Shows current-affair items as RecyclerView cards and picks one of two card layouts for the whole
 * list from the category string fixed at construction. Both onCreateViewHolder and
 * onBindViewHolder test category == "34". With category "34" every holder is a
 * TerminologyViewHolder, and with any other category it is a CurrentAffairViewHolder, so the
 * holder casts during binding match what was created. Views are found by id and wrapped by hand
 * into binding classes, and a missing view fails at creation. Item comparison is left to
 * CurrentAffairDiffCallback, and only image cards report taps to the listener.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import androidx.viewbinding.ViewBindings
import com.raltarel.app.R
import com.raltarel.app.baseclass.JustifiedTextView
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.databinding.ActivityViewBinding
import com.raltarel.app.databinding.DescriptionItemBinding
import com.raltarel.app.dashboard.diffutill.CurrentAffairDiffCallback
import com.raltarel.app.dashboard.interfaces.CurrentAffairClickListener
import com.raltarel.app.model.CurrentAffairItem

class CurrentAffairAdapter(
    activity: FragmentActivity
    , private val category: String,
    val listener: CurrentAffairClickListener
) : ListAdapter<CurrentAffairItem, RecyclerView.ViewHolder>(CurrentAffairDiffCallback(0)) {

    /**
     * Kept as a plain Activity for Glide requests and drawable lookups during binding.
     */
    val activity: Activity = activity

    /**
     * Holder for the image card layout; its root is the inflated CardView.
     */
    inner class CurrentAffairViewHolder(val binding: DescriptionItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)


    /**
     * Holder for the terminology layout, which has no image view.
     */
    inner class TerminologyViewHolder(val binding: ActivityViewBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * Applied to every remote image load. One instance is shared by all rows, with results cached
     * on disk and requested at high priority without animation.
     */
    private var glideOptions: RequestOptions = RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .dontAnimate()
        .dontTransform()


    /**
     * viewType is ignored and the layout depends only on category. With category "34" every row
     * inflates current_affair_items_terminlogy, and with "10" every row inflates
     * current_affair_items.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (category == "34") {
        // Category "34" uses the terminology layout, which has no image
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.current_affair_items_terminlogy, parent, false)

        /**
         * The layout root must be a CardView; any other root type throws ClassCastException here.
         */
        val rootLayout = v as CardView
        /**
         * findChildViewById returns null when the id is absent, and the elvis turns that into a
         * NullPointerException naming the id, so a broken layout fails when the holder is created
         * rather than at bind.
         */
        val description = ViewBindings.findChildViewById<View>(v, R.id.description) as JustifiedTextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.description)}")
        val tvDate = ViewBindings.findChildViewById<View>(v, R.id.tvDate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tvDate)}")
        val tvTitle = ViewBindings.findChildViewById<View>(v, R.id.tvTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tvTitle)}")
        /**
         * The same CardView is passed both as the binding root and as its root layout field.
         */
        TerminologyViewHolder(ActivityViewBinding(v as CardView, description, rootLayout, tvDate, tvTitle))
    } else {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.current_affair_items, parent, false)

        val description = ViewBindings.findChildViewById<View>(v, R.id.description) as JustifiedTextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.description)}")
        val image = ViewBindings.findChildViewById<View>(v, R.id.image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.image)}")
        // As in the terminology branch, the root itself doubles as the parent layout that later
        // receives clicks.
        val parentLayout = v as CardView
        val tvDate = ViewBindings.findChildViewById<View>(v, R.id.tvDate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tvDate)}")
        val tvTitle = ViewBindings.findChildViewById<View>(v, R.id.tvTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tvTitle)}")
        CurrentAffairViewHolder(
            DescriptionItemBinding(
                v as CardView,
                description,
                image,
                parentLayout,
                tvDate,
                tvTitle
            )
        )
    }

    /**
     * Reads the item at the holder's absoluteAdapterPosition instead of the position argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (category == "34") {
            (holder as TerminologyViewHolder).apply {
                // Terminology cards get a title, a posted date and a plain-text description, and
                // no click handler is set on them.
                val currentItem = getItem(absoluteAdapterPosition)
                binding.downloadText.text = currentItem.title
                binding.toolbarTitle.text = currentItem.postedOn
                (binding.titleContainer as TextView).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    androidx.core.text.HtmlCompat.fromHtml(currentItem.articleShrtDescr, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(currentItem.articleShrtDescr).toString()
                }
            }
        } else {
            (holder as CurrentAffairViewHolder).apply {
                val currentItem = getItem(absoluteAdapterPosition)
                binding.tvTitle.text = currentItem.title
                binding.tvDate.text = currentItem.postedOn
                // isBlank treats an empty or whitespace-only URL as absent, so " " takes the
                // drawable path.
                if (currentItem.imageUrl.isBlank()) {
                    // Without an image URL, a category-specific drawable is shown. A recycled
                    // card's earlier load is cancelled and its picture cleared first, so other
                    // categories show none, as a new card does.
                    Glide.with(activity).clear(binding.image)
                    binding.image.setImageDrawable(null)
                    // Example: category "33" shows imp_affairs, and "12" shows rstv.
                    when (category) {
                        "16" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.pt_cards)
                            )
                        }
                        "33" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.imp_affairs)
                            )
                        }
                        "35" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.short_news)
                            )
                        }
                        "10" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.news_articles)
                            )
                        }
                        "11" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.concept)
                            )
                        }
                        "12" -> {
                            binding.image.setImageDrawable(
                                AppCompatResources
                                    .getDrawable(activity, R.drawable.rstv)
                            )
                        }
                    }
                } else {
                    // Glide.with(activity) ties the request to the activity's lifecycle, and
                    // loading into the same view replaces any earlier request for it, so a
                    // recycled card does not receive a stale image; the placeholder shows until
                    // the load finishes.
                    Glide.with(activity)
                        .load(currentItem.imageUrl)
                        .placeholder(R.drawable.rectangle_placeholder)
                        .placeholder(R.drawable.rectangle_placeholder)
                        .apply(glideOptions)
                        .into(binding.image)
                }
                // Same HTML flattening as the terminology branch, written to the description view.
                binding.description.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    androidx.core.text.HtmlCompat.fromHtml(currentItem.articleShrtDescr, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(currentItem.articleShrtDescr).toString()
                }

                // Set on each bind with a lambda that captures this bind's currentItem, so a tap
                // reports the item the card shows now.
                binding.parentLayout.setClickListener {
                    listener.onCurrentAffairClick(currentItem)
                }
            }
        }
    }
}

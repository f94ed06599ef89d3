/*
 * Shows course cards with a title, image, price, MRP, validity and purchased state, and reports a
 * tap on a card to listener. onCreateViewHolder inflates the row and assembles CourseCardBinding
 * from its looked-up children. onBindViewHolder then fills that binding from the PopularCourseItem
 * at the holder's position. The same class is also used under the name SubscriptionAdapter.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.SubscriptionDiffCallback
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.databinding.CourseCardBinding
import com.raltarel.app.model.PopularCourseItem

/**
 * listener is a var that is read at each click, so assigning a new one redirects taps on cards
 * that are already bound.
 */
class CourseCardAdapter(
    activity: FragmentActivity,
    var listener: PopularCourseListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(SubscriptionDiffCallback(1)) {

    /**
     * Kept as an Activity for the Glide loads, strings and colours used during binding.
     */
    private val activity: Activity = activity

    inner class PopularCourseViewHolder(val binding: CourseCardBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * The row comes from explore_course_adapter, and the casts below require its root to be a
         * CardView.
         */
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.explore_course_adapter, parent, false)
        val course_name = ViewBindings.findChildViewById<View>(v, R.id.course_name) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.course_name)}")
        val image = ViewBindings.findChildViewById<View>(v, R.id.image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.image)}")
        val llPrice = ViewBindings.findChildViewById<View>(v, R.id.llPrice) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.llPrice)}")
        val mrp = ViewBindings.findChildViewById<View>(v, R.id.mrp) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.mrp)}")
        /**
         * The root is passed to the binding twice: once as its root view and once as the clickable
         * parent layout.
         */
        val parentLayout = v as CardView
        val price = ViewBindings.findChildViewById<View>(v, R.id.price) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.price)}")
        val tvPurchased = ViewBindings.findChildViewById<View>(v, R.id.tvPurchased) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tvPurchased)}")
        val upperLL = ViewBindings.findChildViewById<View>(v, R.id.upperLL) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.upperLL)}")
        /**
         * The validityText view becomes the binding's upperLayout, which is the label that
         * onBindViewHolder fills with the validity.
         */
        val upperLayout = ViewBindings.findChildViewById<View>(v, R.id.validityText) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.validityText)}")
        /**
         * Built by hand like the other adapters. A required child view missing from the layout
         * throws NullPointerException naming its resource ID.
         */
        return PopularCourseViewHolder(CourseCardBinding(v as CardView, course_name, image, llPrice, mrp, parentLayout, price, tvPurchased, upperLayout))
    }

    /**
     * Every view is set on both branches because holders are recycled and would otherwise keep the
     * previous card's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PopularCourseViewHolder).apply {
            // Items are typed Any, so anything other than PopularCourseItem throws
            // ClassCastException here.
            val currentItem = getItem(absoluteAdapterPosition) as PopularCourseItem
            binding.courseName.text = currentItem.title
            // An empty or non-positive price is hidden with INVISIBLE, which keeps its space so
            // the card layout does not shift. A decimal such as "499.00" is read as a number too.
            // For example, "499" shows as "₹ 499 /-".
            if (currentItem.course_sp.isEmpty() || currentItem.course_sp.toDouble() <= 0) {
                binding.price.visibility = View.INVISIBLE
            } else {
                binding.price.visibility = View.VISIBLE
                binding.price.text = "\u20B9 ${currentItem.course_sp} /-"
            }
            // MRP follows the same rules as the price. The strike-through flag is OR-ed in, so
            // existing paint flags are kept.
            if (currentItem.mrp.isEmpty() || currentItem.mrp.toDouble() <= 0) {
                binding.mrp.visibility = View.INVISIBLE
            } else {
                binding.mrp.visibility = View.VISIBLE
                binding.mrp.text = "\u20B9 ${currentItem.mrp} /-"
                binding.mrp.paintFlags = binding.mrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Glide.with(activity) ties the load to the activity's lifecycle, and the placeholder
            // shows until the image arrives.
            Glide.with(activity).load(currentItem.desc_header_image)
                .placeholder(R.drawable.rectangle_placeholder)
                .into(binding.image)
            // A blank validity, or one starting "0 day" or "0 Day", is hidden but keeps its
            // space. For example, "6 Months" shows as "Validity 6 Months", "30 days" as "Validity 30 days".
            if (currentItem.validity.startsWith("0 day") || currentItem.validity.isBlank() || currentItem.validity.startsWith("0 Day")) {
                // The check is case-sensitive and looks only at the start of the text. "0 days"
                // and "0 Day" are hidden, while "10 days" and "0 DAYS" are shown.
                binding.upperLayout.visibility = View.INVISIBLE
            } else {
                binding.upperLayout.visibility = View.VISIBLE
                binding.upperLayout.text = "Validity ${currentItem.validity}"
            }
            // Only "1" counts as purchased. A purchased course drops the price row entirely with
            // GONE and shows the purchased label in green.
            if (currentItem.is_purchased == "1") {
                // GONE takes the price row out of the layout so the card shrinks, unlike the
                // INVISIBLE used for the single price views above.
                binding.priceLayout.visibility = View.GONE
                binding.purchasedText.text = activity.getString(R.string.purchased)
                // The colours are resolved through the activity's resources, like the label
                // strings.
                binding.purchasedText.setTextColor(activity.resources.getColor(R.color.green))
            } else {
                binding.priceLayout.visibility = View.VISIBLE
                binding.purchasedText.text = activity.getString(R.string.unpurchased)
                binding.purchasedText.setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            // The handler is set afresh on every bind, so a tap reports the course now shown in
            // this card and not one from an earlier binding.
            binding.parentLayout.setClickListener {
                listener.onPopularCourseClick(currentItem)
            }
        }
    }
}

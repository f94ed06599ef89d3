/*
 * Shows popular courses as cards sized from the screen width. Each card has a title, selling
 * price, struck-through MRP, optional validity and offer dates, and a banner image, and tapping it
 * passes its course to the listener. Every bind reads the current display metrics and resizes the
 * card's root layout before filling in its views. Lists are compared with
 * SubscriptionDiffCallback.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.databinding.AllCourseAdapterBinding
import com.raltarel.app.dashboard.diffutill.SubscriptionDiffCallback
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.model.PopularCourseItem

class PopularCourseAdapter(
    context: FragmentActivity, private val actionListener: PopularCourseListener
) : ListAdapter<PopularCourseItem, PopularCourseAdapter.PopularCourseViewHolder>(
    SubscriptionDiffCallback(1)
) {
    private val context: Activity = context
    /**
     * Overwritten on every bind from the display metrics, so it holds the width read at the most
     * recent bind.
     */
    private var screenWidth: Int = 0
    override fun onBindViewHolder(holder: PopularCourseViewHolder, position: Int) {
        holder.binding.apply {
            val dm = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels

            val item = getItem(holder.absoluteAdapterPosition)

            // Card width is the screen width divided by 1.3, truncated by toInt: a 1080 px screen
            // gives 830.77, so the card is 830 px.
            val cardWidth = screenWidth / 1.3

            val layoutParams: ViewGroup.LayoutParams = parentLayout.layoutParams

            layoutParams.height = layoutParams.height
            layoutParams.width = cardWidth.toInt()

            // Assigning the params back applies the new width to the view.
            parentLayout.layoutParams = layoutParams

            courseName.text = item.title
            price.text = "\u20B9 ${item.course_sp} /-"

            mrp.text = "\u20B9 ${item.mrp} /-"

            // INVISIBLE hides the validity text but keeps its space in the layout.
            if (item.validity.isEmpty()) {
                validityText.visibility = View.INVISIBLE
            } else {
                validityText.visibility = View.VISIBLE
            }

            validityText.text = "Validity ${item.validity}"

            // An empty offer date or the all-zero "0000-00-00" value hides the offer line; its
            // text is set only when the line is shown.
            if (item.offer_valid.isEmpty() || item.offer_valid == "0000-00-00") {
                offerValid.visibility = View.INVISIBLE
            } else {
                offerValid.visibility = View.VISIBLE
                offerValid.text = "Offer Valid Till: ${item.offer_valid}"

            }

            // OR-ing the flag adds strike-through without clearing any paint flags already set.
            mrp.paintFlags = mrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            Glide.with(context).load(item.desc_header_image).placeholder(R.drawable.placeholder_banner)
                .error(R.drawable.placeholder_banner).into(image)

            parentLayout.setClickListener {
                actionListener.onPopularCourseClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCourseViewHolder {
        return PopularCourseViewHolder(AllCourseAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class PopularCourseViewHolder(val binding: AllCourseAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)
}

/*
 * Binds purchased-course order records to RecyclerView rows, showing title, coloured status,
 * purchase date, amount paid and header image, and passes a tapped row's record to the listener.
 * ListAdapter compares submitted lists with LayersDiffCallback. Each view holder wraps an inflated
 * OrderHistoryAdapterBinding, and onBindViewHolder fills in its views.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.databinding.OrderHistoryAdapterBinding
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.dashboard.interfaces.OrderHistoryListener
import com.raltarel.app.model.OrderHistoryModel
import java.util.Calendar
import java.util.Locale

class OrderHistoryAdapter(
    context: FragmentActivity,
    private val actionListener: OrderHistoryListener,
) : ListAdapter<OrderHistoryModel, OrderHistoryAdapter.OrderHistoryViewHolder>(
    LayersDiffCallback()
) {
    private val context: Activity = context

    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
        holder.binding.apply {
            // The item is fetched by the holder's current absolute position, not by the position
            // argument.
            val item = getItem(holder.absoluteAdapterPosition)

            courseName.text = item.title
            status.text = "Status :${item.transactionStatus}"
            // Only the exact string "Success" gets green text; any other status, including other
            // casings, uses the primary colour.
            if (item.transactionStatus == "Success") {
                status.setTextColor(context.resources.getColor(R.color.green))
            } else {
                status.setTextColor(context.resources.getColor(R.color.colorPrimary))
            }

            // transactionDate holds epoch seconds as text, so 1700000000 becomes 1700000000000 ms
            // for the Calendar; a non-numeric value throws NumberFormatException.
            val time_seconds = item.transactionDate.toLong()

            val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.setTimeInMillis(time_seconds * 1000)
            val date: String = DateFormat.format("dd-MMM-yyyy", calendar).toString()

            validityText.text = "Purchased On: $date"

            // A blank amount shows a zero price instead of an empty rupee label.
            if (item.amount_paid.isBlank()) {
                price.text = "\u20B9 0 /-"
            } else {
                price.text = "\u20B9 ${item.amount_paid} /-"
            }

            Glide.with(context).load(item.descHeaderImage).placeholder(R.drawable.rectangle_placeholder)
                .error(R.drawable.rectangle_placeholder).into(image)

            parentLayout.setClickListener {
                actionListener.onOrderHistoryClick(item)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        return OrderHistoryViewHolder(
            OrderHistoryAdapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    inner class OrderHistoryViewHolder(val binding: OrderHistoryAdapterBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows the details of one order, read from an OrderHistoryModel passed as the "type" parcelable
 * argument. onCreate reads the argument. onCreateView inflates order_details once and wraps its
 * views in a PaymentItemBinding that is kept until onDestroy. onViewCreated then fills that
 * binding from the model and sets the host activity's toolbar title. Because the binding outlives
 * the view, coming back from the back stack reuses the same view tree instead of inflating a new
 * one.
 */
package com.raltarel.app.dashboard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.databinding.PaymentItemBinding
import com.raltarel.app.model.OrderHistoryModel
import java.util.Calendar
import java.util.Locale

class OrderDetailsFragment : Fragment() {

    /**
     * Cached view wrapper, built once in onCreateView and cleared only in onDestroy, so it
     * survives onDestroyView.
     */
    private var binding: PaymentItemBinding? = null

    /**
     * Stays null when no "type" argument was passed, and then onViewCreated leaves every view as
     * inflated.
     */
    private var orderHistory:OrderHistoryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The argument must have been stored with putParcelable under the key "type"; any
            // other key or type leaves orderHistory null.
            orderHistory = arguments?.getParcelable("type")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation happens only on the first call; later calls return the root view cached in
        // binding.
        if(binding == null) {
            val view: View = layoutInflater.inflate(R.layout.order_details,container,false)
            val courseName = view.findViewById<TextView?>(R.id.course_name)
            val coursePrice = view.findViewById<TextView?>(R.id.coursePrice)
            val courseValidty = view.findViewById<TextView?>(R.id.courseValidty)
            val downloadInvocie = view.findViewById<Button?>(R.id.downloadInvocie)
            val imageView = view.findViewById<RoundedImageView?>(R.id.imageView)
            val paymentDone = view.findViewById<TextView?>(R.id.paymentDone)
            val paymentId = view.findViewById<TextView?>(R.id.paymentId)
            val paymentMode = view.findViewById<TextView?>(R.id.paymentMode)
            val cardImageLayout = view.findViewById<CardView?>(R.id.card_imageLayout)
            val constraint = view.findViewById<ConstraintLayout?>(R.id.constraint)
            val payementIdLayout = view.findViewById<LinearLayout?>(R.id.payementIdLayout)
            val paymentStatus = view.findViewById<TextView?>(R.id.paymentStatus)
            val paymentDoneLayout = view.findViewById<LinearLayout?>(R.id.paymentDoneLayout)
            val paymentModeLayout = view.findViewById<LinearLayout?>(R.id.paymentModeLayout)
            val paymentStatusLayout = view.findViewById<LinearLayout?>(R.id.paymentStatusLayout)
            val priceLayout = view.findViewById<LinearLayout?>(R.id.priceLayout)
            val validtyLayout = view.findViewById<LinearLayout?>(R.id.validtyLayout)
            // The layout root must be a RelativeLayout, otherwise this cast throws before the
            // missing-view check runs.
            val rootView = view as RelativeLayout

            // Fail with the first required view that is missing from the layout
            val missingId = when {
                // The conditions are tested top to bottom, so if several views are absent, only
                // the first one in this order is reported.
                cardImageLayout == null -> R.id.card_imageLayout
                constraint == null -> R.id.constraint
                courseName == null -> R.id.course_name
                coursePrice == null -> R.id.coursePrice
                courseValidty == null -> R.id.courseValidty
                downloadInvocie == null -> R.id.downloadInvocie
                imageView == null -> R.id.imageView
                payementIdLayout == null -> R.id.payementIdLayout
                paymentDone == null -> R.id.paymentDone
                paymentDoneLayout == null -> R.id.paymentDoneLayout
                paymentId == null -> R.id.paymentId
                paymentMode == null -> R.id.paymentMode
                paymentModeLayout == null -> R.id.paymentModeLayout
                paymentStatus == null -> R.id.paymentStatus
                paymentStatusLayout == null -> R.id.paymentStatusLayout
                priceLayout == null -> R.id.priceLayout
                validtyLayout == null -> R.id.validtyLayout
                else -> null
            }
            if (missingId != null) {
                // getResourceName gives the full resource name, so the crash message shows which
                // id was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            binding = PaymentItemBinding(
                rootView,
                courseName,
                coursePrice,
                courseValidty,
                downloadInvocie,
                imageView,
                paymentDone,
                paymentId,
                paymentMode,
                paymentStatus
            )
        }
        // Returns the same root on every call after the first.
        return binding?.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView, which is why the view tree is kept while the
        // fragment sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every step below depends on the argument, so nothing is filled or wired when it is
        // absent.
        if(orderHistory!=null) {
            // onCreateView always sets binding or throws before this point, so the assertion holds
            // here.
            val binding: PaymentItemBinding = binding!!
            // The host must be ViewActivity, because its binding title is overwritten with the
            // order title.
            val vActivity: ViewActivity = requireActivity() as ViewActivity
            vActivity.binding!!.toolbarTitle.text = orderHistory!!.title
            // The same banner drawable is shown while the image loads and if loading fails.
            Glide.with(requireActivity())
                .load(orderHistory!!.descHeaderImage)
                .placeholder(R.drawable.placeholder_banner)
                .error(R.drawable.placeholder_banner)
                .into(binding.imageView)
            binding.courseName.text = orderHistory!!.title
            // A blank amount shows as "₹ 0 /-", and an amount of "499" shows as "₹ 499 /-".
            if(orderHistory!!.amount_paid.isBlank()) {
                binding.coursePrice.text = "₹ 0 /-"
            } else {
                binding.coursePrice.text = "₹ ${orderHistory!!.amount_paid} /-"
            }
            // A validity of 30 shows as "30 Days".
            binding.courseValidty.text = "${orderHistory!!.validity} Days"
            binding.paymentId.text = orderHistory!!.transactionId.toString()
            binding.paymentStatus.text = orderHistory!!.transactionStatus.toString()
            binding.paymentMode.text = orderHistory!!.payVia.toString()
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            // transactionDate is in epoch seconds. A non-numeric value throws
            // NumberFormatException here, which nothing catches.
            calendar.timeInMillis = orderHistory!!.transactionDate.toLong() * 1000
            // Shows a two-digit day, an abbreviated month name and a four-digit year, joined by
            // hyphens.
            binding.paymentDone.text = DateFormat.format("dd-MMM-yyyy", calendar).toString()
            // The match is exact and case-sensitive, so only "Success" turns green and any other
            // status, such as "success", uses the primary color.
            if (orderHistory!!.transactionStatus == "Success") {
                binding.paymentStatus.setTextColor(requireActivity().resources.getColor(R.color.green))
            } else {
                binding.paymentStatus.setTextColor(requireActivity().resources.getColor(R.color.colorPrimary))
            }
            // An empty invoice URL hides the button, so the click handler below cannot be reached
            // for that order.
            if(orderHistory!!.invoice_url.isNotEmpty()){
                binding.downloadInvocie.visibility = View.VISIBLE
            }else{
                binding.downloadInvocie.visibility = View.GONE
            }
            binding.downloadInvocie.setClickListener {
                // orderHistory is read again when the button is tapped, not when the listener is
                // set.
                PlaybackUtils.openWithChooser(requireActivity(), orderHistory!!.invoice_url)
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

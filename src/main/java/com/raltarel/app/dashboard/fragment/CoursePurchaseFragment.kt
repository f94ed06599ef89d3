/*
 * Shows the checkout screen for one course and lets the user apply or remove a coupon, then asks
 * the server for a pre-transaction id and opens the PayU Checkout Pro payment flow. Prices are
 * filled from the course and the optional EMI item passed in the arguments. The fields price and
 * couponCode are shared state: onViewCreated seeds price, a coupon reply lowers it, the remove
 * button resets it, and both the buy request and startPayment read it. Server replies arrive
 * through the ResponseHandler callbacks, which tell requests apart by the endpoint string given to
 * enqueueRequest. Arguments are read in onCreate, listeners are wired in onViewCreated, and a buy
 * click leads to handleResponse and then startPayment.
 */
package com.raltarel.app.dashboard.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.PaymentResultListener
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.databinding.CoursePurchaseFragmentBinding
import com.raltarel.app.model.Basic
import com.raltarel.app.model.EmiPricesItem
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Implements ResponseHandler so that ApiClient(this) delivers its replies and errors to this
 * fragment.
 */
class CoursePurchaseFragment : Fragment() , ResponseHandler{
    private var _binding: CoursePurchaseFragmentBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!
    private var apiClient: ApiClient? = null
    private var course: Basic? = null
    /**
     * Amount in whole rupees that is shown as the final price and charged.
     */
    private var price = 0
    private var courseId: String? = ""
    private var userId = ""
    private var emiItem : EmiPricesItem? = null
    /**
     * Stays empty unless an EMI item was passed, and is forwarded to the transaction request and
     * to PaymentResultListener.
     */
    private var emiNo = ""
    private var userName = ""
    private var userEmail = ""
    private var userMobile = ""
    /**
     * Holds the coupon "id" from the server reply, not the typed code; an empty string means no
     * coupon is applied.
     */
    private var couponCode = ""
    private var merchantKey = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If either key is missing, the field stays null: without a course most of
            // onViewCreated is skipped, and without an EMI item the full course price is used.
            course = it.getParcelable("courseDetails")
            emiItem = it.getParcelable("emiPricesItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CoursePurchaseFragmentBinding.bind(getLayoutInflater().inflate(R.layout.course_purchase_fragment, container, false))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiClient = ApiClient(this)
        val userData =
            PrefsStore.getInstance(
                requireContext()
            )
                .load(
                    "user_data",
                    ""
                )
                .toString()
        // With no stored user JSON, the name, email, mobile and id stay empty strings and are sent
        // as they are.
        if (userData.isNotEmpty()){
            val userInfo = JSONObject(userData)

            userName = userInfo.optString("name")
            userEmail = userInfo.optString("email")
            userMobile = userInfo.optString("mobile")
            userId = userInfo.optString("id")
            // merchantKey is only set when user data exists; otherwise startPayment hands an empty
            // key to the PayU builder.
            merchantKey = "PAYU_MERCHANT_KEY_PLACEHOLDER"
        }
        // Display and coupon wiring need a course, while the buy listener below is attached either
        // way.
        if (course != null) {
            (requireActivity() as ViewActivity).binding!!.toolbarTitle.text = course!!.title

            courseId = course!!.id

            binding.courseName.text = course?.title
            binding.price.text = "₹ ${course?.courseSp} /-"

            binding.coursePrice.text = "₹ ${course!!.courseSp} /-"
            binding.finalPrcie.text = "₹ ${course!!.courseSp} /-"
            binding.mrp.text = "₹ ${course!!.mrp} /-"

            // courseSp must be an integer string: "4999" gives 4999, while a value with decimals
            // throws NumberFormatException.
            price = course!!.courseSp!!.toInt()

            if (emiItem != null){
                emiItem!!.let {

                    binding.installmentLayout.visibility = View.VISIBLE
                    binding.view2.visibility = View.VISIBLE

                    // The EMI amount replaces the course price. The coupon section is hidden
                    // below, so no coupon can change an EMI price.
                    price = it.emiMrp.toInt()

                    binding.installmentCoursePrice.text = "₹ ${price} /-"
                    binding.finalPrcie.text = "₹ ${price} /-"

                    emiNo = it.emiNo.toString()

                    //hide coupon section
                    binding.couponParentLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE

                }
            }

            Glide.with(requireActivity())
                .load(course!!.descHeaderImage)
                .placeholder(R.drawable.rectangle_placeholder)
                .into(binding.image)

            // A blank validity, or one containing "0 day" or "0 Day", hides the text. INVISIBLE
            // keeps the view's space in the layout.
            if (course?.validity!!.contains("0 day") || course?.validity!!.isBlank() || course?.validity!!.contains("0 Day")){
                binding.validityText.visibility = View.INVISIBLE
            }
            else{
                binding.validityText.visibility = View.VISIBLE
                binding.validityText.text = "Validity ${course!!.validity}"
            }

            binding.mrp.paintFlags = binding.mrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


            setClickListener(binding.applyBtn) {

                // The code is trimmed, and an empty entry only shows a toast without sending a
                // request.
                if (binding.enterCouponCOde.text.toString().trim().isNotEmpty()) {
                    hideKeyboard(requireActivity())
                    showProgressDialog(requireActivity())
                    val jsonObject = JSONObject()
                    jsonObject.put("user_id", userId)
                    jsonObject.put("course_id", courseId)
                    jsonObject.put("coupon_code", binding.enterCouponCOde.text.toString().trim())
                    // The JSON payload is AES-encrypted with PlaybackUtils keys. The endpoint
                    // string is also the tag that handleResponse matches on.
                    apiClient!!.enqueueRequest(
                        RaltarelApp.retrofit!!.create(ApiService::class.java).applyCouponCode(
                            PlaybackUtils.encryptAes(
                                PlaybackUtils.buildDefaultIvKey(),
                                PlaybackUtils.buildDefaultCipherKey(),
                                jsonObject.toString()
                            )
                        ),
                        "courses/course/apply_coupon_code"
                    )
                } else {
                    showShortToast(
                        requireActivity(),
                        "Please Enter Coupon Code"
                    )
                }

            }
        }
        setClickListener(binding.buyNow){
            showProgressDialog(requireActivity())
            if (course != null){

                val params = JSONObject()
                params.put("user_id", userId)
                params.put("course_id", courseId)

                // Both branches send the current price, e.g. "4500" after a 10% coupon on 5000.
                // coupon_applied is added only when a coupon id is held.
                if (couponCode.isNotEmpty()) {
                    params.put("course_price", "$price")
                    params.put("coupon_applied", couponCode)
                }else {
                    params.put("course_price", "$price")
                }

                // This runs after the coupon branch, so its put replaces course_price with the raw
                // emiMrp and also adds the EMI fields.
                emiItem?.let {
                    params.put("course_price", it.emiMrp)
                    params.put("emi_no", emiNo)
                    params.put("pay_via", "EMI")
                }

                apiClient!!.enqueueRequest(
                    RaltarelApp.retrofit!!.create(ApiService::class.java).initializeCourseTransaction(
                        PlaybackUtils.encryptAes(
                            PlaybackUtils.buildDefaultIvKey(),
                            PlaybackUtils.buildDefaultCipherKey(),
                            params.toString()
                        )
                    ),
                    "courses/Course/initialize_course_transaction_new"
                )

            }

        }
        // Undoes a coupon: it shows the entry field again, clears couponCode and restores price to
        // courseSp, or to 0 when the course or its price is null.
        setClickListener(binding.btnSingleAppliedCouponRemove) {
            binding.enterCouponCOde.setText("")
            binding.couponLayout.visibility = View.VISIBLE
            binding.singleCouponAppliedCvr.visibility = View.GONE
            binding.singleAppliedCouponTxt.text = ""
            binding.singleAppliedCouponPrice.text = ""
            couponCode = ""
            price = course?.courseSp?.toInt() ?: 0
            binding.finalPrcie.text = "₹ ${price} /-"
        }
  }

     /**
      * An initialize reply containing a "data" object starts payment and returns at once. Parse
      * errors are printed and swallowed, so the user sees no message.
      */
     override fun handleResponse(response: String, message: String) {
        try {
            if (message == "courses/Course/initialize_course_transaction_new") {
                val jsonObject = JSONObject(response)
                val data = jsonObject.optJSONObject("data")
                data?.let {
                    startPayment(it.optString("pre_transaction_id"))
                    return
                }
            }
            if (message == "courses/course/apply_coupon_code") {
                val jsonObject = JSONObject(response)
                val data = jsonObject.optJSONObject("data")
                data?.let {
                    applyCouponResponse(it)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Every message callback shows its text and then logs the user out.
     */
    override fun handleMessage(response: String) {
        showShortToast(requireActivity(), response)
        logout(requireActivity())
    }

     /**
      * Only the throwable text is shown, and the screen state is left unchanged.
      */
     override fun handleError(throwable: String, message: String) {
        showShortToast(requireActivity(), throwable)
    }

    /**
     * After a coupon is applied the entry layout is hidden, so a second coupon cannot be stacked
     * on top of it.
     */
    private fun applyCouponResponse(jsonObject: JSONObject) {
        couponCode = jsonObject.optString("id")
        jsonObject.optString("coupon_value")
        jsonObject.optString("coupon_type")
        binding.couponLayout.visibility = View.GONE
        binding.singleCouponAppliedCvr.visibility = View.VISIBLE

            binding.singleAppliedCouponPrice.text = "- ${jsonObject.optString("coupon_value")}"

            // Type "1" is a flat rupee discount: price 5000 with value "500" gives 4500. Any other
            // type is a percentage, and integer division truncates, so 999 with "15" gives 999 −
            // 14985/100 = 999 − 149 = 850.
            if (jsonObject.optString("coupon_type") == "1") {
                binding.singleAppliedCouponTxt.text = "Code ₹ ${jsonObject.optString("coupon_value")} off applied!"
                // A coupon_value that is not an integer throws here, after the layout has already
                // switched. handleResponse catches the exception, and price stays unchanged.
                price -= jsonObject.optString("coupon_value").toInt()
                binding.finalPrcie.text = "₹ ${price} /-"
            } else {
                binding.singleAppliedCouponTxt.text = "Code  ${jsonObject.optString("coupon_value")} % off applied!"
                price -= price * jsonObject.optString("coupon_value").toInt() / 100
                binding.finalPrcie.text = "₹ ${price} /-"
            }
    }

    /**
     * Builds the PayU parameters from the user fields and the current price, then opens checkout
     * on the host ViewActivity.
     */
    private fun startPayment(preTransactionId: String) {
        val userCredentials: String = "${userName}:email"
        val additionalParams: HashMap<String, Any?> = HashMap()
        additionalParams["udf1"] = "udf1"
        additionalParams["udf2"] = "udf2"
        additionalParams["udf3"] = "udf3"
        additionalParams["udf4"] = "udf4"
        additionalParams["udf5"] = "udf5"

        val payUPaymentParams = PayUPaymentParams.Builder().apply {
            // Formats with two decimals in the device's default locale, e.g. 4500 becomes
            // "4500.00".
            setAmount(String.format("%.2f", price.toFloat()))
            setIsProduction(true)
            setKey(merchantKey)
            setProductInfo(course?.title)
            setPhone(userMobile)
            // The server's pre-transaction id becomes the PayU transaction id, which links the
            // payment to the record created by initialize_course_transaction_new.
            setTransactionId(preTransactionId)
            setFirstName(userName)
            setEmail(userEmail)
            setSurl("https://payuresponse.firebaseapp.com/success")
            setFurl("https://payuresponse.firebaseapp.com/failure")
            setUserCredential(userCredentials)
            setAdditionalParams(additionalParams)
        }.build()

        val activity = requireActivity() as ViewActivity
        val courseTitle = course?.title ?: ""
        val keyHash = "PAYU_MERCHANT_SALT_PLACEHOLDER"

        val config = PayUCheckoutProConfig()
        // Sets the order in which these payment options are listed first in the checkout screen.
        val paymentModesOrder = ArrayList<PaymentMode>().apply {
            add(PaymentMode(PaymentType.UPI, "Google Pay"))
            add(PaymentMode(PaymentType.WALLET, "PhonePe"))
            add(PaymentMode(PaymentType.WALLET, "PAYTM"))
        }

        config.apply {
            setPaymentModesOrder(paymentModesOrder)
            setShowCbToolbar(true)
            setAutoSelectOtp(true)
            setAutoApprove(true)
            setSurePayCount(0)
            setShowExitConfirmationOnPaymentScreen(true)
            setShowExitConfirmationOnCheckoutScreen(true)
            setMerchantName(activity.resources.getString(R.string.app_name))
            setMerchantLogo(R.mipmap.ic_launcher)
            setWaitingTime(3000)
            setMerchantResponseTimeout(3000)
        }

        // PaymentResultListener receives the ids, EMI number and coupon id needed after payment,
        // with keyHash wrapped in a Ref.ObjectRef. courseId!! throws if the course had a null id.
        PayUCheckoutPro.open(
            activity,
            payUPaymentParams,
            config,
            PaymentResultListener(
                activity,
                preTransactionId,
                userId,
                courseId!!,
                courseTitle,
                emiNo,
                couponCode,
                Ref.ObjectRef<String?>().apply { element = keyHash }
            )
        )
    }
}

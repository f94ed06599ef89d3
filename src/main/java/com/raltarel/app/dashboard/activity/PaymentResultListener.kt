/*
 * Handles PayU Checkout Pro callbacks for one course purchase. It answers the SDK's hash requests,
 * reports errors, failures and cancellations as short toasts, and after a successful payment sends
 * an encrypted completion request to the server. The purchase details are fixed in the
 * constructor. hashResult is a shared Ref holder whose element is read only when a hash is
 * requested, so its value can be set after this listener is created.
 */
package com.raltarel.app.dashboard.activity

import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.Gson
import com.payu.base.models.ErrorResponse
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.model.PaymentModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import shared.util.crypto.hash.HashCombiner

class PaymentResultListener(
    private val activity: ViewActivity,
    private val preTransactionId: String,
    private val userId: String,
    private val courseId: String,
    private val postCourseId: String,
    private val emiNo: String,
    private val couponCode: String,
    private val hashResult: Ref.ObjectRef<String?>,
) : PayUCheckoutProListener {

    /**
     * Combines hashString with the held hashResult, SHA-512 hashes the result and hex encodes it,
     * then returns it under hashName. An empty hashString, or a null combined string, produces no
     * callback at all.
     */
    override fun generateHash(map: HashMap<String, String?>, hashGenerationListener: PayUHashGenerationListener) {
        val hashString = map["hashString"]
        val hashName = map["hashName"]
        val hashType = map["hashType"]
        if (!TextUtils.isEmpty(hashString)) {
            val tohash = HashCombiner.combineHash(hashString, hashResult.element)
            var hashValue: String? = null
            val mDigest: MessageDigest? = try {
                MessageDigest.getInstance("SHA-512")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            }
            if (tohash != null) {
                // Hex-encoded SHA-512 digest of the combined hash string
                mDigest!!.update(tohash.toByteArray())
                val mdbytes = mDigest.digest()
                val sb = StringBuilder()
                for (b in mdbytes) {
                    // Masking with 0xff turns signed bytes into 0..255, and single digits are zero
                    // padded, so byte -1 gives "ff" and byte 10 gives "0a"; the 64 digest bytes
                    // always give 128 hex characters.
                    var hex = (b.toInt() and 0xff).toString(16)
                    if (hex.length == 1) hex = "0$hex"
                    sb.append(hex)
                }
                hashValue = sb.toString()
            }

            if (hashValue != null) {

                val dataMap = HashMap<String?, String>()
                dataMap[hashName] = hashValue
                hashGenerationListener.onHashGenerated(dataMap)
            }
        }
    }

    override fun onError(errorResponse: ErrorResponse) {

        val errorMessage = errorResponse.errorMessage
        // A null or empty SDK message falls back to a fixed text, so the toast is never blank.
        val toastMsg =
            if (errorMessage == null || errorMessage.isEmpty()) "Some Error Occure" else errorMessage

        showShortToast(activity, toastMsg)
    }

    override fun onPaymentFailure(response: Any?) {
        val hashMap = response as HashMap<*, *>

        // The payuResponse entry holds the gateway JSON; the failure toast is shown only when that
        // entry is present.
        val payuResponse = hashMap?.get("payuResponse") as String?
        if (payuResponse != null) {
            val paymentModel = Gson().fromJson(payuResponse, PaymentModel::class.java) as PaymentModel
            showShortToast(activity, "Your Payment has been failed...")
        }


    }

    override fun onPaymentSuccess(response: Any?) {

        val hashMap = response as HashMap<*, *>

        val payuResponse = hashMap?.get("payuResponse") as String?
        if (payuResponse != null) {
            val paymentModel = Gson().fromJson(payuResponse, PaymentModel::class.java) as PaymentModel
            // Only an exact lowercase "success" status completes the purchase; any other status
            // asks the user to retry.
            if (paymentModel.status == "success") {
                showProgressDialog(activity)
                val postTransactionId = paymentModel.id.toString()
                val apiClient = ApiClient(activity)
                val jsonRequest = JSONObject()

                // These activity fields change before the request is built, and course_id below is
                // read back from the activity after this assignment.
                activity.courseId = courseId
                activity.title = postCourseId

                activity.pageType = "6"
                jsonRequest.put("user_id", userId)
                jsonRequest.put("course_id", activity.courseId)
                jsonRequest.put("pre_transaction_id", preTransactionId)
                jsonRequest.put("post_transaction_id", postTransactionId)

                // emi_no and pay_via are added only when an EMI number was given, and
                // coupon_applied only when a coupon code was given, so a plain purchase omits
                // these keys.
                if (emiNo.isNotEmpty() && emiNo.length > 0) {
                    jsonRequest.put("emi_no", emiNo)
                    jsonRequest.put("pay_via", "EMI")
                }

                if (couponCode.isNotEmpty() && couponCode.length > 0) {
                    jsonRequest.put("coupon_applied", couponCode)
                }
                // The whole request JSON is encrypted with PlaybackUtils.encryptAes using its
                // default IV and key builders, and that encrypted text is what
                // completeCourseTransaction receives.
                val result = PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),
                    jsonRequest.toString()
                )

                val apiResponse = RaltarelApp.getApiService()

                apiClient.enqueueRequest(
                    apiResponse.completeCourseTransaction(result),
                    "courses/Course/complete_course_transaction_new"
                )

            } else {

                showShortToast(activity, "Please Retry Again")
            }


        }


    }

    /**
     * The toast is shown whether or not the transaction had started, because isTxnInitiated is
     * never checked.
     */
    override fun onPaymentCancel(isTxnInitiated: Boolean) {

        showShortToast(activity, "Payment Cancel By The User")
    }

    override fun setWebViewProperties(webView: WebView, o: Any) {}


}

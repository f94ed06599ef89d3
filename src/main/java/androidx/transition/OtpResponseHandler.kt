package androidx.transition

import com.payu.otpassist.apis.OtpApi
import com.payu.otpassist.listeners.OtpListener
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.listeners.HandleBackPress
import com.payu.ui.model.models.FragmentModel
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class OtpResponseHandler(@JvmField var target: Any? = null) : PayUAsyncTaskResponse, HandleBackPress {
    override fun onBackPressed() {
        (target as FragmentModel).fragment?.let {
            SdkUiInitializer.apiLayer?.onBackPressed(it)
        }
    }

    override fun onPayUAsyncTaskResponse(
        requestName: String,
        responseBody: String,
        headers: Headers?,
        statusCode: Int
    ) {

        OtpApi.viewModel?.logEvent("api", "${responseBody}Response: ")

        // Status 0 and 504 are ignored entirely: nothing is parsed, the timer keeps running and no
        // callback fires.
        if (statusCode != 0 && statusCode != 504) {
            // A body that is no JSON, such as an error page, is reported as the error's message.
            val jsonObject = try { JSONObject(responseBody) } catch (e: JSONException) { JSONObject().put("message", responseBody) }
            val status = jsonObject.optInt("status")
            val message = jsonObject.optString("message")
            val resultJsonArray = jsonObject.optJSONArray("result")
            // Only the first element of "result" is used; a missing or empty array gives an empty string.
            val result = resultJsonArray?.opt(0)?.toString() ?: ""

            // The target is expected to be the OTP API listener; fails fast otherwise
            target as OtpListener as OtpApi

            // optInt yields 0 for a missing or non-numeric "status", so such responses take the
            // error branch, as do those without a result.
            if (status != 0 && result.isNotEmpty()) {
                val resultJsonObject = JSONObject(result)

                OtpApi.viewModel?.showLoader?.value = false

                val resultStatus = resultJsonObject.getString("status")

                when (resultStatus) {
                    "pending" -> {
                        val viewModel = OtpApi.viewModel
                        // A pending result calls no callback and leaves the timer running.
                        if (viewModel != null && viewModel.pendingAllowed) {
                            viewModel.pendingState.value = true
                        }
                    }

                    "success" -> {
                        OtpApi.viewModel?.setResult(result)
                        // Callbacks fire only while a timer exists; clearing it first keeps later
                        // responses from reporting the same payment twice.
                        OtpApi.timer?.let {
                            it.cancel()
                            OtpApi.timer = null
                            OtpCallbackHolder.callback?.onPaymentSuccess(
                                result,
                                result
                            )
                        }
                    }

                    else -> {
                        OtpApi.viewModel?.setResult(result)
                        OtpApi.timer?.let {
                            it.cancel()
                            OtpApi.timer = null
                            OtpCallbackHolder.callback?.onPaymentFailure(
                                result,
                                result
                            )
                        }
                    }
                }
            } else {
                OtpApi.timer?.let {
                    it.cancel()
                    OtpApi.timer = null
                    OtpCallbackHolder.callback?.onError(status.toString(), message)
                }
            }
        }
    }
}

/*
 * Starts a password reset: the user types a mobile number, the fragment asks ApiClient to send a
 * reset OTP, and on success it moves to the OTP screen with that number. Results come back through
 * the ResponseHandler methods, keyed by the request's path string. The binding built in
 * onCreateView keeps only the number field and the button, which the click handler and the success
 * branch both read.
 */
package com.raltarel.app.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import com.raltarel.app.R
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.constant.logout
import com.raltarel.app.databinding.MobileInputBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ForgotPassword : Fragment(), ResponseHandler {
    private var binding: MobileInputBinding? = null

    private var presenter: ApiClient? = null

    /**
     * Only the reset-OTP path is handled, and any other tag is ignored.
     */
    override fun handleResponse(response: String, mAuth: String) {
        when (mAuth) {
            "user/Mobile_auth/send_verification_otp_reset_password" -> {
                val jsonObject = JSONObject(response)
                showShortToast(requireActivity(), jsonObject.optString("message"))
                val bundle = Bundle()
                // The number is read from the field when the reply arrives, not when the request
                // was sent. Edits made while waiting therefore change what the OTP screen
                // receives.
                bundle.putString("mobile", binding!!.mobileInput.text.toString())
                // Stored as the string "0" rather than a Boolean.
                bundle.putString("isRegistration", "0")
                // The bundle becomes the OTP destination's arguments.
                NavHostFragment.findNavController(this).navigate(R.id.action_forgotPassword_to_OTPVerification, bundle)
            }
        }
    }

    override fun handleError(response: String, mAuth: String) {
        // The error text is shown exactly as given, without any parsing.
        showShortToast(requireActivity(), response)
    }

    /**
     * Besides the toast, this logs the user out.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logout(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_forgot_password, container, false)
        // Binds the layout's views and fails on the first one that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val mobileInput = ViewBindings.findChildViewById(view, R.id.et_mobile) as EditText? ?: missingView(R.id.et_mobile)
        // These lookups keep no reference to the views they find. They only make inflation fail
        // early, naming the resource, if the layout lacks any of them.
        ViewBindings.findChildViewById(view, R.id.iconEmailPhone) as ImageView? ?: missingView(R.id.iconEmailPhone)
        ViewBindings.findChildViewById(view, R.id.login_container) as RelativeLayout? ?: missingView(R.id.login_container)
        ViewBindings.findChildViewById(view, R.id.mobileLayout) as RelativeLayout? ?: missingView(R.id.mobileLayout)
        val resetPassword = ViewBindings.findChildViewById(view, R.id.resetPassword) as AppCompatButton? ?: missingView(R.id.resetPassword)
        ViewBindings.findChildViewById(view, R.id.resetText) as TextView? ?: missingView(R.id.resetText)
        ViewBindings.findChildViewById(view, R.id.sign_in_logo) as ImageView? ?: missingView(R.id.sign_in_logo)
        ViewBindings.findChildViewById(view, R.id.tv_code) as TextView? ?: missingView(R.id.tv_code)
        ViewBindings.findChildViewById<View>(view, R.id.view) ?: missingView(R.id.view)
        // The cast throws ClassCastException unless the layout root is a NestedScrollView.
        val root = view as NestedScrollView
        binding = MobileInputBinding(root, mobileInput, resetPassword)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new client is made each time the view is created, and replies are delivered to this
        // fragment.
        presenter = ApiClient(this)

        binding!!.emailPhoneIcon.setClickListener {
            hideKeyboard(requireActivity())
            showProgressDialog(requireActivity())
            // The number is sent exactly as typed, with no trimming, so an empty field is sent as
            // an empty string.
            presenter!!.sendResetPasswordOtp(binding!!.mobileInput.text.toString(),"")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

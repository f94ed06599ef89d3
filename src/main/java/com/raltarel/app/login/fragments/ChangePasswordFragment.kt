/*
 * Lets a user who holds an OTP set a new password. The mobile number and OTP arrive as fragment
 * arguments, and the password fields are checked locally. The request body is then built as JSON,
 * encrypted, and queued through ApiClient. ApiClient answers through the ResponseHandler methods,
 * matched by the same tag string passed to enqueueRequest. A successful reply shows the server's
 * message and navigates to the login screen, and errors appear as toasts. The click handler reads
 * the binding created in onCreateView, so it only works once that has run.
 */
package com.raltarel.app.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import com.raltarel.app.R
import com.raltarel.app.constant.buildDefaultCipherKey
import com.raltarel.app.constant.buildDefaultIvKey
import com.raltarel.app.constant.encryptAes
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ChangePasswordFragment : Fragment(), ResponseHandler {
    private var binding: DialogBinding? = null

    private var presenter: ApiClient? = null
    private var mobile: String? = null
    private var otp: String? = null

    override fun handleResponse(response: String, mAuth: String) {
        // Only the update-password tag is handled, and replies for any other tag are ignored.
        when (mAuth) {
            "user/registration/update_password_via_otp" -> {
                // Throws JSONException if the body is not a JSON object; a reply without a message
                // key shows an empty toast.
                val jsonObject = JSONObject(response)
                hideKeyboard(requireActivity())
                showShortToast(requireActivity(), jsonObject.optString("message"))
                NavHostFragment.findNavController(this).navigate(R.id.action_changePasswordFragment_to_loginFragment, null)
            }

        }
    }

    override fun handleError(response: String, mAuth: String) {
        showShortToast(requireActivity(), response)
    }

    /**
     * Unlike handleError, this also logs the user out after the toast.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logout(requireActivity())
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys default to an empty string. Without any arguments both fields stay null,
        // and org.json's put with a null value leaves that key out of the request.
        arguments?.let {
            mobile = it.getString("mobile","")
            otp = it.getString("otp","")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_change_password, container, false)
        // Binds the layout's views and fails on the first one that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val confirmPwdLayout = ViewBindings.findChildViewById(view, R.id.confirmPwdLayout) as TextInputLayout? ?: missingView(R.id.confirmPwdLayout)
        val etConfirmPassword = ViewBindings.findChildViewById(view, R.id.et_confirm_password) as EditText? ?: missingView(R.id.et_confirm_password)
        val etPassword = ViewBindings.findChildViewById(view, R.id.et_password) as EditText? ?: missingView(R.id.et_password)
        val loginContainer = ViewBindings.findChildViewById(view, R.id.login_container) as RelativeLayout? ?: missingView(R.id.login_container)
        val pwdLayout = ViewBindings.findChildViewById(view, R.id.pwdLayout) as TextInputLayout? ?: missingView(R.id.pwdLayout)
        val signInLogo = ViewBindings.findChildViewById(view, R.id.sign_in_logo) as ImageView? ?: missingView(R.id.sign_in_logo)
        val submit = ViewBindings.findChildViewById(view, R.id.submit) as AppCompatButton? ?: missingView(R.id.submit)
        // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
        val root = view as NestedScrollView
        binding = DialogBinding(root, confirmPwdLayout, etConfirmPassword, etPassword, loginContainer, pwdLayout, signInLogo, submit)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes this fragment the receiver of results for every request sent through this client.
        presenter = ApiClient(this)

        binding!!.logoutIcon.setClickListener {
            // A blank password, or one that differs from its confirmation, is refused before any request.
            val password = (binding!!.submitButton as EditText).text.toString().trim()
            if (password.isEmpty()) {
                showShortToast(requireActivity(), "Please Fill Password")
                return@setClickListener
            }
            // Both sides are trimmed before comparing, so "abc " and "abc" count as a match and
            // the request goes ahead.
            if (password != (binding!!.infoIcon as EditText).text.toString().trim()) {
                showShortToast(requireActivity(), "Password Mismatched")
                return@setClickListener
            }
            showProgressDialog(requireActivity())
            // Copies the fields into locals, so the request is built from the values as they stand
            // at click time.
            val mPresenter = presenter
            val mobile = mobile
            val otp = otp
            val confirmPassword = (binding!!.submitButton as EditText).text.toString().trim()
            // Throws NullPointerException if onViewCreated has not created the presenter; after
            // this line mPresenter is smart-cast to non-null.
            mPresenter!!
            val jsonObject = JSONObject()
            // The country code is fixed, so every request carries the same code whatever number
            // was entered.
            jsonObject.put("c_code", "+91")
            jsonObject.put("otp", otp)
            jsonObject.put("mobile", mobile)
            jsonObject.put("password", confirmPassword)
            val apiInterface = RaltarelApp.getApiService()
            // The plain JSON is never sent; only the output of encryptAes, using the helper-built
            // IV and key, goes into the call.
            val encryptedJsonObject = encryptAes(buildDefaultIvKey(), buildDefaultCipherKey(), jsonObject.toString())
            val call = apiInterface.updatePasswordViaOtp(encryptedJsonObject)
            // This tag must match the branch in handleResponse, or the reply is dropped without
            // any action.
            mPresenter.enqueueRequest(call, "user/registration/update_password_via_otp")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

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
import com.google.android.material.textfield.TextInputLayout
import com.payu.custombrowser.util.d
import com.payu.olamoney.utils.a_2
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.getAndroidId
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.RegistrationFormBinding
import com.raltarel.app.login.activity.LoginModuleActivity
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class RegisterFragment : Fragment(),ResponseHandler{
    companion object {
        const val INITIAL_STATE = 0x00
    }
    /**
     * Set in onCreateView only when every required view was found, and cleared in onDestroy. The
     * click listener reads it through safe calls.
     */
    private var binding: RegistrationFormBinding? = null
    private var apiCaller: ApiClient? = null
    /**
     * Stays empty until the token observer first delivers a value. It is sent under the
     * "device_tokken" key.
     */
    private var deviceToken=""
    /**
     * This is the registration JSON built on a valid submit. It is not sent here; it is handed on
     * in the bundle once the OTP request succeeds.
     */
    private var loginData=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_signup, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = R.id.confirmPwdLayout
        if (d.p<TextInputLayout>(R.id.confirmPwdLayout, inflate) != null) {
            missingId = R.id.emailLayout
            if (d.p<RelativeLayout>(R.id.emailLayout, inflate) != null) {
                missingId = R.id.et_confirm_password
                val etConfirmPassword = d.p<EditText>(R.id.et_confirm_password, inflate)
                if (etConfirmPassword != null) {
                    missingId = R.id.et_email
                    val etEmail = d.p<EditText>(R.id.et_email, inflate)
                    if (etEmail != null) {
                        missingId = R.id.et_mobile
                        val etMobile = d.p<EditText>(R.id.et_mobile, inflate)
                        if (etMobile != null) {
                            missingId = R.id.et_name
                            val etName = d.p<EditText>(R.id.et_name, inflate)
                            if (etName != null) {
                                missingId = R.id.et_password
                                val etPassword = d.p<EditText>(R.id.et_password, inflate)
                                if (etPassword != null) {
                                    missingId = R.id.iconEmailPhone
                                    if (d.p<ImageView>(R.id.iconEmailPhone, inflate) != null) {
                                        missingId = R.id.login_container
                                        if (d.p<RelativeLayout>(R.id.login_container, inflate) != null) {
                                            missingId = R.id.mobileLayout
                                            if (d.p<RelativeLayout>(R.id.mobileLayout, inflate) != null) {
                                                missingId = R.id.nameLayout
                                                if (d.p<RelativeLayout>(R.id.nameLayout, inflate) != null) {
                                                    missingId = R.id.pwdLayout
                                                    if (d.p<TextInputLayout>(R.id.pwdLayout, inflate) != null) {
                                                        missingId = R.id.register
                                                        val register = d.p<AppCompatButton>(R.id.register, inflate)
                                                        if (register != null) {
                                                            missingId = R.id.sign_in_logo
                                                            if (d.p<ImageView>(R.id.sign_in_logo, inflate) != null) {
                                                                missingId = R.id.tv_code
                                                                if (d.p<TextView>(R.id.tv_code, inflate) != null) {
                                                                    missingId = R.id.view
                                                                    if (d.p<View>(R.id.view, inflate) != null) {
                                                                        // The layout's root element must be a
                                                                        // NestedScrollView. Any other root throws
                                                                        // ClassCastException, even when every view was
                                                                        // found.
                                                                        val root = inflate as NestedScrollView
                                                                        binding = RegistrationFormBinding(root, etConfirmPassword, etEmail,
                                                                            etMobile, etName, etPassword, register)
                                                                        return root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. missingId then holds that view's id, so the
        // message names the first absent view in check order.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiCaller= ApiClient(this)

        (requireActivity() as LoginModuleActivity).viewModel.tokenLiveData.observe(viewLifecycleOwner){
            // A null or empty token falls back to the Android id, so once any value arrives
            // deviceToken is never empty.
            if(it.isNullOrEmpty()){
                deviceToken=getAndroidId()
            }else{
                deviceToken=it
            }
        }
        // Checks run in order and stop at the first failure with a single toast. Inputs are
        // trimmed before checking and sending, so text of only spaces counts as empty.
        binding?.nameField?.setClickListener {
            if(binding?.emailField?.text.toString().trim().isEmpty()){
                requireActivity().showShortToast("Please Fill Name")
            }else if(binding?.emailLayout?.text.toString().trim().isEmpty()){
                requireActivity().showShortToast("Please Fill EmailID")
            }else if(!PlaybackUtils.emailPattern.matcher(binding?.emailLayout?.text.toString().trim()).matches()){
                requireActivity().showShortToast("Please Fill Valid EmailID")
            }else if(binding?.confirmPasswordField?.text.toString().trim().length<10){
                requireActivity().showShortToast("Please Fill Mobile Number")
            }else if(binding?.mobileField?.text.toString().trim().length<6){
                requireActivity().showShortToast("Please Fill Min. 6 Digit Password")
            }else if(binding?.confirmPasswordLayout?.text.toString().trim().length<6){
                requireActivity().showShortToast("Please Fill Min. 6 Digit Password")
            }else if(binding?.mobileField?.text.toString().trim()!=binding?.confirmPasswordLayout?.text.toString().trim()){
                requireActivity().showShortToast("Password Mismatched")
            }else{
                requireActivity().showProgressDialog()
                val loginObject= JSONObject()
                loginObject.put("name",binding?.emailField?.text.toString().trim())
                loginObject.put("email",binding?.emailLayout?.text.toString().trim())
                // The country code is fixed to "+91" for every registration.
                loginObject.put("c_code","+91")
                loginObject.put("mobile",binding?.confirmPasswordField?.text.toString().trim())
                loginObject.put("password",binding?.mobileField?.text.toString().trim())
                loginObject.put("is_social","0")
                loginObject.put("device_id",getAndroidId())
                loginObject.put("device_tokken",deviceToken)
                loginObject.put("device_type","1")
                // The full payload is kept for the next screen. Only the mobile number goes out
                // now, with isRegistration = "1".
                loginData=loginObject.toString()
                apiCaller?.sendRegistrationOtp(binding?.confirmPasswordField?.text.toString().trim(), isRegistration = "1")
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleResponse(response: String, url: String) {
        when (url) {
            "user/registration/send_verification_otp" -> {
                // getString and getBoolean throw JSONException when "message" or "status" is
                // absent.
                val jsonObject=JSONObject(response)
                // The message is shown whatever the status. Only a true status passes the bundle
                // on.
                requireContext().showShortToast(jsonObject.getString("message"))
                if(jsonObject.getBoolean("status")){
                    // The mobile number is read from the field again when the response arrives,
                    // not taken from loginData.
                    val mobile=binding?.confirmPasswordField?.text.toString().trim()
                    val bundle = Bundle()
                    bundle.putString("mobile",mobile)
                    bundle.putString("isRegistration","1")
                    bundle.putString("login_data",loginData)
                    // The bundle carries "mobile", "isRegistration" = "1" and "login_data" with
                    // action_registerFragment2_to_OTPVerification.
                    a_2.h(this).j(R.id.action_registerFragment2_to_OTPVerification, bundle)

                }
            }
        }
    }

    override fun handleError(error: String, url: String) {
        requireActivity().showShortToast(error)
    }

    override fun handleMessage(message: String) {
        // Any message delivered through this callback ends the session: it shows a toast and then
        // logs out.
        requireActivity().showShortToast(message)
        logout(requireActivity())
    }

}

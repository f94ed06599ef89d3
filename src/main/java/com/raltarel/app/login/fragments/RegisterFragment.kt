/*
 * Shows a sign-up form, checks its fields in a fixed order, and when all checks pass asks the
 * server to send a registration OTP to the entered mobile number. onCreateView inflates the layout
 * and fills binding; onViewCreated then creates the ApiClient with this fragment as its
 * ResponseHandler, watches the host activity's token LiveData and wires the button handler. The
 * click handler saves the full registration JSON in loginData before the OTP request, and
 * handleResponse later passes that string, the mobile value and a registration flag to the OTP
 * screen. Errors are shown as toasts, and handleMessage shows a toast and then logs the user out.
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
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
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
import com.raltarel.app.network.sendRegistrationOtp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class RegisterFragment : Fragment(),ResponseHandler{
    companion object {
        const val INITIAL_STATE = 0x00
    }
    /**
     * Null before onCreateView and after onDestroy; every use goes through ?. so nothing is called
     * on a missing binding.
     */
    private var binding: RegistrationFormBinding? = null
    private var apiCaller: ApiClient? = null
    /**
     * Written only by the token observer in onViewCreated, so it stays empty until the LiveData
     * first emits.
     */
    private var deviceToken=""
    /**
     * Holds the JSON built on the last tap that passed every check; handleResponse reads it when
     * the OTP request succeeds.
     */
    private var loginData=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each lookup below sets missingId first, so if a view is absent the exception names
        // exactly that view.
        val inflate = layoutInflater.inflate(R.layout.fragment_signup, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = R.id.confirmPwdLayout
        if (ViewBindings.findChildViewById<TextInputLayout>(inflate, R.id.confirmPwdLayout) != null) {
            missingId = R.id.emailLayout
            if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.emailLayout) != null) {
                missingId = R.id.et_confirm_password
                val etConfirmPassword = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_confirm_password)
                if (etConfirmPassword != null) {
                    missingId = R.id.et_email
                    val etEmail = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_email)
                    if (etEmail != null) {
                        missingId = R.id.et_mobile
                        val etMobile = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_mobile)
                        if (etMobile != null) {
                            missingId = R.id.et_name
                            val etName = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_name)
                            if (etName != null) {
                                missingId = R.id.et_password
                                val etPassword = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_password)
                                if (etPassword != null) {
                                    missingId = R.id.iconEmailPhone
                                    if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.iconEmailPhone) != null) {
                                        missingId = R.id.login_container
                                        if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.login_container) != null) {
                                            missingId = R.id.mobileLayout
                                            if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.mobileLayout) != null) {
                                                missingId = R.id.nameLayout
                                                if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.nameLayout) != null) {
                                                    missingId = R.id.pwdLayout
                                                    if (ViewBindings.findChildViewById<TextInputLayout>(inflate, R.id.pwdLayout) != null) {
                                                        missingId = R.id.register
                                                        val register = ViewBindings.findChildViewById<AppCompatButton>(inflate, R.id.register)
                                                        if (register != null) {
                                                            missingId = R.id.sign_in_logo
                                                            if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.sign_in_logo) != null) {
                                                                missingId = R.id.tv_code
                                                                if (ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_code) != null) {
                                                                    missingId = R.id.view
                                                                    if (ViewBindings.findChildViewById<View>(inflate, R.id.view) != null) {
                                                                        // Throws ClassCastException if the layout root is
                                                                        // not a NestedScrollView.
                                                                        val root = inflate as NestedScrollView
                                                                        // Only these seven views are kept; the others are
                                                                        // only checked for presence.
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
        // Reached when any lookup returns null; for example, if et_mobile is absent, missingId
        // still holds R.id.et_mobile and the message gives its resource name.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding lets the views be collected; later callbacks see null and skip
        // their view work.
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment implements ResponseHandler, so the results of requests made through
        // apiCaller come back to handleResponse, handleError or handleMessage below.
        apiCaller= ApiClient(this)

        (requireActivity() as LoginModuleActivity).viewModel.tokenLiveData.observe(viewLifecycleOwner){
            // The cast needs the host to be LoginModuleActivity. A null or empty token falls back
            // to the Android ID, so device_tokken is never taken from an empty emission.
            if(it.isNullOrEmpty()){
                deviceToken=getAndroidId()
            }else{
                deviceToken=it
            }
        }
        // Checks run top to bottom and the first failure shows its toast and ends the tap, so each
        // tap shows at most one message.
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
                // All checks passed; the payload is built from the same trimmed values that were
                // just checked.
                requireActivity().showProgressDialog()
                val loginObject= JSONObject()
                loginObject.put("name",binding?.emailField?.text.toString().trim())
                loginObject.put("email",binding?.emailLayout?.text.toString().trim())
                // Country code, is_social and device_type are fixed strings, not taken from the
                // form.
                loginObject.put("c_code","+91")
                loginObject.put("mobile",binding?.confirmPasswordField?.text.toString().trim())
                loginObject.put("password",binding?.mobileField?.text.toString().trim())
                loginObject.put("is_social","0")
                // device_id always comes from getAndroidId, while device_tokken may hold the
                // LiveData token.
                loginObject.put("device_id",getAndroidId())
                loginObject.put("device_tokken",deviceToken)
                loginObject.put("device_type","1")
                // Saved before the request so handleResponse can forward it after the asynchronous
                // reply.
                loginData=loginObject.toString()
                // Only the mobile value and isRegistration "1" go to the OTP endpoint; the rest of
                // the payload stays in loginData.
                apiCaller?.sendRegistrationOtp(binding?.confirmPasswordField?.text.toString().trim(), isRegistration = "1")
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleResponse(response: String, url: String) {
        // Only the OTP endpoint is handled; replies for any other url are ignored.
        when (url) {
            "user/registration/send_verification_otp" -> {
                // JSONObject throws JSONException on a body that is not JSON, and getString and
                // getBoolean throw if their keys are missing.
                val jsonObject=JSONObject(response)
                requireContext().showShortToast(jsonObject.getString("message"))
                // The server message is shown either way, but navigation happens only when status
                // is true.
                if(jsonObject.getBoolean("status")){
                    // The mobile value is read from the field again when the reply arrives, not
                    // taken from loginData.
                    val mobile=binding?.confirmPasswordField?.text.toString().trim()
                    val bundle = Bundle()
                    bundle.putString("mobile",mobile)
                    bundle.putString("isRegistration","1")
                    bundle.putString("login_data",loginData)
                    // The bundle keys mobile, isRegistration and login_data are what the OTP
                    // destination receives.
                    NavHostFragment.findNavController(this).navigate(R.id.action_registerFragment2_to_OTPVerification, bundle)

                }
            }
        }
    }

    override fun handleError(error: String, url: String) {
        // Request errors only show the text; the form stays as it is.
        requireActivity().showShortToast(error)
    }

    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        // The message is shown before logout runs, using the same activity.
        logout(requireActivity())
    }

}

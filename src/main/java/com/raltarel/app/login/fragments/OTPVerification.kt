/*
 * Drives the one-time-password screen that is used for both password reset and new-account
 * registration. Arguments from onCreate choose the mode, onCreateView builds the binding by hand,
 * and onViewCreated starts the resend countdown and wires the verify and resend taps to ApiClient
 * calls. Every reply comes back through handleResponse, which tells the endpoints apart by their
 * path string and chains the next step. For example, a successful registration OTP check posts the
 * encrypted signup payload. The "user/registration" reply then stores the session, creates the
 * Firebase account and opens the dashboard.
 */
package com.raltarel.app.login.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.raltarel.app.R
import com.raltarel.app.baseclass.CreateEmailAccountCoroutine
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.constant.logout
import com.raltarel.app.dashboard.activity.DashboardActivity
import com.raltarel.app.databinding.ResetPasswordBinding
import com.raltarel.app.login.activity.LoginModuleActivity
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.sendRegistrationOtp
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * ApiClient is built with this fragment as its ResponseHandler, so the results of every request
 * made here come back to handleResponse, handleError or handleMessage.
 */
class OTPVerification : Fragment(), ResponseHandler {

    /**
     * Set in onCreateView and cleared in onDestroy; every access in between uses !!.
     */
    @JvmField var binding: ResetPasswordBinding? = null
    /**
     * Shown in the intro text and sent with every request; while it is null, both taps return
     * early and do nothing.
     */
    private var mobile: String? = null
    /**
     * At most one countdown runs at a time, because each new one is created only after the old one
     * is cancelled.
     */
    private var resendTimer: OtpResendTimer? = null
    private lateinit var apiHelper: ApiClient
    /**
     * JSON object text of the signup payload; the registration path parses it and adds "otp"
     * before encrypting it.
     */
    private var loginData: String = ""
    /**
     * Stays "0" when no arguments are supplied; any other value sends verify taps to the
     * registration endpoint.
     */
    private var registrationFlag: String? = "0"
    /**
     * Set by a resend tap and cleared by the next successful verification reply, so that the
     * shared endpoint's answer restarts the timer instead of continuing signup.
     */
    private var isResendRequest = false
    /**
     * When true, the registration endpoint is always used, and a successful check goes straight to
     * the dashboard without posting the signup payload.
     */
    private var isOtpVerified = false
    private lateinit var prefs: PrefsStore

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its initializer; a missing key falls back to the
        // given default.
        arguments?.let {
            mobile = it.getString("mobile","")
            registrationFlag = it.getString("isRegistration","0")
            loginData = it.getString("login_data","")
            isOtpVerified = it.getBoolean("is_otp_verified",false)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_otp, container, false)
        // Every view of the layout must be present, otherwise binding fails
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imageLayout = view.findViewById<ImageView>(R.id.image) ?: throw missingView(R.id.image)
        val expireLayout = view.findViewById<LinearLayout>(R.id.ll_expire) ?: throw missingView(R.id.ll_expire)
        val nameLayout = view.findViewById<RelativeLayout>(R.id.nameLayout) ?: throw missingView(R.id.nameLayout)
        val pinInput = view.findViewById<EditText>(R.id.pin_hidden_edittext) ?: throw missingView(R.id.pin_hidden_edittext)
        val nameText = view.findViewById<TextView>(R.id.resendotpTV) ?: throw missingView(R.id.resendotpTV)
        val resetButton = view.findViewById<AppCompatButton>(R.id.resetPassword) ?: throw missingView(R.id.resetPassword)
        val resedOtpText = view.findViewById<TextView>(R.id.tvAboutOtp) ?: throw missingView(R.id.tvAboutOtp)
        val timerText = view.findViewById<TextView>(R.id.tv_timer) ?: throw missingView(R.id.tv_timer)

        // The root is cast to NestedScrollView, so the layout's root must be of that type or the
        // cast throws.
        binding = ResetPasswordBinding(
            view as NestedScrollView,
            expireLayout,
            pinInput,
            nameText,
            resetButton,
            resedOtpText,
            timerText
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancel timer & release references
        resendTimer?.cancel()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before the click listeners are set, because both listeners use apiHelper,
        // which is lateinit.
        apiHelper = ApiClient(this)
        prefs = PrefsStore.getInstance(requireActivity())
        val msg =
            getString(R.string.for_your_security_we_need_to_authenticate_your_request_we_ve_sent_a_one_time_password_otp_to_mobile_number)+ " $mobile"
        binding!!.tvAboutOtp.text = msg
        // Any earlier countdown is cancelled first, so a recreated view never leaves two timers
        // running.
        resendTimer?.cancel()
        resendTimer = OtpResendTimer(this)
        resendTimer?.start()
        binding!!.resetPassword.setClickListener {
            mobile?:return@setClickListener

            // Four or more characters count as an entry: "123" only shows a toast, while "1234"
            // goes on to the network call.
            if (binding!!.pinHiddenEdittext.text.toString().length >= 4) {
                showProgressDialog(requireActivity())

                // Example: flag "0" with isOtpVerified false verifies a reset OTP. Flag "1", or
                // flag "0" with isOtpVerified true, uses the registration endpoint.
                if (registrationFlag.equals("0", ignoreCase = true)&& !isOtpVerified) {
                    apiHelper.sendResetPasswordOtp(
                        mobile!!,
                        binding!!.pinHiddenEdittext.text.toString()
                    )
                } else {
                    apiHelper.sendRegistrationOtp(
                        mobile = mobile!!,
                        otp = binding!!.pinHiddenEdittext.text.toString(),
                        isEditProfile = registrationFlag
                    )
                }
            } else {
                showShortToast(requireContext(), "Enter Your OTP")
            }
        }
        binding!!.resendotpTV.setClickListener {
            mobile?:return@setClickListener
            // The field is cleared so that a stale code is not sent against the new OTP.
            binding!!.pinHiddenEdittext.setText("")
            isResendRequest = true
            showProgressDialog(requireActivity())
            // This is the same endpoint as verification but with resendOtp "1" and no otp. The
            // isResendRequest flag set above is what lets the reply be told apart.
            apiHelper.sendRegistrationOtp(
                mobile = mobile!!,
                resendOtp = "1",
                isEditProfile = registrationFlag
            )
        }
    }


    override fun handleResponse(
        responseRaw: String,
        sourceApi: String
    ) {
        when(sourceApi){
            "user/registration/send_verification_otp" ->{
                val res2 = responseRaw
                val jsonObj = JSONObject(res2)
                if (jsonObj.getBoolean("status")){
                    // A resend success shows the expiry row again and restarts the countdown. A
                    // verify success continues with the flow that isOtpVerified selects.
                    if(isResendRequest){
                        isResendRequest = false
                        binding!!.resendotpTV.visibility = View.GONE
                        binding!!.llExpire.visibility = View.VISIBLE
                        resendTimer?.cancel()
                        resendTimer = OtpResendTimer(this).also { it.start() }
                    }else {
                        val msg = jsonObj.getString("message")
                        showShortToast(requireContext(),msg)
                        if (isOtpVerified){
                            val intent = Intent(requireActivity(), DashboardActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            requireActivity().finish()
                        }else {
                            showProgressDialog(requireActivity())
                            val requestBody = loginData.toString()
                            // The entered OTP is merged into a copy of the signup JSON taken from
                            // the arguments, then encrypted with the keys that PlaybackUtils
                            // builds, then posted.
                            val jsonObject1 = JSONObject(loginData)
                            val otp = binding!!.pinHiddenEdittext.text.toString().trim()
                            jsonObject1.put("otp", otp)
                            showProgressDialog(requireActivity())
                            val encryptedPayload = PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),PlaybackUtils.buildDefaultCipherKey(),jsonObject1.toString())
                            val call = RaltarelApp.getApiService().registerUser(encryptedPayload)
                            // The tag "user/registration" routes this call's reply to the next
                            // branch of this when.
                            apiHelper.enqueueRequest(call, "user/registration")
                        }
                    }
                }
            }
            "user/registration" ->{
                val res2 = responseRaw
                val jsonObject = JSONObject(res2)
                // org.json's optString returns an empty string for a missing key, so "jwt", "id"
                // and "mobile" are saved or used even when the server leaves them out.
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    prefs.save("jwt", data.optString("jwt"))
                    val userObj = data.optJSONObject("user_data")
                    if (userObj != null) {
                        prefs.save("user_id", userObj.optString("id"))
                        prefs.save("user_data", userObj.toString())


                        // Any user still signed in to Firebase is signed out before the account is
                        // created for this mobile number.
                        if (FirebaseAuth.getInstance().currentUser != null) {
                            FirebaseAuth.getInstance().signOut()
                        }
                        // Firebase account is keyed by the mobile number
                        val email = userObj.optString("mobile") + "@gmail.com"
                        // Taken while attached: the coroutine outlives the fragment when the screen is left or rotated.
                        val activity = requireActivity() as LoginModuleActivity
                        CoroutineScope(Dispatchers.IO).launch {
                            val authCoroutine = CreateEmailAccountCoroutine(
                                email,
                                activity
                            )
                            // The dashboard is opened only after start() returns, and on the main
                            // thread, because starting an activity touches the UI.
                            authCoroutine.start()
                            withContext(Dispatchers.Main) {
                                val intent = Intent(activity, DashboardActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
            "user/Mobile_auth/send_verification_otp_reset_password" ->{
                val res2 = responseRaw
                val jsonObject = JSONObject(res2)
                // The change-password screen receives the mobile number and the trimmed OTP, so
                // that it can finish the reset.
                showShortToast(requireActivity(),jsonObject.optString("message"))
                val bundle = Bundle()
                bundle.putString("mobile", mobile)
                bundle.putString("otp", binding!!.pinHiddenEdittext.text.toString().trim())
                NavHostFragment.findNavController(this).navigate(R.id.action_OTPVerification_to_changePasswordFragment, bundle)
            }
        }
    }
    override fun handleError(
        message: String,
        sourceApi: String
    ) {
        showShortToast(requireActivity(),message)
        // For the signup call only, the server's "Email already exist." reply, in any letter case,
        // pops this screen off the back stack.
        if(sourceApi == "user/registration") {
            if (message.equals("Email already exist.", ignoreCase = true)) {
                Navigation.findNavController(requireView()).popBackStack()
            }
        }
    }

    /**
     * Every message delivered through this callback shows a toast and then logs the user out of
     * the activity.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(),message)
        logout(requireActivity())
    }
}

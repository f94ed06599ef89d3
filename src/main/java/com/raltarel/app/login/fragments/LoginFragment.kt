/*
 * Runs the login screen: it inflates and checks the layout, validates the typed mobile number and
 * password, and sends them as an AES-encrypted JSON body through ApiClient. ApiClient is built
 * with this fragment as its handler, so replies come back only through handleResponse,
 * handleMessage and handleError. A successful login stores the jwt and user fields in PrefsStore
 * and signs out any Firebase user. It then calls createEmailAccount with an address made from the
 * mobile number and opens DashboardActivity in a fresh task. The device token comes from the host
 * LoginModuleActivity's view model and must be observed before a login is sent.
 */
package com.raltarel.app.login.fragments

import android.content.Intent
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
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.baseclass.createEmailAccount
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.getAndroidId
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.setDebouncedClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.DashboardActivity
import com.raltarel.app.databinding.LoginBinding
import com.raltarel.app.login.activity.LoginModuleActivity
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginFragment : Fragment(), ResponseHandler {
    /**
     * Nullable so it can be released; every use unwraps with !!, so it must be set by onCreateView
     * and not yet cleared by onDestroy when listeners or callbacks run.
     */
    private var binding: LoginBinding? = null
    /**
     * Both lateinit fields are assigned in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionManager: PrefsStore
    private lateinit var requestHelper: ApiClient
    /**
     * Starts empty and is replaced by the tokenLiveData observer, so a login sent before the first
     * emission carries an empty device_tokken.
     */
    private var deviceToken : String = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only here, so it outlives a destroyed view until the fragment
        // itself is destroyed.
        binding = null
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val root: View = layoutInflater.inflate(R.layout.fragment_login, container, false)

        // Every listed view must be present in the layout, otherwise inflation fails
        fun <T : View> requireChild(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Lookups whose results are discarded only assert that the view exists; the layout must
        // still contain each one.
        requireChild<TextView>(R.id.dontAccountText)
        val mobile_et = requireChild<EditText>(R.id.et_mobile)
        val password_et = requireChild<EditText>(R.id.et_password)
        val forgotpassword = requireChild<TextView>(R.id.forgetpasswordTV)
        requireChild<ImageView>(R.id.iconEmailPhone)
        requireChild<View>(R.id.line)
        val loginBtn = requireChild<AppCompatButton>(R.id.loginBtn)
        requireChild<RelativeLayout>(R.id.login_container)
        requireChild<TextView>(R.id.loginIssues)
        requireChild<RelativeLayout>(R.id.mobileLayout)
        requireChild<TextInputLayout>(R.id.pwdLayout)
        val register=requireChild<TextView>(R.id.registerNow)
        val reportError=requireChild<TextView>(R.id.reportError)
        requireChild<ImageView>(R.id.sign_in_logo)
        requireChild<TextView>(R.id.tv_code)
        requireChild<View>(R.id.view)
        // The cast assumes the layout root is a NestedScrollView, and LoginBinding receives the
        // root plus six children in this order.
        binding = LoginBinding(root as NestedScrollView, mobile_et, password_et, forgotpassword,loginBtn,register,reportError)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this makes the fragment the target of every reply to requests sent through
        // requestHelper.
        requestHelper = ApiClient(this)
        sessionManager = PrefsStore.getInstance(requireActivity())

        (requireActivity() as LoginModuleActivity).viewModel.tokenLiveData.observe(viewLifecycleOwner,
            Observer { token ->
                deviceToken = if (token.isNullOrEmpty()) getAndroidId() else token
            }
        )


        // Login submit: the 1000L argument to setDebouncedClickListener limits repeated taps, then
        // the two fields are checked in order before anything is sent.
        binding!!.forgotPasswordButton.setDebouncedClickListener(1000L, { v->
            hideKeyboard(requireActivity())
            // The trimmed number needs at least 10 characters, e.g. " 9876543210 " trims to 10 and
            // passes, while "98765" has 5 and shows the toast; longer input also passes.
            if (binding!!.dontAccountText.text.toString().trim().length < 10) {
                showShortToast(requireActivity(), "Please Fill Mobile Number")
            } else if (binding!!.mobileInput.text.toString().isEmpty()) {
                showShortToast(requireActivity(), "Please Fill Password")
            } else{
                showProgressDialog(requireActivity())
                val json: JSONObject = JSONObject()
                // The country code is fixed, and the social fields are "0" for a plain mobile and
                // password login.
                json.put("c_code",  "+91")
                json.put( "mobile", binding!!.dontAccountText.text.toString().trim())
                json.put( "password", binding!!.mobileInput.text.toString())
                json.put( "is_social", "0")
                json.put( "social_type", "0")
                json.put( "social_tokken", "0")
                json.put( "device_type", "1")
                json.put( "location", "")
                // device_id always uses the Android ID, while device_tokken uses the observed
                // token or the same Android ID fallback.
                json.put( "device_id", getAndroidId())
                json.put( "device_tokken", deviceToken)
                json.put( "appversion", "36")
                // The whole JSON string is encrypted with the IV and key from PlaybackUtils, so
                // the server receives ciphertext rather than readable fields.
                val finalRequest = PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),
                    json.toString()
                )
                val requestModel = RaltarelApp.getRetrofit().create(ApiService::class.java)
                    .loginAuthentication(finalRequest)
                // The path string doubles as the apiKey that handleResponse compares, so both must
                // stay identical.
                requestHelper.enqueueRequest(
                    requestModel,
                    "user/registration/login_authentication_new"
                )
            }

        })

        // Navigation-only clicks; each action id must exist in the nav graph for the login
        // destination.
        binding!!.line.setClickListener({ v-> Navigation.findNavController(v).navigate(R.id.action_loginFragment_to_reportLoginError) })
        binding!!.passwordInput.setClickListener({ v-> Navigation.findNavController(v).navigate(R.id.action_loginFragment_to_forgotPassword) })
        binding!!.emailPhoneIcon.setClickListener({ v-> Navigation.findNavController(v).navigate(R.id.action_loginFragment_to_registerFragment2)})
    }

    override fun handleResponse(responseData: String, apiKey: String) {
        if (apiKey == "user/registration/login_authentication_new") {
            // optJSONObject returns null when data is missing or not an object, and then nothing
            // is saved and the screen does not change.
            val jsonResponse = JSONObject(responseData).optJSONObject("data")
            jsonResponse?.let {
                // optString yields an empty string when jwt is absent, so an empty token can be
                // stored.
                sessionManager.save("jwt", it.optString("jwt"))
                it.optJSONObject("user_data")?.let {
                    sessionManager.save("user_id", it.optString("id"))
                    sessionManager.save("user_data", it.toString())

                    // Clears any earlier Firebase user before createEmailAccount runs.
                    if(FirebaseAuth.getInstance().currentUser !=null) {
                        FirebaseAuth.getInstance().signOut() //firebase auth

                    }

                    // Example: mobile 9876543210 gives 9876543210 followed by the fixed domain
                    // suffix; an absent mobile gives only the suffix.
                    var email = it.optString("mobile")+"@gmail.com"
                    // Taken while attached: the coroutine outlives the fragment when the screen is left or rotated.
                    var activity = (requireActivity() as LoginModuleActivity)
                    // The dashboard starts only after createEmailAccount returns on the IO
                    // dispatcher.
                    CoroutineScope(Dispatchers.IO).launch {
                        createEmailAccount(email, activity)

                        // Starting an activity must happen on the main thread, hence the switch
                        // back.
                        withContext(Dispatchers.Main) {
                            val intent = Intent(activity, DashboardActivity::class.java)
                            // CLEAR_TASK with NEW_TASK removes the login task, so Back from the
                            // dashboard does not return here.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        or Intent.FLAG_ACTIVITY_NEW_TASK
                                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                }
            }
        }
        else if (apiKey == "user/user_profile/user_profile_with_token"){
            // Same data lookup as the login reply, but only the id is stored and no Firebase step
            // runs.
            val jsonResponse = JSONObject(responseData).optJSONObject("data")
            jsonResponse?.let {
                sessionManager.save("user_id", it.optString("id"))
                val intent = Intent(requireActivity(), DashboardActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                startActivity(intent)
                requireActivity().finish()
            }
        }

    }

    /**
     * A message from ApiClient is shown and then logout is called, so this path ends the session
     * rather than retrying.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logout(requireActivity())

    }

    /**
     * Errors only show a toast, leaving the user on the form to submit again.
     */
    override fun handleError(errorMessage: String, apiKey: String) {
        showShortToast(requireActivity(), errorMessage)
    }

}

/*
 * Shows a login-problem report form with a query-type spinner and sends the report to the server
 * as an encrypted payload. onCreateView checks the layout's views and builds binding;
 * onViewCreated creates the ApiClient with this fragment as handler, fills the spinner from
 * queryTypes, attaches ReportLoginErrorSpinnerListener with a reference to this fragment, and
 * wires the submit button. The submit path reads the public queryType and description fields, so
 * they must be set before the tap. A reply on the report URL shows its message and pops the back
 * stack.
 */
package com.raltarel.app.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.ContactFormBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ReportLoginError : Fragment(), ResponseHandler{
    private var binding: ContactFormBinding? = null
    private var apiCaller: ApiClient? = null
    /**
     * Entry 0 is the heading "Query Type"; the submit check requires queryType above 0.
     */
    @JvmField val queryTypes = arrayOf("Query Type", "User Authenticatioin Failed", "User Registered For Another Device", "Other")
    @JvmField var queryType=0
    @JvmField var description=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_reportlogin, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = R.id.et_mobile
        val etMobile = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_mobile)
        if (etMobile != null) {
            missingId = R.id.et_name
            if (ViewBindings.findChildViewById<EditText>(inflate, R.id.et_name) != null) {
                missingId = R.id.iconEmailPhone
                if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.iconEmailPhone) != null) {
                    missingId = R.id.login_container
                    if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.login_container) != null) {
                        missingId = R.id.mobileLayout
                        if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.mobileLayout) != null) {
                            missingId = R.id.nameLayout
                            if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.nameLayout) != null) {
                                missingId = R.id.reportError
                                val reportError = ViewBindings.findChildViewById<AppCompatButton>(inflate, R.id.reportError)
                                if (reportError != null) {
                                    missingId = R.id.sign_in_logo
                                    if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.sign_in_logo) != null) {
                                        missingId = R.id.spinner_type
                                        val spinnerType = ViewBindings.findChildViewById<Spinner>(inflate, R.id.spinner_type)
                                        if (spinnerType != null) {
                                            missingId = R.id.tv_code
                                            if (ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_code) != null) {
                                                missingId = R.id.view
                                                if (ViewBindings.findChildViewById<View>(inflate, R.id.view) != null) {
                                                    val root = inflate as NestedScrollView
                                                    // Only four views are kept; the others are only
                                                    // checked for presence.
                                                    binding = ContactFormBinding(root, etMobile, reportError, spinnerType)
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
        // Reached when any lookup returns null; missingId holds the ID of the first missing view.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiCaller=ApiClient(this)
        // The adapter is null when the fragment has no context, and the spinner then gets no
        // entries.
        val adapter=context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, queryTypes) }
        binding?.contactTypeSpinner?.adapter=adapter
        binding?.contactTypeSpinner?.onItemSelectedListener=ReportLoginErrorSpinnerListener(this)
        binding?.submitButton?.setClickListener{
            // The keyboard is hidden on every tap, even when the check below fails.
            hideKeyboard(requireActivity())
            // When the check fails nothing is sent and no message is shown.
            if (description.isNotEmpty() && queryType > 0) {
                requireActivity().showProgressDialog()
                val data = JSONObject()
                // Both name and mobile take the same trimmed mobileField text.
                data.put("name", binding?.mobileField?.text.toString().trim())
                data.put("mobile", binding?.mobileField?.text.toString().trim())
                // The number becomes its decimal string, so 2 is sent as "2".
                data.put("query_type", StringBuilder("").append(queryType).toString())
                data.put("description", description)
                // The JSON text is encrypted with the default IV and cipher keys from
                // PlaybackUtils before reportLoginIssue builds the call. The string passed with it
                // is the url that handleResponse matches.
                val apiService = RaltarelApp.getApiService()
                apiCaller?.enqueueRequest(apiService.reportLoginIssue(PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), data.toString())),
                    "user/user_profile/user_login_issue")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleResponse(response: String, url: String) {
       when(url){
           "user/user_profile/user_login_issue"->{
               val jsonObject=JSONObject(response)
               // optString gives an empty string when message is missing, so this line does not
               // throw for that key.
               requireActivity().showShortToast(jsonObject.optString("message"))
               // The screen closes after any parsed reply on this url, whatever the reply's
               // status.
               NavHostFragment.findNavController(this).popBackStack()
           }
       }
    }

    override fun handleError(error: String, url: String) {
        // Request errors only show the text and keep the form open.
        requireActivity().showShortToast(error)
    }

    override fun handleMessage(message: String) {
        // The message is shown before logout runs for the host activity.
        requireActivity().showShortToast(message)
        logout(requireActivity())
    }
}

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
import androidx.constraintlayout.core.widgets.e
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.payu.custombrowser.util.d
import com.payu.olamoney.utils.a_2
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.ContactFormBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ReportLoginError : Fragment(), ResponseHandler{
    private var binding: ContactFormBinding? = null
    private var apiCaller: ApiClient? = null
    /**
     * Index 0 is a placeholder, so the submit check queryType > 0 rejects it. Positions 1 to 3 are
     * the real types.
     */
    private val queryTypes = arrayOf("Query Type", "User Authenticatioin Failed", "User Registered For Another Device", "Other")
    /**
     * This is the type position that is sent. It starts at 0, which blocks submission.
     */
    var queryType=0
    /**
     * Must be non-empty before the submit click sends anything.
     */
    var description=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_reportlogin, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = R.id.et_mobile
        val etMobile = d.p<EditText>(R.id.et_mobile, inflate)
        if (etMobile != null) {
            missingId = R.id.et_name
            if (d.p<EditText>(R.id.et_name, inflate) != null) {
                missingId = R.id.iconEmailPhone
                if (d.p<ImageView>(R.id.iconEmailPhone, inflate) != null) {
                    missingId = R.id.login_container
                    if (d.p<RelativeLayout>(R.id.login_container, inflate) != null) {
                        missingId = R.id.mobileLayout
                        if (d.p<RelativeLayout>(R.id.mobileLayout, inflate) != null) {
                            missingId = R.id.nameLayout
                            if (d.p<RelativeLayout>(R.id.nameLayout, inflate) != null) {
                                missingId = R.id.reportError
                                val reportError = d.p<AppCompatButton>(R.id.reportError, inflate)
                                if (reportError != null) {
                                    missingId = R.id.sign_in_logo
                                    if (d.p<ImageView>(R.id.sign_in_logo, inflate) != null) {
                                        missingId = R.id.spinner_type
                                        val spinnerType = d.p<Spinner>(R.id.spinner_type, inflate)
                                        if (spinnerType != null) {
                                            missingId = R.id.tv_code
                                            if (d.p<TextView>(R.id.tv_code, inflate) != null) {
                                                missingId = R.id.view
                                                if (d.p<View>(R.id.view, inflate) != null) {
                                                    val root = inflate as NestedScrollView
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
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiCaller=ApiClient(this)
        val adapter=context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, queryTypes) }
        binding?.contactTypeSpinner?.adapter=adapter
        binding?.contactTypeSpinner?.onItemSelectedListener=ReportLoginErrorSpinnerListener(this)
        binding?.submitButton?.setClickListener{
            hideKeyboard(requireActivity())
            // When either condition fails, the click only hides the keyboard and no toast explains
            // why.
            if (description.isNotEmpty() && queryType > 0) {
                requireActivity().showProgressDialog()
                val data = JSONObject()
                // "name" and "mobile" both take the text of the same field.
                data.put("name", binding?.mobileField?.text.toString().trim())
                data.put("mobile", binding?.mobileField?.text.toString().trim())
                // The position is sent as a decimal string; for example, queryType 2 gives "2".
                data.put("query_type", StringBuilder("").append(queryType).toString())
                data.put("description", description)
                val apiService = e.a() as ApiService
                // The whole JSON is encrypted with the default IV and cipher key before sending.
                // The url string passed here must equal the case in handleResponse, or the reply
                // is ignored.
                apiCaller?.executeCall(apiService.reportLoginIssue(PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), data.toString())),
                    "user/user_profile/user_login_issue")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the login-issue url is handled; other urls fall through silently.
     */
    override fun handleResponse(response: String, url: String) {
       when(url){
           "user/user_profile/user_login_issue"->{
               val jsonObject=JSONObject(response)
               // optString yields "" for a missing "message", so an empty toast appears instead of
               // an exception.
               requireActivity().showShortToast(jsonObject.optString("message"))
               a_2.h(this).l()
           }
       }
    }

    override fun handleError(error: String, url: String) {
        requireActivity().showShortToast(error)
    }

    override fun handleMessage(message: String) {
        // Any message delivered here ends the session: it shows a toast and then logs out.
        requireActivity().showShortToast(message)
        logout(requireActivity())
    }
}

/*
 * Fetches one static page (about us, privacy policy or terms) from the server and shows its HTML
 * in a WebView. onViewCreated compares the "title" argument with string resources to pick the page
 * key, ApiClient fetches the page, and handleResponse renders the HTML in "data.description";
 * errors show a toast, and handleMessage also logs the user out.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.raltarel.app.R
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.ContentBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class PolicyFragment : Fragment() ,ResponseHandler {
    private var binding: ContentBinding? = null
    var title: String? = ""
    private lateinit var networkClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("title", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is cleared only in onDestroy, so a recreated view reuses it; container must
        // be non-null, or the !! throws.
        if (binding != null) {
            return binding!!.root
        } else {
            binding = ContentBinding.inflateDetails(layoutInflater, container!!)
            return binding!!.root
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        networkClient = ApiClient(this)
        // A title that matches none of the three resources sends no request and leaves the page
        // blank; the same happens with no network.
        if (isNetworkConnected(requireActivity())) {
            if (title == getString(R.string.aboutus)) networkClient.getPageDetails("about_us") else if (title == getString(R.string.privacypolicy)) networkClient.getPageDetails(
                "privacy_policy") else if (title == getString(R.string.termsCondtion)) networkClient.getPageDetails(
                "terms_condition")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleResponse(response: String, requestType: String) {
      try {
        // Only the page-details tag is handled. binding.parent must be a WebView, or the cast
        // throws; that exception, like a JSON error, is caught and only printed. The HTML is
        // loaded with a null base URL, so relative references have no base.
        if (requestType == "pages/page_details") {
            val jsonObject = JSONObject(response)
            val dataJSON = jsonObject.optJSONObject("data")
            if (dataJSON != null) {
                val description = dataJSON.optString("description")
                (binding!!.parent as WebView).loadDataWithBaseURL(null, description, "text/html", "utf-8", null)
            }
        }
      }catch (e : kotlin.Exception){
          e.printStackTrace()
      }
    }

    override fun handleError(message: String, requestType: String) {
        showShortToast(requireActivity(),message)
    }

    /**
     * Every message delivered here shows a toast and then logs the user out.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(),message)
        logout(requireActivity())
    }
}

/*
 * Loads the signed-in user's upcoming events into a list and opens a details screen for the one
 * tapped. The first onViewCreated of an instance creates the ApiClient with the fragment as its
 * handler and attaches the adapter. When online, it shows a progress dialog and enqueues the
 * request tagged "home/upcoming_event". ApiClient reports back through handleResponse, handleError
 * or handleMessage. handleResponse parses the "data" array with Gson and submits it to the
 * adapter. The binding and adapter outlive the view, so returning to this screen neither
 * re-inflates nor re-requests.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.buildDefaultCipherKey
import com.raltarel.app.constant.buildDefaultIvKey
import com.raltarel.app.constant.encryptAes
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.UpcomingEventAdapter
import com.raltarel.app.dashboard.interfaces.UpcomingEventListener
import com.raltarel.app.databinding.UpcomingEventBinding
import com.raltarel.app.model.UpcomingEventModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class UpcomingEvent : Fragment(), ResponseHandler, UpcomingEventListener {

    /**
     * Kept from one onCreateView to the next and cleared only in onDestroy, so the same view tree
     * and list come back after a back-stack return.
     */
    private var eventBinding: UpcomingEventBinding? = null
    private var apiClient: ApiClient? = null
    private var eventAdapter: UpcomingEventAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // An existing binding's root is returned as it is, so a later onCreateView does not
        // inflate again.
        return (eventBinding ?: UpcomingEventBinding.inflate(layoutInflater, container, false).also {
            eventBinding = it
        }).getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here and not in onDestroyView; that is what lets the binding survive while only
        // the view is torn down.
        eventBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter exists only after the first pass, so a later onViewCreated on the kept
        // binding skips setup and the request, and the loaded list stays.
        if (eventAdapter == null) {
            apiClient = ApiClient(this)
            requireActivity()
            eventAdapter = UpcomingEventAdapter(this)
            eventBinding!!.recyclerView.setAdapter(eventAdapter)
            if (isNetworkConnected(requireActivity())) {
                showProgressDialog(requireActivity())
                // With no stored id, the default is what goes into the request body.
                val userId = PrefsStore.getInstance(requireContext()).load("user_id", "")
                    .toString()
                val client = apiClient!!
                val jsonObject = JSONObject()
                jsonObject.put("user_id", userId)
                val apiService = RaltarelApp.retrofit.create(ApiService::class.java)
                // The request body is sent encrypted
                client.enqueueRequest(
                    apiService.getUpcomingEvents(
                        encryptAes(buildDefaultIvKey(), buildDefaultCipherKey(), jsonObject.toString())
                    ), "home/upcoming_event"
                )
            }
        }
    }

    override fun handleResponse(response: String, requestType: String) {
        try {
            // Responses tagged with any other request type are ignored.
            if (requestType == "home/upcoming_event") {
                val jsonArray = JSONObject(response).optJSONArray("data")
                // A missing or empty "data" array leaves whatever list is shown unchanged.
                if (jsonArray != null && jsonArray.length() > 0) {
                    val currentData = Gson().fromJson(
                        jsonArray.toString(), Array<UpcomingEventModel>::class.java
                    )
                    eventAdapter!!.submitList(currentData.asList())
                }
            }
        } catch (e: Exception) {
            // A body that is not JSON, or a failed Gson mapping, is only printed, and the list
            // stays as it was.
            e.printStackTrace()
        }
    }

    override fun handleError(err: String, requestType: String) {
        showShortToast(requireActivity(), err)
    }

    /**
     * Any message from ApiClient is shown and then ends the session through logout.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logout(requireActivity())
    }

    override fun onUpcomingEventClick(model: UpcomingEventModel) {
        val bundle = Bundle()

        // Only these two fields go to the details screen, under the keys "title" and
        // "description".
        bundle.putString("title", model.title)
        bundle.putString("description", model.description)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_upcomingEvent2_to_upcoimgEventDetails, bundle)
    }
}

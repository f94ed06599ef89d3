/*
 * Lists the subjects of a course as video or PDF entries and opens the next layer when one is
 * tapped. onCreate reads the course, item, type, title and tile values from the arguments.
 * onViewCreated builds a GlideLayersAdapter once and, when online, sends an encrypted layer-2
 * request chosen by type. handleResponse parses the data into a Subject and submits its list.
 * onListItemAction passes the tapped item along with the same course id to the layer-3 destination
 * through the navigation controller.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import androidx.navigation.fragment.NavHostFragment
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.GlideLayersAdapter
import com.raltarel.app.databinding.ContentBinding
import com.raltarel.app.model.layersModel.ListItem
import com.raltarel.app.model.layersModel.Subject
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import com.raltarel.app.dashboard.interfaces.ListItemListener
import org.json.JSONObject

class TopicFragment : Fragment(), ListItemListener , ResponseHandler {
    private var title: String? = null
    private var type: String? = null // video/pdf
    private var courseId: String? = null
    private var tileId: String? = null
    private var itemId: String? = null
    private lateinit var networkClient:ApiClient

    /**
     * Kept from onCreateView until onDestroy, so coming back from the next screen reuses the same
     * view and filled list.
     */
    private var binding: ContentBinding? = null
    private var adapter: GlideLayersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            courseId = it.getString("course_id", "")
            itemId = it.getString("id", "")
            type = it.getString("type", "")
            title = it.getString("title", "")
            tileId = it.getString("tileId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the kept root preserves the list already shown; the adapter check in
        // onViewCreated then skips a new request.
        if (binding != null) return binding!!.root
        binding = ContentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as ViewActivity).binding!!.toolbarTitle.text = title
        // The adapter, the ApiClient and the request are created only on the first onViewCreated;
        // later view recreations reuse them, since networkClient is lateinit and set only here.
        if (adapter == null) {
            networkClient = ApiClient(this)
            adapter = GlideLayersAdapter(requireActivity(), this, type ?: "", tileId ?: "")
            (binding!!.parent as RecyclerView).adapter = adapter
            if (isNetworkConnected(requireActivity())) {
                showProgressDialog(requireActivity())
                val user_id = PrefsStore.getInstance(requireContext()).load(
                    "user_id", ""
                ).toString()
                // Only "video" and "pdf" send a request, and any other type leaves the list empty.
                // Both requests carry user_id, the course id as id, layer "2" and the item id as
                // subject_id, serialized to JSON and encrypted with PlaybackUtils.encryptAes
                // before going to getVideoData or getPdfData.
                if(type == "video"){
                    val request = JSONObject()
                    request.put("user_id", user_id)
                    request.put("id", courseId)
                    request.put("layer", "2")
                    request.put("subject_id", itemId)
                    val apiService: ApiService =
                        RaltarelApp.retrofit
                            .create(ApiService::class.java)
                    // The second argument is the tag that comes back as requestType in
                    // handleResponse and must match the strings checked there.
                    networkClient.enqueueRequest(apiService.getVideoData(PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(),PlaybackUtils.buildDefaultCipherKey(),request.toString()
                    )), "courses/exam/get_video_data")
                }else if(type == "pdf"){
                    val request = JSONObject()
                    request.put("user_id", user_id)
                    request.put("id", courseId)
                    request.put("layer", "2")
                    request.put("subject_id", itemId)
                    val apiService: ApiService =
                        RaltarelApp.retrofit
                            .create(ApiService::class.java)
                    networkClient.enqueueRequest(apiService.getPdfData(PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(),PlaybackUtils.buildDefaultCipherKey(),request.toString()
                    )), "courses/exam/get_pdf_data")
                }


            }
        }

    }


    override fun handleResponse(response: String, requestType: String) {
        try {
            // Both tags share one parser because their data object has the same Subject shape. A
            // missing or empty list leaves the adapter unchanged, and any parsing error is caught
            // and only printed.
            if (requestType == "courses/exam/get_video_data" || requestType == "courses/exam/get_pdf_data") {
                val jsonObject = JSONObject(response)
                val dataJSON = jsonObject.optJSONObject("data")
                if (dataJSON != null) {
                    val items: Subject =
                        Gson().fromJson(dataJSON.toString(), Subject::class.java)
                    val list = items.list

                    if (!list.isNullOrEmpty())
                        adapter!!.submitList(list)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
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

    /**
     * Builds the arguments for the next layer under the same keys this fragment reads in onCreate:
     * the tapped item's id and title, this screen's course id, and the type and tile supplied by
     * the adapter.
     */
    override fun onListItemAction(item: ListItem, type: String, tile: String) {
        val bundle = Bundle()
        bundle.putString("id", item.id)
        bundle.putString("course_id", courseId)
        bundle.putString("title", item.title)
        bundle.putString("type", type)
        bundle.putString("tileId", tile)

        NavHostFragment.findNavController(this).navigate(
            R.id.action_topicFragment_to_layer3Data,
            bundle
        )
    }
}

/*
 * Lists the courses the user is subscribed to and opens a course's details, refusing blocked or
 * expired courses with a toast. The binding is built once and kept until onDestroy. userId is
 * reloaded from PrefsStore on every onViewCreated. Adapter setup and the course request happen
 * only the first time, and only when the device reports a connection. The reply nests the course
 * array one level deeper than the other dashboard lists, under "data" then "course_list".
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.encryptAes
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.buildDefaultIvKey
import com.raltarel.app.constant.buildDefaultCipherKey
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.SubscriptionAdapter
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.databinding.CurrentAffairsBinding
import com.raltarel.app.model.PopularCourseItem
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class MySubscription : Fragment(),ResponseHandler,PopularCourseListener {

    /**
     * Survives onDestroyView and is cleared in onDestroy, so the same views are reused when the
     * fragment is shown again.
     */
    private var binding:CurrentAffairsBinding? = null
    private var subscriptionAdapter: SubscriptionAdapter? = null
    private var apiRequest: ApiClient? = null
    /**
     * Holds the saved user id, or an empty string when none is stored; set before the request
     * reads it.
     */
    private var userId:String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the kept root when the view was already built.
        if(binding != null) return binding!!.rootView
        val view = layoutInflater.inflate(
            R.layout.my_subscription,
            container,
            false
        )
        // The course list is the only required child; if it is absent, the exception names its
        // resource.
        val currentAffairs = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.currentAffairs)
        if (currentAffairs == null) {
            val resourceName = view.resources.getResourceName(R.id.currentAffairs)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        val rootView = view as RelativeLayout
        binding = CurrentAffairsBinding(rootView, currentAffairs)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on every view creation, even when no request follows.
        userId = PrefsStore.getInstance(requireContext()).load("user_id","").toString()

        // Null adapter means first setup; after that the request is not repeated for this fragment
        // instance.
        if(subscriptionAdapter == null){
            apiRequest = ApiClient(this)
            subscriptionAdapter = SubscriptionAdapter(requireActivity(),this)
            binding!!.currentAffairs.adapter = subscriptionAdapter

            if(requireActivity().isNetworkConnected()){
                // Clears the list before loading; the adapter was created just above.
                subscriptionAdapter?.submitList(null)
                requireActivity().showProgressDialog()
                val data = JSONObject()
                data.put("user_id",userId)
                apiRequest!!.enqueueRequest(
                    RaltarelApp.getApiService()
                        .getMyCourses(encryptAes(buildDefaultIvKey(),buildDefaultCipherKey(),data.toString())),
                    "courses/my_courses/get_list_of_my_courses"
                )
            }
        }
    }

    /**
     * Expects {"data": {"course_list": [...]}}; a missing object or an empty array leaves the list
     * unchanged, and parse errors are printed and dropped.
     */
    override fun handleResponse(response: String, endPoint: String) {
        try {
            if(endPoint == "courses/my_courses/get_list_of_my_courses"){
                val obj = JSONObject(response)
                val data = obj.optJSONObject("data")
                if(data != null){
                    val jsonArray = data.optJSONArray("course_list")
                    if(jsonArray != null && jsonArray.length()>0){
                        val list = Gson().fromJson(jsonArray.toString(), Array<PopularCourseItem>::class.java).toList()
                        subscriptionAdapter!!.submitList(list)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun handleError(error: String, endPoint: String) {
        // The toast runs only while the fragment is attached, since requireActivity throws
        // IllegalStateException once it is detached.
        if(isAdded && context != null){
            requireActivity().showShortToast(error)
        }
    }

    /**
     * Shows the message, then ends the session with logout.
     */
    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        requireActivity().logout()
    }

    override fun onPopularCourseClick(data: PopularCourseItem) {
        // The block check comes first, so a course that is both blocked and expired shows only its
        // block reason.
        if(data.block_reason != null && data.block_reason.isNotEmpty()){
            requireActivity().showShortToast(data.block_reason)
            return
        }
        // Any remaining_days text containing the lowercase word "expire" counts as expired; the
        // check is case-sensitive.
        if(data.remaining_days.contains("expire")){
            requireActivity().showShortToast("Your Course has been Expired....")
            return
        }
        // The details screen receives only the course id and title.
        val bundle = Bundle()
        bundle.putString("id",data.id)
        bundle.putString("title",data.title)
        NavHostFragment.findNavController(this).navigate(R.id.action_mySubscription_to_courseDetailsFragment,bundle)
    }
}

/*
 * Lists every course for the type id in the arguments with one request and no paging, and opens a
 * tapped course's details screen with its id and title. loadCourses sends the stored user id and
 * the type id through ApiClient, and handleResponse puts the returned data array into the adapter.
 * The binding, adapter and ApiClient are created once and kept until the fragment is destroyed, so
 * a recreated view shows the same list without a new request.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import androidx.navigation.fragment.NavHostFragment
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.CourseCardAdapter
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.databinding.SwipeListBinding
import com.raltarel.app.model.PopularCourseItem
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.RequestJson
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ExploreTabsCourses : Fragment(),ResponseHandler,PopularCourseListener {

    /**
     * Kept until onDestroy, so onCreateView can hand back the same layout after the view was
     * destroyed.
     */
    var binding: SwipeListBinding?=null
    var adapter: CourseCardAdapter?=null
    var apiClient: ApiClient? =null
    var typeId: String ?= null
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getString("typeId", "")
        }



    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A binding left from an earlier view is reused unchanged.
        if(binding!=null)
            return binding!!.rootView
        binding = SwipeListBinding.inflate(layoutInflater,container)
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ApiClient is created together with the adapter, so later view creations reuse both.
        if(adapter==null) {
            apiClient = ApiClient(this)
            adapter = CourseCardAdapter(requireActivity(),this)
            binding!!.currentAffairs.adapter = adapter
            if (isNetworkConnected(requireActivity())) {
                // On a fresh layout this turns the refresh spinner on until the reply arrives.
                binding!!.swipeLayout.isRefreshing = !binding!!.swipeLayout.isRefreshing
                loadCourses()
            }
        }
        // Refresh fetches again only when no courses are shown; otherwise it just stops the
        // spinner.
        binding!!.swipeLayout.setOnRefreshListener { if(adapter?.itemCount==0) loadCourses() else hideProgress() }
    }
    fun loadCourses(){
        // The user id is read from PrefsStore each time, so the request uses whatever is stored
        // when it is sent.
        val userId = PrefsStore.factory.getInstance(requireContext()).load("user_id", "").toString()
        val client = apiClient!!
        val params = RequestJson.of("user_id", userId, "type_master_id", typeId)
        val service = RaltarelApp.getApiService()
        // The request body is the encoded JSON of the parameters
        client.enqueueRequest(
            service.getAllCourses(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), params.toString())),
            "home/all_course"
        )
    }

    override fun onPopularCourseClick(course: PopularCourseItem?) {
        // A null course makes course!! throw; the details screen receives the course id and title.
        val passData= Bundle()
        passData.putString(
            "id",
            course!!.id
        )
        passData.putString("title", course.title)
        val nav = NavHostFragment.findNavController(this)
        nav.navigate(R.id.action_exploreTabsCourses_to_courseDetailsFragment, passData)
    }

    override fun handleResponse(result: String?, api: String?) {
        try {
            if(api == "home/all_course"){
                // A null or malformed body throws here, and the catch below handles it.
                val jsonObject = JSONObject(result!!)
                val batches = jsonObject.optJSONArray("data")
                if (batches != null) {
                    if(batches.length()>0){
                        // Each reply replaces the whole list; an empty or missing data array keeps
                        // the courses already shown.
                        val list: Array<PopularCourseItem> = Gson().fromJson(batches.toString(), Array<PopularCourseItem>::class.java)
                        adapter!!.submitList(list.toList())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
            // Stops the spinners whether parsing succeeded or not.
            hideProgress()
        }
    }

    fun hideProgress(){
        // Replies can arrive after the fragment is detached, and then the views are left alone.
        if(isAdded && context!=null) {
            binding!!.progressBar.visibility = View.GONE
            if (binding!!.swipeLayout.isRefreshing)
                binding!!.swipeLayout.isRefreshing = false
        }
    }

    override fun handleError(error: String?, api: String?) {
        if(page>1) page--
        hideProgress()
        requireActivity().showShortToast(error!!)
    }

    override fun handleMessage(message: String?) {
        // Shows the text, stops the spinners and logs the user out.
        requireActivity().showShortToast(message!!)
        hideProgress()
        requireActivity().logout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

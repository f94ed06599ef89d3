/*
 * Lists store items in a RecyclerView under two tabs, video lectures and products, and fills each
 * tab from its own server call. onCreateView inflates store_layout once and keeps the
 * ListLayoutBinding until onDestroy. onViewCreated loads the user id, creates the adapter and
 * ApiClient on first use and wires the tab clicks. Each request clears the list, shows a progress
 * dialog and sends the user id as encrypted JSON together with an endpoint path. handleResponse
 * matches on that same path string to parse the returned "data" array into the list.
 */
package com.raltarel.app.dashboard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.CourseCardAdapter
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.databinding.ListLayoutBinding
import com.raltarel.app.model.PopularCourseItem
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class OurStore : Fragment(), ResponseHandler, PopularCourseListener {

    /**
     * Kept until onDestroy, so a view recreated from the back stack reuses the same views and the
     * adapter already attached to them.
     */
    private var binding: ListLayoutBinding? = null

    /**
     * Set only in onViewCreated, on the first pass where courseAdapter is null; fetchAllCourses
     * and the product tab click need it set first.
     */
    private lateinit var networkClient: ApiClient

    /**
     * Filled from preferences on every onViewCreated, falling back to "" when no user id is
     * stored.
     */
    private lateinit var userId:String

    /**
     * Also serves as the first-run flag: while it is null, onViewCreated builds it, the client and
     * the initial fetch.
     */
    private var courseAdapter: CourseCardAdapter? = null

    /**
     * Either "VideoLecture" or "Product". It lives only in the fragment instance, so the selected
     * tab lasts across view recreation but is not written to saved state.
     */
    private var currentTab = "VideoLecture"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates only once; later calls return the cached root.
        if(binding == null) {
            val view: View = layoutInflater.inflate(R.layout.store_layout,container,false)
            val currentAffairs = view.findViewById<RecyclerView?>(R.id.currentAffairs)
            val myAccess = view.findViewById<LinearLayout?>(R.id.myAccess)
            val myLibraryCV = view.findViewById<CardView?>(R.id.myLibraryCV)
            val myStoreCV = view.findViewById<CardView?>(R.id.myStoreCV)
            val product = view.findViewById<LinearLayout?>(R.id.product)
            val productTxt = view.findViewById<TextView?>(R.id.productTxt)
            val store = view.findViewById<LinearLayout?>(R.id.store)
            val videoLectureTxt = view.findViewById<TextView?>(R.id.videoLectureTxt)

            // Fail with the first required view that is missing from the layout
            val missingId = when {
                // Tested top to bottom, so only the first absent id in this order is reported.
                currentAffairs == null -> R.id.currentAffairs
                myAccess == null -> R.id.myAccess
                myLibraryCV == null -> R.id.myLibraryCV
                myStoreCV == null -> R.id.myStoreCV
                product == null -> R.id.product
                productTxt == null -> R.id.productTxt
                store == null -> R.id.store
                videoLectureTxt == null -> R.id.videoLectureTxt
                else -> null
            }
            if (missingId != null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The root must be a RelativeLayout, or this cast throws.
            val rootLayout = view as RelativeLayout

            binding = ListLayoutBinding(
                rootLayout,
                currentAffairs,
                myAccess,
                myLibraryCV,
                myStoreCV,
                product,
                productTxt,
                store,
                videoLectureTxt
            )
        }
        // Returns the same root on every call after the first.
        return binding?.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here, not in onDestroyView, so the view and its adapter survive a trip to the
        // back stack.
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before any request so that the "user_id" field in each request body is set.
        userId = PrefsStore.getInstance(requireContext()).load("user_id", "").toString()

        val binding: ListLayoutBinding = binding!!

        binding.currentAffairs.let {
            // Runs once per fragment instance: on a later onViewCreated the adapter already
            // exists, so no new fetch starts and the last list stays shown.
            if (courseAdapter == null) {
                networkClient = ApiClient(this)
                courseAdapter = CourseCardAdapter(requireActivity(),this)
                it.adapter = courseAdapter
                // The first load waits for a network connection, but tab switches below request
                // without this check.
                if(requireActivity().isNetworkConnected())fetchAllCourses()
            }
        }

        // Initial UI state
        if (currentTab == "VideoLecture") {
            // Colors are reapplied from currentTab because the cached views keep their old state
            // when the view comes back.
            binding.videoLectureTxt.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.productTxt.setTextColor(resources.getColor(R.color.black))
        } else {
            binding.productTxt.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.videoLectureTxt.setTextColor(resources.getColor(R.color.black))
        }

        binding.imageView.setClickListener {
            // Tapping the tab that is already selected does nothing, so no duplicate request is
            // sent.
            if (currentTab != "VideoLecture") {
                currentTab = "VideoLecture"
                binding.videoLectureTxt.setTextColor(resources.getColor(R.color.colorPrimary))
                binding.productTxt.setTextColor(resources.getColor(R.color.black))
                fetchAllCourses()
            }
        }
        binding.actionView.setClickListener {
            if (currentTab != "Product") {
                currentTab = "Product"
                binding.productTxt.setTextColor(resources.getColor(R.color.colorPrimary))
                binding.videoLectureTxt.setTextColor(resources.getColor(R.color.black))
                // Clearing the list first means the old tab's items are not shown while the new
                // request is pending.
                courseAdapter!!.submitList(null)
                requireActivity().showProgressDialog()
                val data = JSONObject().apply {
                    put("user_id", userId)
                }
                // Same request shape as fetchAllCourses, except that it calls getAllProducts and
                // uses the path "home/get_all_product", which handleResponse matches on.
                networkClient.enqueueRequest(
                    RaltarelApp.getApiService().getAllProducts(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),
                        PlaybackUtils.buildDefaultCipherKey(),data.toString())),
                        "home/get_all_product")
            }
        }

    }

    /**
     * Clears the list, shows the progress dialog and requests all courses for the user. It must
     * not run before onViewCreated has set networkClient and courseAdapter, or the lateinit and
     * the !! throw.
     */
    fun fetchAllCourses() {
        courseAdapter!!.submitList(null)
        requireActivity().showProgressDialog()
        val data = JSONObject().apply {
            put("user_id", userId)
        }
        // The JSON body {"user_id": ...} is encrypted with the default IV and key from
        // PlaybackUtils before it is passed to the API call.
        networkClient.enqueueRequest(
            RaltarelApp.getApiService().getAllCourses(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),
                PlaybackUtils.buildDefaultCipherKey(),data.toString())),
            "home/all_course")
    }

    /**
     * Passes only the id and title; the course details destination receives them as "id" and
     * "title" string arguments.
     */
    override fun onPopularCourseClick(item: PopularCourseItem) {
        val args = Bundle().apply {
            putString("id",item.id)
            putString("title", item.title)
        }
        findNavController().navigate(R.id.action_ourStore_to_courseDetailsFragment,args)
    }

    override fun handleResponse(response: String, url: String) {
        try {
            // Both branches parse the same way; the path only tells which request the response
            // belongs to, and an unknown path is ignored.
            when(url){
                "home/get_all_product" -> {
                    val obj = JSONObject(response)
                    val fAllCourse = obj.optJSONArray("data")
                    // A missing or empty "data" array leaves the list empty, since it was already
                    // cleared before the request.
                    if (fAllCourse != null && fAllCourse.length() > 0) {
                        val fSubItemList: Array<PopularCourseItem> = Gson()
                            .fromJson(fAllCourse.toString(), Array<PopularCourseItem>::class.java)
                        courseAdapter!!.submitList(fSubItemList.asList())
                    }
                }
                "home/all_course" -> {
                    val obj = JSONObject(response)
                    val fAllCourse = obj.optJSONArray("data")
                    if (fAllCourse != null && fAllCourse.length() > 0) {
                        val fSubItemList: Array<PopularCourseItem> = Gson()
                            .fromJson(fAllCourse.toString(), Array<PopularCourseItem>::class.java)
                        courseAdapter!!.submitList(fSubItemList.asList())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        // Besides the toast, this callback always logs the user out.
        requireActivity().logout()
    }

    override fun handleError(error: String, url: String) {
        // Errors only show a toast; the list stays cleared from before the request.
        requireActivity().showShortToast(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

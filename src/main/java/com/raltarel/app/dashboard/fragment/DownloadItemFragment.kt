/*
 * Shows a paged list of downloadable posts for the type id in the arguments. A tapped item with a
 * file opens that file; one without a file opens as an article page after a details request.
 * Requests go through the app's service with this fragment's ApiClient, and handleResponse matches
 * each reply by its tag. canLoadMore and nextPage carry the paging state between the scroll
 * listener and the list reply. The binding and adapter outlive the view, so coming back shows the
 * loaded list without a new request.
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
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.EndlessScrollListener
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.CurrentAffairDownloadAdapter
import com.raltarel.app.dashboard.interfaces.CurrentAffairItemListener
import com.raltarel.app.databinding.SwipeListBinding
import com.raltarel.app.model.CurrentAffairItem
import com.raltarel.app.network.ApiCallback
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class DownloadItemFragment : Fragment(), ResponseHandler, CurrentAffairItemListener {

    /**
     * Kept until onDestroy, so a recreated view reuses the same layout and the list already
     * loaded.
     */
    var binding: SwipeListBinding?=null
    var adapter:CurrentAffairDownloadAdapter?=null
    var apiClient: ApiClient? =null
    var typeId: String ?= null
    var title: String ?= null

    /**
     * Cleared before each scroll request, so only one page request is pending at a time; the list
     * reply or handleError sets it again.
     */
    var canLoadMore = true
    /**
     * Page number sent to the server, updated from the pagination block; while it is 1, a reply
     * replaces the list.
     */
    var nextPage = 1
    var page = 1
    var items = arrayListOf<CurrentAffairItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getString("typeId", "")
            title = it.getString("title", "")
        }



    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A binding left from an earlier view is returned unchanged.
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
        apiClient  = ApiClient(this)
        // The host must be ViewActivity, or this cast throws.
        val activity = requireActivity() as ViewActivity
        val title = activity.binding!!.toolbarTitle
        title.text = this.title

        // The adapter is built and the first page requested only once; recreated views keep the
        // existing data.
        if(adapter==null){

            adapter = CurrentAffairDownloadAdapter(requireActivity(),this)
            binding!!.currentAffairs.adapter = adapter
            if (isNetworkConnected(requireActivity())) {
                // On a fresh layout this turns the refresh spinner on until hideProgress runs.
                binding!!.swipeLayout.isRefreshing = !binding!!.swipeLayout.isRefreshing
                loadPosts()
            }
        }

        // Near the end of the list this requests the next page, unless a request is pending or the
        // device is offline.
        binding!!.currentAffairs.addOnScrollListener(EndlessScrollListener(binding!!.currentAffairs,{

            if (canLoadMore && isNetworkConnected(requireActivity())) {
                canLoadMore = false
                binding!!.progressBar.visibility = View.VISIBLE
                page++
                loadPosts()
            }
        } ,null))

        // Refresh fetches again only for an empty list; otherwise it just stops the spinner.
        binding!!.swipeLayout.setOnRefreshListener { if(adapter?.itemCount==0) loadPosts() else hideProgress() }
    }
    /**
     * The reply comes back to handleResponse under the post/post_list tag.
     */
    fun loadPosts(){
        val client = apiClient!!
        RaltarelApp.getInstance()!!
        val service = RaltarelApp.getServiceProvider().getService()
        service.getPostList("API_KEY_PLACEHOLDER", typeId, "hindi", nextPage.toString(), "")
            .enqueue(ApiCallback(client, "post/post_list"))
    }

    fun openPostDetails(result: String?) {
        // A null or malformed body throws, and the try in handleResponse catches it.
        val jsonObject = JSONObject(result!!)
        val details = jsonObject.optJSONObject("details")
        if(details!=null){
           val artical= details.optJSONObject("article_datails")
            // Without article_datails no navigation happens; a missing title or description field
            // becomes an empty string through optString.
            if(artical!=null){
                val passData= Bundle()
                passData.putString(
                    "title",
                    artical.optString("artTitle")
                )
                passData.putString("description", artical.optString("artDescription"))
                val nav = NavHostFragment.findNavController(this)
                nav.navigate(R.id.action_downloadItemFragment_to_currentAffairsItemDetails, passData)
            }

        }
    }

    override fun handleResponse(result: String?, api: String?) {
        try {
            if(api == "post/post_list"){
                val jsonObject = JSONObject(result!!)
                val pagination =jsonObject.optJSONObject("pagination")
                if(pagination!=null){
                    val batches = jsonObject.optJSONArray("list")
                    if (batches != null) {
                        if(batches.length()>0){
                            // An empty or missing list array keeps the items already shown, though
                            // the pagination values are still applied.
                            val list: Array<CurrentAffairItem> = Gson().fromJson(batches.toString(),Array<CurrentAffairItem>::class.java)
                            val newList = list.toList()
                            // First page replaces the list, later pages are appended
                            if(nextPage == 1){
                                items.clear()
                                items.addAll(newList)
                                adapter!!.submitList(newList)
                            } else {
                                // A new list is built rather than adding to items, so the adapter
                                // receives a different instance from the one it holds.
                                val newItems = arrayListOf<CurrentAffairItem>()
                                newItems.addAll(items)
                                newItems.addAll(newList)
                                adapter!!.submitList(newItems)
                                items = newItems
                            }
                            items.size
                        }
                    }
                    // Example: with nextPage 1 and a reply whose nextPage is "2", paging goes on
                    // and nextPage becomes 2; a reply that repeats the current value stops it. A
                    // non-numeric value throws, and the catch leaves both fields unchanged.
                    canLoadMore = (pagination.optString("nextPage").toInt() > nextPage)
                    nextPage = pagination.optString("nextPage").toInt()
                }
            }else if(api == "post/post_details"){

                openPostDetails(result!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
            // Stops the spinners after success and after a parse failure alike.
            hideProgress()
        }
    }

    fun hideProgress(){
        // Skips the views when the reply arrives after the fragment is detached.
        if(isAdded && context!=null) {
            binding!!.progressBar.visibility = View.GONE
            if (binding!!.swipeLayout.isRefreshing)
                binding!!.swipeLayout.isRefreshing = false
        }
    }

    override fun handleError(error: String?, api: String?) {
        // Undoes the page step of the failed request and lets scrolling retry.
        if(page>1) page--
        canLoadMore = true
        hideProgress()
        requireActivity().showShortToast(error!!)
    }

    override fun handleMessage(message: String?) {
        // Shows the text, stops the spinners and logs the user out.
        requireActivity().showShortToast(message!!)
        canLoadMore = true
        hideProgress()
        requireActivity().logout()
    }

    override fun onCurrentAffairItemClick(post: CurrentAffairItem?) {
        // Items without a file are opened as articles, others as files
        if(post!!.fileUrl.isEmpty()){
            val id = post.id
            val slug = post.slug
            val title = post.title
            requireActivity().showProgressDialog()
            // The details reply is routed by handleResponse to openPostDetails.
            apiClient!!.getPostDetails(id,slug)
        }else{
            // Files open through the chooser with no details request.
            PlaybackUtils.openWithChooser(requireActivity(), post.fileUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

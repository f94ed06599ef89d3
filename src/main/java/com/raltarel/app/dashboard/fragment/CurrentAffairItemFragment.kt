/*
 * Shows a paged list of posts for the type id in the arguments, and opens a tapped post as a file,
 * as a sub-article list or as an article page. Requests go out through the app's service, with
 * this fragment's ApiClient as the reply handler, and handleResponse matches each reply by its tag
 * string. Paging state lives in canLoadMore and nextPage: the scroll listener clears canLoadMore
 * before it requests, and each list reply sets both from the server's pagination block. The
 * binding and adapter outlive the view, so coming back to this screen shows the loaded list
 * without a new request.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.raltarel.app.dashboard.adapter.CurrentAffairAdapter
import com.raltarel.app.dashboard.interfaces.CurrentAffairClickListener
import com.raltarel.app.databinding.SwipeListBinding
import com.raltarel.app.model.CurrentAffairItem
import com.raltarel.app.model.SubArticlesModel
import com.raltarel.app.network.ApiCallback
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class CurrentAffairItemFragment : Fragment(), ResponseHandler, CurrentAffairClickListener {

    /**
     * Kept until onDestroy rather than onDestroyView, so a recreated view reuses the same layout,
     * items and scroll position.
     */
    var binding: SwipeListBinding?=null
    var adapter: CurrentAffairAdapter? = null
    var apiClient: ApiClient? =null
    var typeId: String ?= null
    var title: String ?= null
    /**
     * False while a page request is pending, so repeated scroll events send only one request; the
     * list reply or handleError sets it again.
     */
    var canLoadMore = true
    /**
     * Page number sent to the server. After each list reply it holds the pagination nextPage
     * value, and while it is 1 the next reply replaces the list instead of appending.
     */
    var nextPage = 1
    var page = 1
    /**
     * Mirrors what the adapter shows, so later pages can be appended to it.
     */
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
        // The host must be ViewActivity; any other activity makes this cast throw.
        val activity = requireActivity() as ViewActivity
        val title = activity.binding!!.toolbarTitle
        title.text = this.title

        // Only the first view creation builds the adapter and loads the first page; later ones
        // keep the existing data.
        if(adapter==null){
            adapter = CurrentAffairAdapter(requireActivity(),typeId!!,this)
            binding!!.currentAffairs.adapter = adapter
            if (isNetworkConnected(requireActivity())) {
                // On a freshly inflated layout this turns the refresh spinner on until
                // hideProgress runs.
                binding!!.swipeLayout.isRefreshing = !binding!!.swipeLayout.isRefreshing
                loadPosts()
            }
        }

        // Near the end of the list this requests another page, unless a request is pending or the
        // device is offline.
        binding!!.currentAffairs.addOnScrollListener(EndlessScrollListener(binding!!.currentAffairs,{

            if (canLoadMore && isNetworkConnected(requireActivity())) {
                canLoadMore = false
                binding!!.progressBar.visibility = View.VISIBLE
                page++
                loadPosts()
            }
        } ,null))

        // Pull to refresh fetches again only when the list is empty; otherwise it just stops the
        // spinner.
        binding!!.swipeLayout.setOnRefreshListener { if(adapter?.itemCount==0) loadPosts() else hideProgress() }
    }
    /**
     * Fetches the page held in nextPage, and handleResponse picks out the reply by the
     * post/post_list tag.
     */
    fun loadPosts(){
        val client = apiClient!!
        RaltarelApp.getInstance()!!
        val service = RaltarelApp.getServiceProvider().getService()
        service.getPostList("API_KEY_PLACEHOLDER", typeId, "hindi", nextPage.toString(), "")
            .enqueue(ApiCallback(client, "post/post_list"))
    }

    fun openPostDetails(result: String?) {
        // A null or malformed body throws here, and the try in handleResponse catches it.
        val jsonObject = JSONObject(result!!)
        val details = jsonObject.optJSONObject("details")
        if(details!=null){
            val passData= Bundle()
            passData.putString(
                "title",
                details.optJSONObject("article_datails")?.optString("artTitle")
            )
            // Type "35" opens the sub-article list when the post has sub-articles
            if (typeId == "35" && details.optJSONArray("sub_articles")?.length()?:0 > 0) {
                details.optJSONArray("sub_articles")?.let {
                    if (it.length() > 0) {
                        // The TypeToken keeps the element type for Gson, which a plain ArrayList
                        // class would lose to erasure.
                        passData.putParcelableArrayList(
                            "description", Gson().fromJson(it.toString(),
                                object : TypeToken<ArrayList<SubArticlesModel>>(){}.type)
                        )
                        val nav = NavHostFragment.findNavController(this)
                        nav.navigate(R.id.action_currentAffairItemFragment_to_subArticlesFragment, passData)
                    }
                }
                return
            }else{
                // Without article_datails nothing happens, and the screen stays as it is.
                details.optJSONObject("article_datails")?.apply {
                    passData.putString("description", optString("artDescription"))
                    val nav = NavHostFragment.findNavController(this@CurrentAffairItemFragment)
                    nav.navigate(R.id.action_currentAffairItemFragment_to_currentAffairsItemDetails, passData)
                }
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
                            // Gson maps the JSON array straight to an item array; an empty or
                            // missing list keeps the items already shown.
                            val list: Array<CurrentAffairItem> = Gson().fromJson(batches.toString(),Array<CurrentAffairItem>::class.java)
                            val newList = list.toList()
                            // First page replaces the list, later pages are appended
                            if(nextPage == 1){
                                items.clear()
                                items.addAll(newList)
                                adapter!!.submitList(newList)
                            } else {
                                // A new list object is built instead of adding to items, so the
                                // adapter is never handed the list instance it already holds.
                                val newItems = arrayListOf<CurrentAffairItem>()
                                newItems.addAll(items)
                                newItems.addAll(newList)
                                adapter!!.submitList(newItems)
                                items = newItems
                            }
                            items.size
                        }
                    }
                    // Example: with nextPage 2 and a reply whose nextPage is "3", more can load
                    // and nextPage becomes 3; a reply that repeats "2" stops paging. A blank or
                    // non-numeric value makes toInt throw, and the catch leaves both fields
                    // unchanged.
                    canLoadMore = (pagination.optString("nextPage").toInt() > nextPage)
                    nextPage = pagination.optString("nextPage").toInt()
                }
            }else if(api == "post/post_details"){
                openPostDetails(result!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
            // Runs after success and after a parse failure alike, so the spinners do not stay on
            // after a reply.
            hideProgress()
        }
    }

    fun hideProgress(){
        // Replies can arrive after the fragment is detached; the views are then left alone.
        if(isAdded && context!=null) {
            binding!!.progressBar.visibility = View.GONE
            if (binding!!.swipeLayout.isRefreshing)
                binding!!.swipeLayout.isRefreshing = false
        }
    }

    override fun handleError(error: String?, api: String?) {
        // Undoes the page step of a failed scroll request and lets scrolling try again.
        if(page>1) page--
        canLoadMore = true
        hideProgress()
        // The reply can come after the user has left the screen; then there is no toast.
        activity?.showShortToast(error!!)
    }

    override fun handleMessage(message: String?) {
        // Shows the text, stops the spinners and then logs the user out.
        requireActivity().showShortToast(message!!)
        canLoadMore = true
        hideProgress()
        requireActivity().logout()
    }

    override fun onCurrentAffairClick(post: CurrentAffairItem?) {
        // For type "33" a tap opens the item's file directly; other types fetch the post details
        // first.
        if(typeId == "33"){
            if(post!!.fileUrl.isNotEmpty()){
                PlaybackUtils.openWithChooser(requireContext(),post.fileUrl)
            }
        }else{
            val id = post!!.id
            val slug = post.slug
            // handleResponse passes the details reply, tagged post/post_details, to
            // openPostDetails.
            requireActivity().showProgressDialog()
            apiClient!!.getPostDetails(id,slug)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

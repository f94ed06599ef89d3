/*
 * Shows the signed-in user's help-desk queries in a list, with a button to add a query and a
 * tap-through to a query's replies. The view and its binding are built once and kept until
 * onDestroy, so onCreateView hands back the same root when the fragment returns from the back
 * stack. The first onViewCreated creates the adapter and enqueues one encrypted request for the
 * user's queries on ApiClient. ApiClient was created with this fragment as its ResponseHandler.
 * Replies arrive through handleResponse, handleError or handleMessage, and only a reply tagged
 * with the queries endpoint fills the adapter.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.encryptAes
import com.raltarel.app.constant.buildDefaultIvKey
import com.raltarel.app.constant.buildDefaultCipherKey
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.HelpDeskAdapter
import com.raltarel.app.dashboard.interfaces.HelpDeskListener
import com.raltarel.app.databinding.HelpDeskBinding
import com.raltarel.app.model.HelpDesk
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class ListHelpDeskFragment : Fragment(),ResponseHandler, HelpDeskListener {

    /**
     * Survives onDestroyView and is cleared only in onDestroy, so the views outlive a single view
     * lifecycle and are reused when the fragment is shown again.
     */
    private var binding:HelpDeskBinding? = null
    /**
     * Created in onCreate with this fragment as the handler, so it exists before onViewCreated
     * enqueues the first request.
     */
    private var apiRequest:ApiClient? = null
    /**
     * Also serves as a first-load flag: while it is null the list has not been set up, so the
     * request is sent once per fragment instance.
     */
    private var helpDeskAdapter:HelpDeskAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiRequest = ApiClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand from findChildViewById lookups instead of a generated
        // inflate call.
        if(binding == null){
            val rootView = inflater.inflate(
                R.layout.fragment_list_help_desk,
                container,
                false
            )
            // Look up the required views; the first one that is missing is reported
            var missingId = R.id.add_help_desk
            val helpDeskButton = ViewBindings.findChildViewById(rootView, R.id.add_help_desk) as FloatingActionButton?
            if (helpDeskButton != null) {
                // missingId is advanced before each lookup so a failed lookup reports that view;
                // e.g. if add_help_desk is found but address is not, the exception names address.
                missingId = R.id.address
                // address and addressLayout are only checked for presence; neither is stored in
                // the binding.
                if ((ViewBindings.findChildViewById(rootView, R.id.address) as TextView?) != null) {
                    missingId = R.id.addressLayout
                    if ((ViewBindings.findChildViewById(rootView, R.id.addressLayout) as RelativeLayout?) != null) {
                        // The layout's root must be a RelativeLayout, otherwise this cast throws
                        // ClassCastException.
                        val layout = rootView as RelativeLayout
                        val addressList = ViewBindings.findChildViewById(rootView, R.id.rv_query) as RecyclerView?
                        if (addressList != null) {
                            binding = HelpDeskBinding(layout, helpDeskButton, addressList)
                            return binding!!.rootView
                        }
                        missingId = R.id.rv_query
                    }
                }
            }
            // Reached only when a lookup failed, because the success path returns from inside the
            // nested checks.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on the first view creation; later returns from the back stack skip setup and
        // the network call.
        if(helpDeskAdapter == null){
            helpDeskAdapter = HelpDeskAdapter(requireContext(),this)
            binding!!.addressList.adapter = helpDeskAdapter
            requireActivity().showProgressDialog()
            // The saved user id, or an empty string when none is stored, is wrapped as {"user_id":
            // id}, encrypted with encryptAes and the default IV and key builders, and sent.
            val user_id = PrefsStore.getInstance(requireContext()).load("user_id","").toString()
            val data = JSONObject()
            data.put("user_id",user_id)
            // The endpoint string is the tag handed back to handleResponse and must match its
            // check exactly.
            apiRequest!!.enqueueRequest(
                RaltarelApp.getApiService()
                    .getMyQueries(encryptAes(buildDefaultIvKey(),buildDefaultCipherKey(),data.toString())),
                "user/user_queries/get_my_queries"
            )
        }

        binding!!.helpDeskButton.setClickListener{
            val bundle = Bundle()
            // The add screen gets a fixed title in the bundle.
            bundle.putString("title","Add Query")
            NavHostFragment.findNavController(this@ListHelpDeskFragment).navigate(R.id.action_listHelpDeskFragment_to_addHelpDeskFragment,bundle)
        }

        // Hide the add button while scrolling down, show it again otherwise
        binding!!.addressList.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Positive dy is a downward scroll; zero or negative dy shows the button again.
                if(dy>0){
                    binding!!.helpDeskButton.hide()
                }else{
                    binding!!.helpDeskButton.show()
                }
            }
        })
    }

    /**
     * Replies for other endpoints are ignored, and a missing or empty "data" array leaves the
     * adapter's current list untouched.
     */
    override fun handleResponse(response: String, endPoint: String) {
        if(endPoint == "user/user_queries/get_my_queries"){
            val obj = JSONObject(response)
            val jsonArray = obj.optJSONArray("data")
            if(jsonArray != null && jsonArray.length()>0){
                // Gson maps each array element onto HelpDesk by field name; the array is turned
                // into a List for submitList.
                val list = Gson().fromJson(jsonArray.toString(),Array<HelpDesk>::class.java).toList()
                helpDeskAdapter!!.submitList(list)
            }
        }
    }

    /**
     * A message on this path ends the session: the toast is shown first, then logout runs on the
     * activity.
     */
    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        requireActivity().logout()
    }

    override fun handleError(error: String, endPoint: String) {
        // The reply can come after the user has left the screen; then there is no toast.
        activity?.showShortToast(error)
    }

    /**
     * The reply screen receives the query's id, title and time as strings.
     */
    override fun onHelpDeskClick(helpDeskData: HelpDesk) {
        val bundle = Bundle()
        bundle.putString("id",helpDeskData.id)
        bundle.putString("title",helpDeskData.title)
        bundle.putString("time",helpDeskData.time)
        NavHostFragment.findNavController(this).navigate(R.id.action_listHelpDeskFragment_to_helpDeskReplyFragment,bundle)
    }

}

/*
 * Lists the user's past transactions and opens an order's details when one is tapped. As in the
 * other dashboard lists, the binding is kept until onDestroy and reused by onCreateView. ApiClient
 * and the adapter are created on the first onViewCreated. The transactions request goes out only
 * then, and only if the device reports a network connection. handleResponse fills the adapter for
 * the transactions endpoint when the data array is non-empty, and any exception while parsing is
 * printed and otherwise ignored.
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
import com.raltarel.app.dashboard.adapter.OrderHistoryAdapter
import com.raltarel.app.dashboard.interfaces.OrderHistoryListener
import com.raltarel.app.databinding.RecyclerLayoutBinding
import com.raltarel.app.model.OrderHistoryModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class MyOrdersHistoryFragment : Fragment(),ResponseHandler,OrderHistoryListener {

    /**
     * Survives onDestroyView and is cleared in onDestroy, so onCreateView can return the same root
     * on later calls.
     */
    private var binding:RecyclerLayoutBinding? = null
    private var orderHistoryAdapter: OrderHistoryAdapter? = null
    /**
     * Created lazily in onViewCreated together with the adapter rather than in onCreate.
     */
    private var apiRequest:ApiClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Later calls reuse the kept root instead of inflating the layout again.
        if(binding != null) {
            return binding!!.rootView
        }
        val view = layoutInflater.inflate(
            R.layout.my_order_histroy_fragment,
            container,
            false
        )
        // Only this RecyclerView is required; if it is absent, the exception names its resource.
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.currentAffairs)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.currentAffairs)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        val rootView = view as RelativeLayout
        binding = RecyclerLayoutBinding(rootView, recyclerView)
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

        // A null adapter marks first setup; later view recreations skip both the adapter and the
        // request.
        if(orderHistoryAdapter == null){
            apiRequest = ApiClient(this)
            orderHistoryAdapter = OrderHistoryAdapter(requireActivity(), this)
            binding!!.recyclerView.adapter = orderHistoryAdapter

            // When offline, the empty adapter is still attached and no request is sent. Because
            // the adapter is now non-null, later onViewCreated calls send none either.
            if(requireActivity().isNetworkConnected()){
                requireActivity().showProgressDialog()
                // Sends {"user_id": id} encrypted, with an empty string when no id is saved.
                val user_id = PrefsStore.getInstance(requireContext()).load("user_id","").toString()
                val data = JSONObject()
                data.put("user_id",user_id)
                apiRequest!!.enqueueRequest(
                    RaltarelApp.getApiService()
                        .getMyTransactions(encryptAes(buildDefaultIvKey(),buildDefaultCipherKey(),data.toString())),
                    "courses/my_courses/my_transactions"
                )
            }
        }
    }

    override fun handleResponse(response: String, endPoint: String) {
        // A malformed reply or a Gson mapping error is printed here rather than reaching the
        // caller.
        try {
            if(endPoint == "courses/my_courses/my_transactions"){
                val obj = JSONObject(response)
                val jsonArray = obj.optJSONArray("data")
                // A missing or empty array leaves whatever list the adapter already shows.
                if(jsonArray != null && jsonArray.length()>0){
                    val list = Gson().fromJson(jsonArray.toString(), Array<OrderHistoryModel>::class.java).toList()
                    orderHistoryAdapter!!.submitList(list)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun handleError(error: String, endPoint: String) {
        // The reply can come after the user has left the screen; then there is no toast.
        activity?.showShortToast(error)
    }

    /**
     * The toast is shown, then the session is ended through logout.
     */
    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        requireActivity().logout()
    }

    override fun onOrderHistoryClick(data: OrderHistoryModel) {
        val bundle = Bundle()
        // The whole model goes into the bundle under "type", which requires OrderHistoryModel to
        // be Parcelable.
        bundle.putParcelable("type",data)
        NavHostFragment.findNavController(this).navigate(R.id.action_myOrdersHistoryFragment_to_orderDetailsFragment,bundle)
    }
}

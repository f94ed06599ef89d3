/*
 * Lists the user's notifications and opens a detail screen for any notification that has text. The
 * binding is inflated once and kept until onDestroy, so onCreateView reuses it. The first
 * onViewCreated creates ApiClient and the adapter, and sends the notifications request only when
 * the device reports a network connection. handleResponse fills the adapter from the "data" array
 * for that endpoint. Parse errors are printed and otherwise ignored.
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
import com.raltarel.app.constant.encryptAes
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.buildDefaultIvKey
import com.raltarel.app.constant.buildDefaultCipherKey
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.NotificationAdapter
import com.raltarel.app.dashboard.interfaces.NotificationListener
import com.raltarel.app.databinding.UpcomingEventBinding
import com.raltarel.app.model.NotificationData
import com.raltarel.app.network.ApiClient
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class NotificationFragment : Fragment(),ResponseHandler,NotificationListener {

    /**
     * Kept across view recreation and cleared only in onDestroy.
     */
    private var binding: UpcomingEventBinding? = null
    private var notificationAdapter:NotificationAdapter? = null
    private var apiRequest:ApiClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated only on the first call; later calls return the same root.
        if(binding == null){
            binding = UpcomingEventBinding.inflate(layoutInflater,container)
            return binding!!.root
        }
        return binding!!.root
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
        // First setup only; later view recreations neither rebuild the adapter nor send the
        // request again.
        if(notificationAdapter == null){
            apiRequest = ApiClient(this)
            notificationAdapter = NotificationAdapter(this)
            binding!!.recyclerView.adapter = notificationAdapter

            if(requireActivity().isNetworkConnected()){
                requireActivity().showProgressDialog()
                // Sends {"user_id": id} encrypted, with an empty string when no id is saved.
                val user_id = PrefsStore.getInstance(requireContext()).load("user_id","").toString()
                val data = JSONObject()
                data.put("user_id",user_id)
                apiRequest!!.enqueueRequest(
                    RaltarelApp.getApiService()
                        .getNotifications(encryptAes(buildDefaultIvKey(),buildDefaultCipherKey(),data.toString())),
                    "home/get_notification"
                )
            }
        }
    }

    /**
     * The toast is shown, then logout ends the session.
     */
    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        requireActivity().logout()
    }

    override fun handleResponse(response: String, endPoint: String) {
        try {
            if(endPoint == "home/get_notification"){
                val obj = JSONObject(response)
                val jsonArray = obj.optJSONArray("data")
                // A missing or empty array leaves the adapter's current list as it is.
                if(jsonArray != null && jsonArray.length()>0){
                    val list = Gson().fromJson(jsonArray.toString(),Array<NotificationData>::class.java).toList()
                    notificationAdapter!!.submitList(list)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun handleError(error: String, endPoint: String) {
        requireActivity().showShortToast(error)
    }

    override fun onNotificationClick(data: NotificationData) {
        // Notifications with empty text do nothing on tap; otherwise the text is passed as the
        // detail screen's title.
        if(data.text.isEmpty()){
            return
        }
        val bundle = Bundle()
        bundle.putString("title",data.text)
        NavHostFragment.findNavController(this).navigate(R.id.action_notificationFragment_to_notificationDetailsFragment,bundle)
    }
}

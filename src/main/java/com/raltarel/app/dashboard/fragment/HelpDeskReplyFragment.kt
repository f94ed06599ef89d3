/*
 * Shows one help-desk query thread and lets the user reply to it. The query id, title and time
 * come from the fragment arguments, and the view binding is built by hand from the inflated
 * layout. Both network calls go through one ApiClient that has this fragment as its
 * ResponseHandler. Each call is tagged with its endpoint path, and handleResponse uses that tag to
 * decide what to do. onCreate must run before onViewCreated so networkRequest exists, and the
 * adapter must be set in onViewCreated before any response is handled.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.HelpSupportReplyAdapter
import com.raltarel.app.databinding.HelpDeskReplyBinding
import com.raltarel.app.model.HelpSupportReplay
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class HelpDeskReplyFragment : Fragment(), ResponseHandler {

    private var draftText: String = ""
    private var binding: HelpDeskReplyBinding? = null
    /**
     * Built with this fragment as handler, so its results come back through handleResponse,
     * handleError and handleMessage.
     */
    private lateinit var networkRequest: ApiClient
    private lateinit var adapter: HelpSupportReplyAdapter
    private var title: String? = null
    private var queryId: String?= null
    private var time: String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Each key that is missing from the arguments falls back to an empty string.
            queryId = it.getString("id", "")
            title = it.getString("title", "")
            time = it.getString("time", "")
        networkRequest = ApiClient(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_help_desk_reply, container, false)

        // Tracks which required view is looked up, for the error message if it is missing
        var missingId = R.id.et_message
        val etMessage: EditText? = view.findViewById(R.id.et_message)
        if (etMessage != null) {
            missingId = R.id.help_desk_time
            val time: TextView? = view.findViewById(R.id.help_desk_time)
            if (time != null) {
                missingId = R.id.help_desk_title
                val title: TextView? = view.findViewById(R.id.help_desk_title)
                if (title != null) {
                    missingId = R.id.iv_send
                    val ivSend: ImageView? = view.findViewById(R.id.iv_send)
                    if (ivSend != null) {
                        missingId = R.id.linearLayout
                        if (view.findViewById<LinearLayout>(R.id.linearLayout) != null) {
                            missingId = R.id.quert_ll
                            val quertLl: RelativeLayout? = view.findViewById(R.id.quert_ll)
                            if (quertLl != null) {
                                missingId = R.id.rv_query
                                val rvQuery: RecyclerView? = view.findViewById(R.id.rv_query)
                                if (rvQuery != null) {
                                    // The binding is created only after all seven lookups succeed,
                                    // and the cast needs the layout root to be a RelativeLayout.
                                    binding = HelpDeskReplyBinding(view as RelativeLayout, etMessage, time, title, ivSend, quertLl, rvQuery)
                                    return view
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. missingId then holds the last id tried, so if only
        // rv_query is absent the message names rv_query.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, the binding!! uses in handleResponse would throw, and the catch there
        // swallows that.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user_id = PrefsStore.get(requireContext()).load("user_id", "").toString()

        binding!!.run {
            helpDeskTitle.text = title
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.timeInMillis))
            val format: DateFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
            // The time argument holds seconds and is multiplied into milliseconds, so "1700000000"
            // becomes 1700000000000. The formatted text is then passed through
            // PlaybackUtils.normalizeMeridiem.
            helpDeskTime.text = PlaybackUtils.normalizeMeridiem(format.format(
                Date(time?.toLong()!!.times(1000))))

            adapter = HelpSupportReplyAdapter(requireActivity())
            rvQuery.adapter = adapter

            requireActivity().showProgressDialog()
            val jsonBuilder = JSONObject().apply {
                put("query_id", queryId)
                put("user_id", user_id)
            }.toString()
            // The JSON string is passed through PlaybackUtils.encryptAes with the default IV and
            // cipher keys before the request is made. The second argument is the tag that
            // handleResponse compares against.
            networkRequest.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getQueryReplies(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),PlaybackUtils.buildDefaultCipherKey(), jsonBuilder)), "user/user_queries/get_query_replies")

            // Each tap sends whatever text is in the field at that moment, including an empty
            // string.
            ivSend.setOnClickListener {
                val jsonBuilder = JSONObject().apply {
                    put("query_id", queryId)
                    put("user_id", user_id)
                    put("user_role", "student")
                    put("reply_text", etMessage.text.toString())
                }.toString()
                // Same encryption as the fetch above, tagged with the submit path so the response
                // appends a local reply row.
                networkRequest.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).submitQueryReply(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),PlaybackUtils.buildDefaultCipherKey(), jsonBuilder)), "user/user_queries/submit_query_reply")
            }
        }
    }

    override fun handleResponse(response: String?, url: String?) {
        try {
            if (url == "user/user_queries/submit_query_reply") {
                // The rows are copied into a new list rather than changed in place, so submitList
                // gets a different list instance from currentList.
                val data = ArrayList(adapter.currentList)
                val reply = HelpSupportReplay()
                // The new row is built from the local field text, trimmed, and not from the server
                // response. Its createdDate is whole seconds, so 1700000000123 ms becomes
                // "1700000000".
                reply.text = binding!!.etMessage.text.toString().trim()
                reply.createdDate = (System.currentTimeMillis() / 1000).toString()
                data.add(reply)
                adapter.submitList(data)
                // The field is cleared only when the submit response arrives, so the text is still
                // there when the row above is built.
                binding!!.etMessage.setText("")
                // Scrolls to the last index, so a list of 5 rows goes to position 4.
                binding!!.rvQuery.scrollToPosition(data.size - 1)

            } else if (url == "user/user_queries/get_query_replies") {
                val jsonObject = JSONObject(response)
                val jsonArray = jsonObject.optJSONArray("data")
                // When "data" is missing or empty, the current list is left unchanged.
                if (jsonArray != null && jsonArray.length() > 0) {
                    val replayHelpSupportResponse =
                        Gson().fromJson(jsonArray.toString(), Array<HelpSupportReplay>::class.java).asList()

                    adapter.submitList(replayHelpSupportResponse)
                    binding!!.rvQuery.scrollToPosition(replayHelpSupportResponse.size - 1)
                }
            }
        } catch (e: Exception) {
          // Any parse or binding exception is printed and ignored, and the list stays as it was.
          e.printStackTrace()
        }
    }

    override fun handleError(error: String, url: String?) {
       // Request errors for either endpoint only produce a toast.
       requireActivity().showShortToast(error)
    }

    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        // A server message shows a toast and then runs the logout extension on the activity.
        requireActivity().logout()
    }
}

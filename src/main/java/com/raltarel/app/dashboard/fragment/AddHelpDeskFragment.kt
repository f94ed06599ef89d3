/*
 * Shows a form where the user picks a query type from a spinner, writes a description and sends it
 * to the server. onCreate reads the title argument and creates an ApiClient that reports back to
 * this fragment. onCreateView builds the view binding by hand, and onViewCreated wires the spinner
 * and submit button. The spinner listener writes selectedType, which the submit click reads.
 * Server results return through the three ResponseHandler methods.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.databinding.FragmentAddHelpDeskBinding
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import org.json.JSONObject

class AddHelpDeskFragment : Fragment(),ResponseHandler {
    var binding: FragmentAddHelpDeskBinding? = null
    var title: String? = null
    lateinit var apiClient : ApiClient
    /**
     * A position in this array is the spinner position that onItemSelected maps to a query_type
     * code, so reordering it means updating that mapping.
     */
    val typeOptions = arrayOf("Select Type", "Suggestion", "Complaint", "Query", "Other")
    /**
     * Empty means no type is chosen, and submit refuses to send while it stays empty.
     */
    var selectedType = ""

    override fun handleResponse(response: String, tag: String) {
        // The tag is the endpoint path given to postRequest, and only the submit tag is acted on.
        when (tag) {
            "user/user_queries/submit_query" -> {
                // JSONObject throws if the response is not a JSON object, and optString gives an
                // empty string when "message" is absent.
                val jsonObj = JSONObject(response)
                showShortToast(requireActivity(), jsonObj.optString("message"))
                NavHostFragment.findNavController(this).navigate(R.id.action_addHelpDeskFragment_to_helpDeskFragment, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Title becomes "" when the key is missing and stays null when there are no arguments.
            title = it.getString("title","")
        }
        // Passing the fragment as the handler routes results to handleResponse, handleMessage and
        // handleError.
        apiClient = ApiClient(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_help_desk, container, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.desc
        // The lookups are nested so that missingId always names the first view not found, for
        // example submitBtn when desc and spinner_type exist.
        val desc = ViewBindings.findChildViewById(view, R.id.desc) as EditText?
        if (desc != null) {
            missingId = R.id.spinner_type
            val spinnerType = ViewBindings.findChildViewById(view, R.id.spinner_type) as Spinner?
            if (spinnerType != null) {
                missingId = R.id.submitBtn
                val submitBtn = ViewBindings.findChildViewById(view, R.id.submitBtn) as Button?
                if (submitBtn != null) {
                    missingId = R.id.title
                    val titleView = ViewBindings.findChildViewById(view, R.id.title) as EditText?
                    if (titleView != null) {
                        // The layout root must be a NestedScrollView or this cast throws.
                        binding = FragmentAddHelpDeskBinding(view as NestedScrollView, desc, spinnerType, submitBtn, titleView)
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the fragment title in the toolbar
        (requireActivity() as ViewActivity).binding!!.toolbarTitle.text = title

        // This is an empty string when no user_id is stored.
        val  userId = PrefsStore.factory.get(requireContext())
            .load("user_id", "").toString()

        val adapter = context?.let {
            ArrayAdapter(
                it,
                android.R.layout.simple_list_item_1,
                typeOptions
            )
        }
        binding!!.spinnerType.adapter = adapter
        binding!!.spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every selection, including the default, refills the title field with the title
                // argument.
                binding!!.title.setText(title)
                // For example, choosing "Complaint" (position 2) sends query_type "1", and
                // "Suggestion" (position 1) sends "2".
                when (position) {
                    0 -> selectedType = ""  // Default "Select Type"
                    1 -> selectedType = "2"
                    2 -> selectedType = "1"
                    3 -> selectedType = "3"
                    4 -> selectedType = "4"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedType = ""
            }
        }

        binding!!.submitBtn.setOnClickListener {
            if(binding == null || binding!!.descVal == null){
                showShortToast(requireActivity(),"Please enter your Description")
                return@setOnClickListener
            }
            // Description is checked before type, so only one toast shows per click.
            if(binding!!.descVal.text.isNullOrEmpty()){
                showShortToast(requireActivity(),"Please enter your Description")
            }else if(selectedType.isEmpty()){
                showShortToast(requireActivity(),"Please Select Type")
            }else{
                // Subject comes from the title argument, not from the title field, and
                // product_type is always "0".
                val values  = hashMapOf(
                    "user_id" to userId,
                    "subject" to (title ?: ""),
                    "query_type" to selectedType,
                    "product_type" to "0",
                    "query" to binding!!.descVal.text.toString().trim()
                )
                // The outcome arrives through handleResponse with this same tag, or through
                // handleError.
                apiClient.postRequest(requireActivity(), "user/user_queries/submit_query", values)
            }
        }
    }

    override fun handleMessage(message: String) {
        // The message is shown first, then logout runs with the same activity.
        showShortToast(requireActivity(),message)
        logout(requireActivity())
    }

    override fun handleError(error: String, tag: String?) {
        // On error the form stays open with its input, so the user can submit again.
        showShortToast(requireActivity(),error)
    }
}

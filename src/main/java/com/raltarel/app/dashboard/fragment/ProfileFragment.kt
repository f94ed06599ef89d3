/*
 * Lets the signed-in user view and edit their profile (name, mobile, address, state, city and
 * picture), filled from the JSON stored under "user_data" and sent back encrypted through
 * ApiClient, whose replies all return to handleResponse keyed by endpoint path. State and city are
 * picked in a searchable dialog filled from the states and cities endpoints; choosing a new state
 * clears the city, and cities can only be fetched once a state is chosen. A new picture goes
 * through the picker, cropping in ViewActivity, requestUploadUrl, a PUT of the file to the
 * returned upload URL, the activity's mediaFileLiveData, and finally the update_profile_picture
 * call.
 */
package com.raltarel.app.dashboard.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.constant.logoutActivity
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.interfaces.StateSelectListener
import com.raltarel.app.databinding.ProfileAddressBinding
import com.raltarel.app.model.MediaFile
import com.raltarel.app.model.StateModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * Serves as ApiClient's ResponseHandler, so every request made here reports back through
 * handleResponse, handleError or handleMessage, and as the StateSelectListener that the dialog's
 * adapter calls when a row is tapped.
 */
class ProfileFragment : Fragment(), ResponseHandler, StateSelectListener {

    companion object {
        /**
         * pickerAction goes back to this value before the photo dialog opens and after each upload
         * result, replacing the crop request code set by pickImageLauncher.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * These dialog views are reassigned each time showSearchDialog runs, so they always refer to
     * the views of the most recently opened dialog.
     */
    private lateinit var searchEditText: EditText
    lateinit var clearSearchIcon: ImageView
    lateinit var searchRecyclerView: RecyclerView
    lateinit var searchAdapter: StateListAdapter
    /**
     * requestUploadUrl sends this as "key" and fileSize as "size", reading both as they stand at
     * the time of the call.
     */
    var s3Key: String? = null
    /**
     * Created in onCreateView and set to null in onDestroy; every use goes through binding!!, so
     * it may only be touched while it is set.
     */
    private var binding: ProfileAddressBinding? = null
    private var apiClient: ApiClient? = null
    /**
     * Path of the picked local file. The generate_s3_url reply reads it with !!, so it must be set
     * before that reply arrives; the upload observer deletes the file and sets this back to null,
     * which also marks that no upload is pending.
     */
    var tempImagePath: String? = null
    private val permissionRequestCode = 1
    var pictureSource = ""
    var pickerAction = 0
    /**
     * Holds "" when no picture is saved and is replaced by the uploaded file's URL; it is sent
     * both to update_profile_picture and as profile_picture on submit.
     */
    private var profilePictureUrl: String? = null
    var userId: String? = null
    var fileSize: String? = null

    /**
     * These are the last lists returned by the states and cities endpoints. onStateSelected looks
     * up a tapped row's name here to get its id, so they must match what the open dialog shows.
     */
    private val states: ArrayList<StateModel> = ArrayList()
    private val cities: ArrayList<StateModel> = ArrayList()

    /**
     * An empty string means nothing is chosen. Submit refuses to send while either id is empty,
     * and choosing a different state empties both city fields.
     */
    private var selectedStateName: String = ""
    private var selectedCityName: String = ""
    private var selectedStateId: String = ""
    private var selectedCityId: String = ""

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. Only an OK result goes on to cropping; a
     * cancelled pick does nothing.
     */
    var pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            // The gallery returns the picked image; the camera wrote to the file given as EXTRA_OUTPUT.
            val imageUri: Uri = data?.data ?: Uri.fromFile(File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image.jpg"))
            // ViewActivity's onActivityResult takes the cropped picture from here.
            pickerAction = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
            CropImage.activity(imageUri).start(requireActivity())
        }
    }

    @JvmField val stateModels: ArrayList<StateModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root itself.
        this.binding = ProfileAddressBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new ApiClient is made each time the view is created, and it reports back to this
        // fragment.
        this.apiClient = ApiClient(this)

        // An empty saved value, the default, skips all field filling, so the views keep their
        // layout defaults and every selection stays empty.
        val userInfo = PrefsStore.getInstance(requireActivity()).load("user_data", "").toString()

        if (userInfo.isNotEmpty()) {
            val obj = JSONObject(userInfo)
            // optString returns "" for missing keys, so absent fields show as empty text rather
            // than failing; districtField receives the name and cityField the mobile number.
            userId = obj.optString("id")
            binding!!.districtField.setText(obj.optString("name"))
            binding!!.cityField.setText(obj.optString("mobile"))
            binding!!.addressField.setText(obj.optString("address"))

            // A blank value becomes "", which Glide below cannot load, so the error drawable
            // default_pic is shown instead.
            profilePictureUrl = obj.optString("profile_picture").let {
                if (it.isNullOrBlank()) "" else obj.optString("profile_picture")
            }

            val savedCityName = obj.optString("city_name")
            val savedCityId = obj.optString("city")
            // optString gives "null" for a JSON null, and an id of "0" marks no choice, so both
            // count as unset. For example, city "0" with any city_name still shows select_city and
            // leaves selectedCityId empty.
            if (!savedCityName.isNullOrBlank() && !savedCityId.isNullOrBlank() && savedCityName != "null" && savedCityId != "0") {
                selectedCityName = savedCityName
                selectedCityId = savedCityId
                binding!!.addressLabel.text = savedCityName
            } else {
                selectedCityName = ""
                selectedCityId = ""
                binding!!.addressLabel.text = getString(R.string.select_city)
            }

            // Restore state from the saved user data
            val savedStateName = obj.optString("state_name")
            val savedStateId = obj.optString("state")
            // The state follows the same rule as the city: a "null" name or a "0" id leaves it
            // unset, and mobileText shows select_state.
            if (!savedStateId.isNullOrBlank() && !savedStateName.isNullOrBlank() && savedStateName != "null" && savedStateId != "0") {
                selectedStateName = savedStateName
                selectedStateId = savedStateId
                binding!!.mobileText.text = savedStateName
            } else {
                selectedStateName = ""
                selectedStateId = ""
                binding!!.mobileText.text = getString(R.string.select_state)
            }
            Glide.with(requireActivity())
                .load(profilePictureUrl)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(binding!!.avatarImage)
        }

        // Tapping the picture area checks camera permission and the image-read permission for the
        // running Android version: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before
        // that.
        binding!!.districtContainer.setClickListener {
            val cameraPermission =
                ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.CAMERA)
            val storagePermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        requireActivity(), android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    ContextCompat.checkSelfPermission(
                        requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

            val permissionList: MutableList<String> = ArrayList()

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.CAMERA)
            }

            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionList.add(android.Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            // If any permission is missing, only the request and a toast happen and the photo
            // dialog is not shown, so the user must tap again after granting. The request goes
            // through the activity, so the grant result reaches the activity rather than this
            // fragment.
            if (permissionList.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    requireActivity(), permissionList.toTypedArray(), this.permissionRequestCode
                )
                showShortToast(requireActivity(), getString(R.string.allowpermisssion))
            } else {
                pickerAction = DEFAULT_INDEX
                // Items are in the order take photo, choose from gallery, cancel;
                // ChoiceDialogClickListener receives the same array together with this fragment.
                val pictureDialogItems = arrayOf<CharSequence>(
                    getString(R.string.takepic),
                    getString(R.string.choosegallery),
                    getString(R.string.cancel)
                )
                val pictureDialog = AlertDialog.Builder(requireActivity())
                pictureDialog.setTitle("Add Photo!")
                pictureDialog.setItems(pictureDialogItems, ChoiceDialogClickListener(pictureDialogItems, this@ProfileFragment, 0))
                pictureDialog.create().show()
            }
        }
        (requireActivity() as ViewActivity).viewModel.mediaFileLiveData.observe(viewLifecycleOwner) {
            // Runs on every mediaFileLiveData value for the life of this view. It always dismisses
            // the progress dialog shown before the upload and resets pickerAction, even for a
            // failed upload whose MediaFile never had file assigned.
            dismissProgressDialog()
            pickerAction = DEFAULT_INDEX
            if (it != null) {
                // The activity's live data gives a new view its last result again; only an upload
                // this fragment has pending (its picked file's path) is taken, once.
                if (it.file.isNotEmpty() && tempImagePath != null) {
                    // The local copy is deleted once its upload has produced a URL.
                    val pickedFile = File(tempImagePath!!)
                    if (pickedFile.exists()) pickedFile.delete()
                    tempImagePath = null

                    profilePictureUrl = it.file
                    Glide.with(requireActivity())
                        .load(it.file)
                        .apply(RequestOptions().placeholder(R.drawable.default_pic))
                        .into(binding!!.avatarImage)

                    showProgressDialog(requireActivity())

                    // Records the new URL on the server with via "url"; the reply only shows its
                    // message in handleResponse.
                    apiClient!!.enqueueRequest(
                        RaltarelApp.retrofit.create(ApiService::class.java).updateProfilePicture(
                            PlaybackUtils.encryptAes(
                                PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(),
                                JSONObject().put("user_id", userId).put("url", profilePictureUrl).put("via", "url").toString()
                            )
                        ), "user/Profile_picture/update_profile_picture"
                    )
                }
            }
        }

        // Checks run in this order and stop at the first failure: empty trimmed address, then no
        // state, then no city. The name is sent as typed, even when empty.
        binding!!.submitButton.setClickListener {
            val enteredName = binding!!.districtField.text.toString()
            val fullAddress = binding!!.addressField.text.toString().trim()
            val addressMissing = fullAddress.length == 0

            when {
                addressMissing -> showShortToast(requireActivity(), "Please Enter Address")
                selectedStateId.isEmpty() -> showShortToast(requireActivity(), "Please Choose State..")
                selectedCityId.isEmpty() -> showShortToast(requireActivity(), "Please Choose City..")
                else -> {
                    showProgressDialog(requireActivity())

                    // Sends the whole profile with country fixed at "101" and is_course_register
                    // at "0". A null userId or profilePictureUrl makes JSONObject.put drop that
                    // key.
                    apiClient!!.enqueueRequest(
                        RaltarelApp.retrofit.create(ApiService::class.java).registerStream(
                            PlaybackUtils.encryptAes(
                                PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(),
                                JSONObject()
                                    .put("country", "101")
                                    .put("address", fullAddress)
                                    .put("user_id", userId)
                                    .put("city", selectedCityId)
                                    .put("name", enteredName)
                                    .put("state", selectedStateId)
                                    .put("is_course_register", "0")
                                    .put("profile_picture", profilePictureUrl).toString()
                            )
                        ), "user/registration/stream_registration"
                    )
                }
            }
        }

        // Tapping the state label always fetches the states again; the dialog opens only when the
        // reply arrives in handleResponse.
        binding!!.mobileText.setClickListener {
            showProgressDialog(requireActivity())

            apiClient!!.enqueueRequest(
                RaltarelApp.retrofit.create(ApiService::class.java).getStates(
                    PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(),
                        JSONObject().put("country_id", "101").toString()
                    )
                ), "user/registration/states"
            )
        }

        binding!!.addressLabel.setClickListener {
            // Cities need the chosen state's id, so without one only a toast is shown.
            if (selectedStateId.isNotEmpty()) {
                showProgressDialog(requireActivity())

                apiClient!!.enqueueRequest(
                    RaltarelApp.retrofit.create(ApiService::class.java).getCities(
                        PlaybackUtils.encryptAes(
                            PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(),
                            JSONObject().put("state_id", selectedStateId).toString()
                        )
                    ), "user/registration/cities"
                )
            } else {
                showShortToast(requireActivity(), "Please Choose State First..")
            }
        }
    }
    /**
     * Builds a fresh dialog every time. Type "1" is the state list and "2" the city list; the same
     * type is passed to the adapter and the text watcher so that a tap reports which list it came
     * from. Any other type keeps the layout's own hint.
     */
    private fun showSearchDialog(type: String, list: ArrayList<StateModel>) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.setContentView(R.layout.state_city_dialog)
        dialog.setCancelable(true)
        searchEditText = dialog.findViewById(R.id.et_search)
        if (type == "1") {
            searchEditText.hint = "Search State"
        } else if (type == "2") {
            searchEditText.hint = "Search District"
        }
        clearSearchIcon = dialog.findViewById(R.id.iv_clear_search)
        val cancelButton = dialog.findViewById<TextView>(R.id.tv_cancel)

        clearSearchIcon.setOnClickListener { searchEditText.setText("") }

        cancelButton.setClickListener(1000L) { dialog.dismiss() }

        searchRecyclerView = dialog.findViewById(R.id.search_recyclerview)
        searchRecyclerView.setHasFixedSize(true)
        searchRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter gets the dialog so that a row tap can dismiss it, and this fragment as the
        // listener that receives the choice.
        searchAdapter = StateListAdapter(requireContext(), list, type, dialog, this)
        searchRecyclerView.adapter = searchAdapter

        // StateSearchTextWatcher receives this fragment, the type and the same list object the
        // adapter shows.
        searchEditText.addTextChangedListener(StateSearchTextWatcher(this, type, list))

        dialog.show()
    }

    /**
     * Matches the tapped row to states or cities by name and takes the id from the first entry
     * with that name; tapping the name already selected changes nothing. For example, picking a
     * new state sets selectedStateId to that state's id, empties both city fields and resets
     * addressLabel to the distrcit string, so submit will ask for a city again.
     */
    override fun onStateSelected(type: String, model: StateModel) {
        if (type == "1") {
            if (model.name!= selectedStateName) {
                for (stateModel in states) {
                    if (stateModel.name == model.name) {
                        // Update selected state details
                        selectedStateName = model.name
                        selectedStateId = stateModel.id
                        // Clear city selection as state has changed
                        selectedCityName = ""
                        selectedCityId = ""
                        binding!!.mobileText.text = model.name
                        binding!!.addressLabel.setText(R.string.distrcit)

                        break
                    }
                }
            }
        } else if (type == "2") {
            // Handle city selection
            if (model.name != selectedCityName) {
                // A name that is not found in cities leaves the current selection as it was.
                for (cityModel in cities) {
                    if (cityModel.name == model.name) {
                        selectedCityName = model.name
                        selectedCityId = cityModel.id
                        // Update UI accordingly
                        binding!!.addressLabel.text = model.name
                        break
                    }
                }
            }
        }
    }


    /**
     * Shows one name per row. It keeps a reference to the list passed in rather than a copy, so it
     * reads whatever that list holds when rows are bound.
     */
    class StateListAdapter(private var context: Context, items: ArrayList<StateModel>, var searchType: String,
                           var dialog: Dialog,
                           val listener: StateSelectListener) :
        RecyclerView.Adapter<StateListAdapter.StateViewHolder>() {

        var items: List<StateModel> = items

        inner class StateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var nameView: TextView = view.findViewById(R.id.nameTv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, parent, false)
            return StateViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
            val item = items[position]
            holder.nameView.text = item.name

            // Reports the adapter's searchType with the item before dismissing, so onStateSelected
            // runs while the dialog is still open.
            holder.nameView.setOnClickListener {
                listener.onStateSelected(searchType, item)
                dialog.dismiss()
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * First step of the upload: asks the server for an upload URL for a ".jpg" with the current
     * fileSize and s3Key, and the reply comes back under generate_s3_url. If either value is null,
     * JSONObject.put drops that key.
     */
    fun requestUploadUrl() {
        showProgressDialog(requireActivity())
        this.apiClient!!.enqueueRequest(
            RaltarelApp.retrofit.create(ApiService::class.java).generateS3Url(
                PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(),
                    JSONObject()
                        .put("ext", ".jpg")
                        .put("size", fileSize)
                        .put("key", s3Key).toString()
                )
            ), "user/user_profile/generate_s3_url"
        )
    }

    /**
     * Dispatches every successful ApiClient reply by the endpoint path it was enqueued with; an
     * unknown path is ignored.
     */
    override fun handleResponse(response: String, endpoint: String) {
        when (endpoint) {
            "user/user_profile/generate_s3_url" -> {
                // A reply without "data" makes getJSONObject throw. An empty upload_url ends the
                // flow here, with no upload and nothing posted to the live data.
                val responseObject = JSONObject(response).getJSONObject("data")
                if (responseObject.optString("upload_url").isNotEmpty()) {
                    showProgressDialog(requireActivity())
                    // Upload the picked file to the returned URL and publish the result
                    CoroutineScope(Dispatchers.IO).launch {
                        val viewModel = (requireActivity() as ViewActivity).viewModel
                        val uploadUrl = responseObject.optString("upload_url")
                        val filePath = tempImagePath!!
                        val accessibleUrl = responseObject.optString("accessible_url")
                        val mediaFile = MediaFile()
                        try {
                            val client = OkHttpClient()
                            val mediaType = if (filePath.contains(".pdf")) {
                                "application/pdf".toMediaType()
                            } else {
                                "image/*".toMediaType()
                            }
                            val requestBody = File(filePath).asRequestBody(mediaType)
                            val request = Request.Builder()
                                .url(uploadUrl)
                                .put(requestBody)
                                .addHeader("Content-Type", "image/*")
                                .build()
                            val uploadResponse = client.newCall(request).execute()
                            // Only a 200 counts as success. For instance, a 204 is successful to
                            // OkHttp but still posts a MediaFile with no file set, so the picture
                            // is not updated.
                            if (uploadResponse.isSuccessful && uploadResponse.code == 200) {
                                mediaFile.file = accessibleUrl
                                viewModel.mediaFileLiveData.postValue(mediaFile)
                            } else {
                                viewModel.mediaFileLiveData.postValue(mediaFile)
                            }
                        } catch (e: Exception) {
                            // Any exception, such as a missing file, also posts the MediaFile
                            // without a file, so the observer still closes the progress dialog.
                            viewModel.mediaFileLiveData.postValue(mediaFile)
                            e.printStackTrace()
                        }
                    }
                }
            }

            "user/registration/states" -> {
                val responseObject = JSONObject(response)
                val countryArray = responseObject.optJSONArray("data")
                if (countryArray != null) {
                    // The list is replaced rather than merged before the dialog opens; a reply
                    // without a data array opens no dialog.
                    states.clear()
                    states.addAll(Gson().fromJson(countryArray.toString(), Array<StateModel>::class.java).toList())
                    showSearchDialog("1",states)
                }
            }

            "user/registration/cities" -> {
                val responseObject = JSONObject(response)
                val countryArray = responseObject.optJSONArray("data")
                if (countryArray != null) {
                    // The city list is replaced the same way, and the dialog is opened with type
                    // "2".
                    cities.clear()
                    cities.addAll(Gson().fromJson(countryArray.toString(), Array<StateModel>::class.java).toList())
                    showSearchDialog("2",cities)
                }
            }

            "user/registration/stream_registration" -> {
                val responseObject = JSONObject(response)
                val message = responseObject.optString("message")
                showShortToast(requireActivity(), message)
                val userModelObject: JSONObject? = responseObject.optJSONObject("data")
                if (userModelObject != null) {
                    // The stored user JSON is replaced by the returned data, which the next
                    // onViewCreated reads back; without data, only the message is shown.
                    PrefsStore.getInstance(requireActivity()).save("user_data", "")
                    PrefsStore.getInstance(requireActivity()).save("user_data", userModelObject.toString())
                }

            }

            "user/Profile_picture/update_profile_picture" -> {
                val responseObject = JSONObject(response)
                val message = responseObject.optString("message")
                showShortToast(requireActivity(), message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only when the fragment itself is destroyed.
        this.binding = null
    }

    /**
     * A failure only shows the error text; no field or selection is changed.
     */
    override fun handleError(err: String, endpoint: String) = showShortToast(requireActivity(), err)

    /**
     * Shows the message and then calls logoutActivity with the activity.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logoutActivity(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

/*
 * Shows one course's details screen. It lets the user buy the course, pay by EMI or enroll free,
 * and switches between tiles that load demo, PDF, video or test lists into a single RecyclerView.
 * Every server call goes through one ApiClient with this fragment as its ResponseHandler, and
 * handleResponse picks the branch by the tag string passed to enqueueRequest, so each request tag
 * must match a branch there exactly. State such as the selected tile index, the adapter currently
 * attached to contentRecyclerView, and demoData for a pending video link is shared between the
 * click callbacks and the response handler. A demo video only plays if demoData was set before its
 * link response arrives.
 */
package com.raltarel.app.dashboard.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.getAndroidId
import com.raltarel.app.constant.isAnyPackageInstalled
import com.raltarel.app.constant.isNetworkConnected
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.DemoModelAdapter
import com.raltarel.app.dashboard.adapter.EmiAdapter
import com.raltarel.app.dashboard.adapter.LayersAdapter
import com.raltarel.app.dashboard.adapter.TestDataAdapter
import com.raltarel.app.dashboard.adapter.TilesAdapter
import com.raltarel.app.dashboard.interfaces.DemoListener
import com.raltarel.app.dashboard.interfaces.ListItemListener
import com.raltarel.app.dashboard.interfaces.TestListener
import com.raltarel.app.dashboard.interfaces.TilesListener
import com.raltarel.app.databinding.CourseDetailsBinding
import com.raltarel.app.databinding.EmiDialogBinding
import com.raltarel.app.databinding.QuizInstructionsBinding
import com.raltarel.app.model.CourseDetails
import com.raltarel.app.model.DemoModelData
import com.raltarel.app.model.EmiPricesItem
import com.raltarel.app.model.LinkItem
import com.raltarel.app.model.QualityModel
import com.raltarel.app.model.TestInstruction
import com.raltarel.app.model.TilesItem
import com.raltarel.app.model.layer3Model.AceessHeader
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.model.layersModel.ListItem
import com.raltarel.app.model.layersModel.Subject
import com.raltarel.app.model.layersModel.TestData
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import com.raltarel.app.splash.SplashScreenActivity
import org.json.JSONObject

/**
 * Serves as the network callback and as the listener for the tile, demo, list and test adapters.
 * Each adapter is built with `this`, so row clicks come back here as onTileClick, onDemoAction,
 * onListItemAction or onTestSelected.
 */
class CourseDetailsFragment : Fragment(),ResponseHandler,TilesListener,DemoListener, ListItemListener,TestListener {
    /**
     * Only bindCourseDetails assigns this, so onViewCreated treats a non-null value as "details
     * already loaded" and skips the basic-data request when the retained view comes back.
     */
    private var tilesAdapter: TilesAdapter? = null
    private var demoAdapter: DemoModelAdapter? = null
    private var contentAdapter:LayersAdapter?=null
    private var testAdapter:TestDataAdapter?=null
    /**
     * Index of the highlighted tile in the tiles list. It starts at 0 because bindCourseDetails
     * marks the first submitted tile as selected. It changes only when onTileClick gets past the
     * block_reason check.
     */
    private var selectedTile=0
    /**
     * The demo item whose video link was last requested. The get_dist_links branch and
     * openVideoPlayer read its token, title and flags, and the branch dereferences it with !!, so
     * onDemoAction must set it before the request is sent.
     */
    private var demoData:DemoModelData?=null
    /**
     * Released only in onDestroy, not when the view is destroyed. onCreateView returns this same
     * binding again, so the earlier view tree, with its adapters and visibility, is reused after
     * back navigation.
     */
    private var binding: CourseDetailsBinding?=null
    /**
     * Set from the parsed basic data. onTileClick reads basic.block_reason from it with !!. The
     * tiles adapter is created in the same bind call, so tiles can only be clicked once this is
     * set.
     */
    private var courseDetails: CourseDetails?=null
    /**
     * Held only while the test-instruction dialog is open. It is cleared when that dialog is
     * dismissed and again in onDestroy.
     */
    @JvmField var instructionBinding: QuizInstructionsBinding?=null
    /**
     * Binding for the EMI dialog. It is replaced each time the EMI button is pressed and set back
     * to null when that dialog is dismissed.
     */
    @JvmField var emiBinding: EmiDialogBinding? = null
    /**
     * Glide options for the header banner. The placeholder drawable is shown while loading and
     * also on failure, and both decoded and source data are disk-cached.
     */
    private val imageOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.placeholder_banner)
        .error(R.drawable.placeholder_banner)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .dontAnimate()
        .dontTransform()
    /**
     * Created once, in the first onViewCreated where tilesAdapter is still null. Every later
     * request, including tile loads and enrollment, goes through this instance.
     */
    private var apiClient: ApiClient?=null
    private var userId = ""
    private var courseId: String?=null
    private var courseTitle: String?=null
    /**
     * Phone number read from the stored user_data JSON. It stays empty when nothing is stored and
     * is sent with the demo video link request.
     */
    private var mobile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing "id" or "title" arguments fall back to the empty string given as the default.
        arguments?.let {
            courseId =  it.getString("id","")
            courseTitle = it.getString("title","")
        }
        val userData = PrefsStore.get(requireContext()).load("user_data", "").toString()
        // The stored JSON is parsed only when something was saved, so a fresh install leaves
        // mobile empty instead of parsing an empty string.
        if (userData.isNotEmpty()) {
            mobile = JSONObject(userData).optString("mobile")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only when no binding is kept, so a fragment returning from the back stack shows
        // its old views instead of a blank layout.
        return (binding ?: CourseDetailsBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }).root
    }

    /**
     * Bindings are dropped here rather than in onDestroyView because they are meant to outlive
     * view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        instructionBinding=null
        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on every view creation, so each later request carries the currently stored user id.
        userId = PrefsStore.get(requireContext()).load("user_id", "").toString()
        // The host must be ViewActivity, whose toolbar and shared view model are used next; any
        // other host throws ClassCastException here.
        val activity = requireActivity() as ViewActivity
        activity.binding?.toolbarTitle?.text = courseTitle
        // LiveData hands its last value to each new observer. Resetting the value to null after
        // handling stops the same status from reloading the tests again when the view is
        // recreated.
        activity.viewModel.statusLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()){
               activity.binding?.titleContainer?.visibility = View.VISIBLE
               loadTestData()
               activity.viewModel.statusLiveData.value=null
            }
        }
        // The basic-data request is sent only on the first creation. When offline, no request and
        // no progress dialog are started, and the content stays hidden.
        if (tilesAdapter==null){
            apiClient= ApiClient(this)
            if (requireActivity().isNetworkConnected()){
                showProgressDialog(requireActivity())
                val params = JSONObject()
                params.put("user_id", userId)
                params.put("id", courseId)
                // The request parameters are sent as JSON run through PlaybackUtils.encryptAes
                // with the default IV and key builders; every request in this class is built the
                // same way. The trailing tag selects the handleResponse branch.
                apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getBasicData(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),params.toString())),"courses/exam/get_basic_data")
            }
        }
    }

    /**
     * Any exception in a branch, such as malformed JSON, a failed number parse inside
     * bindCourseDetails, or a navigation error, is caught and only printed, so the screen stays as
     * it was.
     */
    override fun handleResponse(response: String, url: String) {
        try {
            when(url){
                "courses/exam/get_basic_data"-> {
                    // When "data" is missing or is not an object, nothing is bound and the main
                    // constraint layout stays hidden.
                    val data = JSONObject(response).optJSONObject("data")
                    if (data!=null){
                        val basic = Gson().fromJson(data.toString(), CourseDetails::class.java)
                        bindCourseDetails(basic)
                    }
                }
                "video_file_uploader/get_dist_links" -> {
                    val data = JSONObject(response).optJSONObject("data")
                    if (data!=null){
                        // Access headers are stored on demoData before the player opens, so
                        // openVideoPlayer can pass them along; an empty array leaves any earlier
                        // headers in place.
                        if (data.has("access_headers")){
                            val headerLinkObj = data.optJSONArray("access_headers")
                            if (headerLinkObj.length() > 0) {
                                val headerJsonArr =
                                    Gson().fromJson(headerLinkObj.toString(), Array<AceessHeader>::class.java).toList()
                                demoData?.accessheader = headerJsonArr
                            }
                        }
                        // "meta" is preferred over "link". It is parsed against the demo token
                        // into a list of qualities, and the player opens only when at least one
                        // link comes out. The "link" fallback opens a single entry labelled "360".
                        if (data.has("meta")) {
                            val metaJson = data.optString("meta")
                            val qualityModel = PlaybackUtils.parseLinkQualities(demoData!!.token, metaJson)
                            if (qualityModel.link.isNotEmpty()) {
                                openVideoPlayer(qualityModel)
                            }
                        } else if (data.has("link")) {
                            val qualityModel = QualityModel()
                            val list: MutableList<LinkItem> = ArrayList()
                            val metaJson = data.optString("link")
                            list.add(LinkItem("360", metaJson))
                            qualityModel.link = list
                            openVideoPlayer(qualityModel)
                        }
                    }
                }
                "courses/exam/demo_video_and_pdf"->{
                    // An empty or missing array leaves the demo adapter as it was cleared in
                    // onTileClick.
                    val array=JSONObject(response).optJSONArray("data")
                    array?.let {
                        if (it.length()>0){
                            val jsonArray=Gson().fromJson(it.toString(), Array<DemoModelData>::class.java).toList()
                            demoAdapter?.submitList(jsonArray)
                        }
                    }
                }

                "courses/exam/get_video_data" -> {
                    // Video and PDF lists share one Subject shape and both fill contentAdapter,
                    // whichever type the tile created. An empty list keeps the cleared adapter.
                    val data = JSONObject(response).optJSONObject("data")
                    data?.let {
                        val obj=Gson().fromJson(it.toString(),Subject::class.java)
                        val list=obj.list
                        if (!list.isNullOrEmpty()){
                            contentAdapter?.submitList(list)
                        }
                    }
                }

                "courses/exam/get_pdf_data"-> {
                    val data = JSONObject(response).optJSONObject("data")
                    data?.let {
                        val obj=Gson().fromJson(it.toString(),Subject::class.java)
                        val list=obj.list
                        if (!list.isNullOrEmpty()){
                            contentAdapter?.submitList(list)
                        }
                    }
                }

                "courses/exam/get_test_data"-> {
                    // Unlike the other list branches, an empty "list" array is still submitted, so
                    // the test list can become empty.
                    val data = JSONObject(response).optJSONObject("data")
                    data?.let {
                        val jsonArray=it.optJSONArray("list")
                        jsonArray?.let { array ->
                            val list=Gson().fromJson(array.toString(), Array<TestData>::class.java).toList()
                            testAdapter?.submitList(list)
                        }
                    }
                }

                "courses/test_series/get_test_series_with_id"-> {
                    val data = JSONObject(response).optJSONObject("data")
                    data?.let {
                       // Only a "basic_info" object leads to the instructions dialog; without it
                       // the tap on a test does nothing visible.
                       val basicInfo=it.optJSONObject("basic_info")
                        if (basicInfo!=null){
                            val test = Gson().fromJson(basicInfo.toString(), TestInstruction::class.java)
                            showTestInstructions(test)
                        }
                    }
                }

                "courses/Course/free_course_transaction"->{
                    // After the server's message is shown, the screen navigates to a new copy of
                    // itself with the same id and title. That instance has no tiles adapter yet,
                    // so it requests the basic data again and reflects the new enrollment.
                    val jsonObject=JSONObject(response)
                    requireActivity().showShortToast(jsonObject.optString("message"))
                    val bundle = Bundle()
                    bundle.putString("id", courseId)
                    bundle.putString("title",courseTitle)
                    findNavController().navigate(
                        R.id.action_courseDetailsFragment_self3,bundle)
                }
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Called only from the get_basic_data branch, inside its try block, so a bad price string
     * thrown here is caught there.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun bindCourseDetails(basic: CourseDetails?) {
        binding?.apply {
            // block_reason is normalized to "" so onTileClick can call isNotEmpty on it without a
            // null check.
            if (basic?.basic?.block_reason.isNullOrEmpty()){
                basic?.basic?.block_reason=""
            }
            if (basic!=null){
                constraint.visibility = View.VISIBLE
                courseDetails=basic
                // A purchased course ("1") hides the whole buy row. Any other value makes the buy
                // button visible.
                if (basic.isPurchased=="1"){
                    binding?.buyNowLayout?.visibility = View.GONE
                }
                else{
                    binding?.buyNow?.visibility = View.VISIBLE
                }
                // The overview card follows the buy button's visibility. For a purchased course
                // that is whatever the layout set, because only the parent row was hidden.
                binding?.overviewCard?.visibility = if (binding?.buyNow?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                Glide.with(requireActivity()).load(basic.basic.descHeaderImage).apply(imageOptions).into(
                    imageView
                )
                // Created anew on each bind. Assigning it also marks the details as loaded for
                // onViewCreated.
                tilesAdapter = TilesAdapter(this@CourseDetailsFragment)
                tileRecyclerview.adapter=tilesAdapter
                basic.tiles?.also {
                    // Purchased courses drop "demo" tiles, and the first remaining tile is
                    // selected to match selectedTile 0. Example: [demo, video, test] becomes
                    // [video, test] with video selected when purchased, or stays all three with
                    // demo selected otherwise.
                    if (courseDetails?.isPurchased=="1") {
                        val list = mutableListOf<TilesItem>()
                        for (i in it) {
                            if (i.type != "demo") {
                                list.add(i)
                            }
                        }
                        list.firstOrNull()?.isSelect = true
                        tilesAdapter?.submitList(list)
                    } else {
                        // For courses that are not purchased, an empty tile list is not submitted
                        // at all.
                        if (it.isNotEmpty()) {
                            it[0].isSelect = true
                            tilesAdapter?.submitList(it)
                        }
                    }
                }

                courseName.text = basic.basic.title
                // The course is treated as paid only when courseSp parses to a number above 0.
                // Example: "499" shows "₹ 499 /-" with the MRP struck through, while "0" or ""
                // shows the free text and the add-to-subscription label. A non-numeric value
                // throws in toInt.
                if (basic.basic.courseSp.isNotEmpty() && basic.basic.courseSp.toInt()>0){
                    buyNow.text=getString(R.string.buynow)
                    price.text = "\u20b9 ${basic.basic.courseSp} /-"
                    mrp.text = "\u20b9 ${basic.basic.mrp} /-"
                    mrp.paintFlags = mrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                else{
                    buyNow.text=getString(R.string.add_to_my_subscription)
                    price.text = getString(R.string.free)
                }
                // When EMI is available, the EMI button is shown and the buy label changes to full
                // payment, overriding the label set just above.
                if (basic.basic.isEmiAvailable == "1"){
                    binding?.emi?.visibility = View.VISIBLE
                    buyNow.text = resources.getString(R.string.fullPayment)
                }
                // Validity is hidden when blank or when it starts "0 day" or "0 Day". Otherwise
                // it shows as "Validity <text>".
                if (basic.basic.validity.startsWith("0 day")||basic.basic.validity.isBlank()||basic.basic.validity.startsWith("0 Day")){
                    binding?.validityText?.visibility = View.GONE
                }
                else{
                    binding?.validityText?.visibility = View.VISIBLE
                    binding?.validityText?.text = "Validity ${basic.basic.validity}"
                }

                // The description is HTML and is loaded into the WebView with a null base URL; an
                // empty description hides the whole card.
                if (basic.basic.description.isEmpty()){
                    binding?.webviewCardLayout?.visibility = View.GONE
                }
                else{
                    binding?.webviewCardLayout?.visibility = View.VISIBLE
                    binding?.webView?.loadDataWithBaseURL(null,basic.basic.description,"text/html; charset=UTF-8","utf-8",null)
                }
                // The price is checked again on click. A paid course opens the purchase screen
                // with a null EMI item; a free one sends the enrollment request, whose response
                // branch navigates.
                buyNow.setClickListener {
                    if (basic.basic.courseSp.isNotEmpty() && basic.basic.courseSp.toInt()>0){
                        val bundle = Bundle()
                        bundle.putParcelable("courseDetails", basic.basic)
                        bundle.putParcelable("emiPricesItem", null)
                        findNavController().navigate(R.id.action_courseDetailsFragment_to_coursePurchaseFragment,bundle)
                    }
                    else{
                        showProgressDialog(requireActivity())
                        val jsonObject=JSONObject()
                        jsonObject.put("user_id", userId)
                        jsonObject.put("course_id",courseId)
                        val paramsJson = PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(),
                            PlaybackUtils.buildDefaultCipherKey(),jsonObject.toString())
                        apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).enrollFreeCourse(paramsJson),"courses/Course/free_course_transaction")
                    }
                }
                // When emiPrices is null the click does nothing. Otherwise a new dialog and
                // binding are built on every press.
                emi.setClickListener {
                    val emiPrices = basic.basic.emiPrices
                    emiPrices?.let {
                        val item = basic.basic
                        val dialog = Dialog(requireContext(), R.style.ThemeTransparent)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        emiBinding = EmiDialogBinding.inflate(LayoutInflater.from(context))
                        val emiAdapter = EmiAdapter()
                        emiBinding?.emiRecycler?.adapter= emiAdapter
                        emiAdapter.submitList(it)
                        // The total is the sum of every instalment's emiMrp as an integer.
                        // Example: instalments "500" and "700" show "Rs.1200".
                        emiBinding?.emiTotalPrice?.text = buildString {
                            append("Rs.")
                            append(it.sumOf { it.emiMrp.toInt() })
                        }
                        dialog.setContentView(emiBinding!!.root)
                        // Confirming passes only the first instalment to the purchase screen, or
                        // null if the list is empty, and then closes the dialog.
                        emiBinding!!.btnSuccess.setClickListener {
                            val emiModel: EmiPricesItem? = emiPrices.firstOrNull()
                            val bundle = Bundle()
                            bundle.putParcelable("courseDetails", item)
                            bundle.putParcelable("emiPricesItem", emiModel)
                            findNavController()
                                .navigate(R.id.action_courseDetailsFragment_to_coursePurchaseFragment, bundle)
                            dialog.dismiss()
                        }
                        emiBinding!!.btnCancel.setClickListener {
                            dialog.dismiss()
                        }
                        // Dismissal by either button or by back clears the binding so the dialog's
                        // views are not held after it closes.
                        dialog.setOnDismissListener {
                            emiBinding=null
                        }
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * For a blocked course the reason is shown and nothing else changes: the highlight,
     * selectedTile and the content all stay as they were.
     */
    override fun onTileClick(tilesItem: TilesItem, position: Int) {
        if (courseDetails?.basic!!.block_reason.isNotEmpty()){
            activity?.showShortToast(courseDetails?.basic!!.block_reason)
        }
        else{
            // A new list with copied items is submitted because ListAdapter ignores the same list
            // instance and needs changed objects to rebind. The old index is cleared before the
            // new one is set, so tapping the already selected tile leaves it selected. Example:
            // selectedTile 0 and a tap at 2 give copies at 0 (false) and at 2 (true).
            val list:MutableList<TilesItem> = ArrayList(tilesAdapter!!.currentList)
            val clickedTile = tilesItem.copy()
            clickedTile.isSelect=true
            val previousTile = list[selectedTile].copy()
            previousTile.isSelect=false
            list[selectedTile] = previousTile
            list[position] = clickedTile
            tilesAdapter?.submitList(list)
            // "demo", "pdf", "video" and "test" each show the content list and fetch data. "book"
            // shows the overview layout instead, and any other type only moves the highlight.
            when(tilesItem.type){
                "demo"->{
                    demoAdapter= DemoModelAdapter(requireActivity(),this, tilesItem.tile_id)
                    binding?.contentRecyclerView?.adapter=demoAdapter
                    // Submitting null clears the old rows right away, so the previous tile's items
                    // are not shown while the request runs.
                    demoAdapter?.submitList(null)
                    binding?.overviewLayout?.visibility = View.GONE
                    binding?.contentRecyclerView?.visibility = View.VISIBLE
                    showProgressDialog(requireActivity())
                    val param = JSONObject()
                    param.put("user_id", userId)
                    param.put("id", courseId)
                    param.put("type", "1")
                    apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getDemoVideoAndPdf(PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(),
                        PlaybackUtils.buildDefaultCipherKey(),param.toString())),"courses/exam/demo_video_and_pdf")
                }
                "book", "pdf" -> {
                    if (tilesItem.type=="pdf"){
                        binding?.overviewLayout?.visibility = View.GONE
                        binding?.contentRecyclerView?.visibility = View.VISIBLE
                        contentAdapter= LayersAdapter(requireActivity(),this@CourseDetailsFragment, tilesItem.type, tilesItem.tile_id)
                        binding?.contentRecyclerView?.adapter= contentAdapter
                        contentAdapter?.submitList(null)
                        showProgressDialog(requireActivity())
                        val param = JSONObject()
                        param.put("user_id", userId)
                        param.put("id", courseId)
                        param.put("layer", "1")
                        apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getPdfData(PlaybackUtils.encryptAes(
                            PlaybackUtils.buildDefaultIvKey(),
                            PlaybackUtils.buildDefaultCipherKey(),param.toString())),"courses/exam/get_pdf_data")
                    }
                    else{
                        binding?.overviewLayout?.visibility = View.VISIBLE
                        binding?.contentRecyclerView?.visibility = View.GONE
                    }
                }
                "test" -> {
                    binding?.overviewLayout?.visibility = View.GONE
                    binding?.contentRecyclerView?.visibility = View.VISIBLE
                    loadTestData()
                }
                "video" -> {
                    binding?.overviewLayout?.visibility = View.GONE
                    binding?.contentRecyclerView?.visibility = View.VISIBLE
                    contentAdapter= LayersAdapter(requireActivity(),this@CourseDetailsFragment, tilesItem.type, tilesItem.tile_id)
                    binding?.contentRecyclerView?.adapter= contentAdapter
                    contentAdapter?.submitList(null)
                    showProgressDialog(requireActivity())
                    val param = JSONObject()
                    param.put("user_id", userId)
                    param.put("id", courseId)
                    param.put("layer", "1")
                    apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getVideoData(PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(),
                        PlaybackUtils.buildDefaultCipherKey(),param.toString())),"courses/exam/get_video_data")
                }
                else -> {
                }
            }
            // Updated for every tile type, including unknown ones, so the next tap clears this
            // tile's highlight.
            selectedTile = position
        }
    }

    /**
     * If any package in SplashScreenActivity.CONFLICTING_PACKAGES is installed, a long toast is
     * shown and the host activity is closed before any demo opens.
     */
    override fun onDemoAction(item: DemoModelData, tileId: String) {
        if (isAnyPackageInstalled(
                SplashScreenActivity.CONFLICTING_PACKAGES, requireActivity().packageManager)) {
            Toast.makeText(
                requireContext(),
                "This app cannot run because a conflicting app is installed.",
                Toast.LENGTH_LONG
            ).show()
            requireActivity().finish()
        }
        else{
            // fileType "3" asks for video links and finishes in the get_dist_links branch. "1"
            // opens the PDF screen directly, and any other value only closes the progress dialog.
            if (item.fileType=="3"){
                // Must be set before the link request, because the response branch and
                // openVideoPlayer read this item.
                demoData=item
                val param = JSONObject()
                param.put("name", item.token)
                param.put("course_id", courseId)
                param.put("tile_id", tileId)
                param.put("type", "video")
                param.put("device_id", getAndroidId())
                param.put("device_type", "1")
                param.put("mobile", mobile)
                apiClient?.getDistLinks(param.toString())
            }
            else if (item.fileType=="1"){
                dismissProgressDialog()
                val bundle = Bundle()
                bundle.putString("url", item.fileUrl)
                bundle.putString("description", item.description)
                bundle.putString("title", item.title)
                findNavController().navigate(R.id.action_courseDetailsFragment_to_pdfFragmentView,bundle)
            }
            else{
                dismissProgressDialog()
            }
        }
    }

    /**
     * Builds the player model from the current demoData with an empty first field. Missing access
     * headers become an empty list, and the "demo" flag "1" is passed to the player screen.
     */
    private fun openVideoPlayer(model: QualityModel) {
        val title = demoData?.title
        val isVod = demoData?.isVod
        val isLive = demoData?.isLive
        val videoType = demoData?.videoType
        val accessHeader = demoData?.accessheader ?: listOf()
        val videoModel = Layer3VideoData(
            "",
            title = title,
            isVod = isVod,
            isLive = isLive,
            videoType = videoType,
            qualityModel = model,
            accessheader = accessHeader,
        )
        val bundle = Bundle()
        bundle.putString("title", demoData?.title)
        bundle.putString("demo", "1")
        bundle.putString("course_id",courseId)
        bundle.putParcelable("videoData", videoModel)
        findNavController().navigate(R.id.action_courseDetailsFragment_to_videoPlayerFragment,bundle)
    }

    /**
     * The toast is shown only while the fragment is attached, because requireActivity would throw
     * after detach.
     */
    override fun handleError(message: String, url: String) {
        if (isAdded && context!=null){
            requireActivity().showShortToast(message)
        }
    }

    /**
     * Every message delivered here shows a toast and then logs the user out of the host activity.
     */
    override fun handleMessage(message: String) {
        requireActivity().showShortToast(message)
        requireActivity().logout()
    }

    /**
     * Only "video" and "pdf" rows open the topic screen, carrying the item id, icon URL, type and
     * tile id. Rows of other types do nothing.
     */
    override fun onListItemAction(item: ListItem,type:String,tileId:String) {
        if (type=="video"||type=="pdf"){
            val bundle = Bundle()
            bundle.putString("id", item.id)
            bundle.putString("course_id", courseId)
            bundle.putString("subjectUrl", item.imageIcon)
            bundle.putString("title", item.title)
            bundle.putString("type", type)
            bundle.putString("tileId", tileId)
            findNavController()
                .navigate(R.id.action_courseDetailsFragment_to_topicFragment, bundle)
        }
    }

    /**
     * Used both by the "test" tile and by the statusLiveData observer. Each call attaches a new
     * adapter and clears it before the request runs.
     */
    private fun loadTestData(){
        testAdapter= TestDataAdapter(requireActivity(),this)
        binding?.contentRecyclerView?.adapter= testAdapter
        testAdapter?.submitList(null)
        showProgressDialog(requireActivity())
        val param = JSONObject()
        param.put("user_id", userId)
        param.put("id", courseId)
        param.put("layer", "1")
        apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getTestData(PlaybackUtils.encryptAes(
            PlaybackUtils.buildDefaultIvKey(),
            PlaybackUtils.buildDefaultCipherKey(),param.toString())),"courses/exam/get_test_data")
    }

    /**
     * State "0" and "1" open the quiz web view directly, with "0" first checking the time window.
     * Any other state, including an empty one, loads the test series instructions instead. Every
     * quiz navigation passes status false, id "1" and the test id.
     */
    override fun onTestSelected(item: TestData) {
        val type=item.state
        val startDate = item.startDate
        val endDate = item.endDate
        // An empty or "0" date counts as unset. The time window is enforced only when both dates
        // are set; otherwise the test opens without any time check.
        val isStartValid=!(startDate.isEmpty() || startDate== "0")
        val isEndValid = !(endDate.isEmpty() || endDate == "0")
       if (type=="0"){
           if (isStartValid && isEndValid) {
               // Dates are epoch seconds, so they are multiplied by 1000 before being compared
               // with currentTimeMillis. Example: startDate "1000" becomes 1,000,000 ms. Before
               // the start a toast shows the formatted start time; after the end a toast says the
               // test is expired.
               if (item.startDate.toLong() * 1000L > System.currentTimeMillis()) {
                   requireActivity().showShortToast("Test Will Start At " + PlaybackUtils.formatDateTime(item.startDate.toLong() * 1000L))
               } else {
                   if (System.currentTimeMillis() > item.endDate.toLong() * 1000L) {
                       requireActivity().showShortToast("Test Is Expired")
                   } else {
                       val bundle = Bundle()
                       bundle.putBoolean("status", false)
                       bundle.putString("id", "1")
                       bundle.putString("testId", item.id)
                       findNavController()
                           .navigate(R.id.action_courseDetailsFragment_to_quizWebViewFragment, bundle)
                   }
               }
           }
           else{
               val bundle = Bundle()
               bundle.putBoolean("status", false)
               bundle.putString("id", "1")
               bundle.putString("testId", item.id)
               findNavController()
                   .navigate(R.id.action_courseDetailsFragment_to_quizWebViewFragment, bundle)
           }
        }

        else if (type=="1"){
            val bundle = Bundle()
            bundle.putBoolean("status", false)
            bundle.putString("id", "1")
            bundle.putString("testId", item.id)
            findNavController().navigate(R.id.action_courseDetailsFragment_to_quizWebViewFragment,bundle)
        }

        else{
            // Same window rule as state "0", but a valid window fetches the test series first so
            // its instructions dialog can be shown.
            if (isStartValid && isEndValid) {
                if (item.startDate.toLong() * 1000L > System.currentTimeMillis()) {
                    requireActivity().showShortToast("Test Will Start At " + PlaybackUtils.formatDateTime(item.startDate.toLong() * 1000L))
                } else {
                    if (System.currentTimeMillis() > item.endDate.toLong() * 1000L) {
                        requireActivity().showShortToast("Test Is Expired")
                    } else {
                        loadTestSeries(item.id)
                    }
                }
            }
            else{
                loadTestSeries(item.id)
            }
        }
    }

    /**
     * The response arrives in the test-series branch, which opens the instructions dialog.
     */
    private fun loadTestSeries(id:String){
        showProgressDialog(requireActivity())
        val param = JSONObject()
        param.put("user_id", userId)
        param.put("test_series_id", id)
        apiClient?.enqueueRequest(RaltarelApp.retrofit.create(ApiService::class.java).getTestSeriesById(PlaybackUtils.encryptAes(
            PlaybackUtils.buildDefaultIvKey(),
            PlaybackUtils.buildDefaultCipherKey(),param.toString())),"courses/test_series/get_test_series_with_id")
    }

    /**
     * The dialog is shown before its fields are filled; the texts are set on the same binding
     * right afterwards.
     */
    private fun showTestInstructions(testInstructionData: TestInstruction) {
        instructionBinding = QuizInstructionsBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(instructionBinding!!.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) // Full-screen
        dialog.show()
        instructionBinding?.apply {
            quizTitleTV.text= testInstructionData.testSeriesName
            numQuesValueTV.text=testInstructionData.totalQuestions
            quizTimeValueTV.text=testInstructionData.timeInMins
            marksTextValueTV.text= testInstructionData.totalMarks
            sectionValueTV.text=testInstructionData.noOfSubjects
            // Both texts filled: both sections are shown. info1 empty: only the Hindi section is
            // shown, with its heading hidden; this branch also runs when both are empty, leaving
            // empty text. Only info1 filled: only the English section is shown, with its heading
            // hidden.
            if (testInstructionData.info1.isNotEmpty() && testInstructionData.info2.isNotEmpty()){
                llEnglish.visibility = View.VISIBLE
                llHindi.visibility = View.VISIBLE
                // The flags overload of Html.fromHtml exists from API 24 (N), so older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    generalInstrValueTVHindi.text = Html.fromHtml(testInstructionData.info2, Html.FROM_HTML_MODE_COMPACT)
                    generalInstrValueTV.text = Html.fromHtml(testInstructionData.info1, Html.FROM_HTML_MODE_COMPACT)
                }
                else{
                    generalInstrValueTVHindi.text = Html.fromHtml(testInstructionData.info2)
                    generalInstrValueTV.text = Html.fromHtml(testInstructionData.info1)
                }
            }
            else if (testInstructionData.info1.isEmpty()){
                llEnglish.visibility = View.GONE
                llHindi.visibility = View.VISIBLE
                generalInstructionsTVHindi.visibility = View.GONE
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    generalInstrValueTVHindi.text = Html.fromHtml(testInstructionData.info2, Html.FROM_HTML_MODE_COMPACT)
                }
                else{
                    generalInstrValueTVHindi.text = Html.fromHtml(testInstructionData.info2)
                }
            }
            else if (testInstructionData.info1.isNotEmpty()){
                llEnglish.visibility = View.VISIBLE
                llHindi.visibility = View.GONE
                generalInstructionsTV.visibility = View.GONE
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    generalInstrValueTV.text = Html.fromHtml(testInstructionData.info1, Html.FROM_HTML_MODE_COMPACT)
                }
                else{
                    generalInstrValueTV.text = Html.fromHtml(testInstructionData.info1)
                }
            }

            // Navigation happens before dismiss. A navigation failure is caught and printed, and
            // the dialog then stays open.
            startQuizBtn.setClickListener {
                try {
                    val bundle = Bundle()
                    bundle.putBoolean("status", false)
                    bundle.putString("id", "1")
                    bundle.putString("testId", testInstructionData.id)
                    findNavController()
                        .navigate(R.id.action_courseDetailsFragment_to_quizWebViewFragment, bundle)
                    dialog.dismiss()
                }
                catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        // Clears the binding however the dialog closes, including a touch outside, which is
        // allowed above.
        dialog.setOnDismissListener {
            instructionBinding=null
        }
    }

}

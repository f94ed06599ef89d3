/*
 * Hosts one navigation graph whose start destination is chosen from the "type" extra, so a single
 * activity serves many screens such as course details, downloads, profile and quiz. onCreate reads
 * the extras, builds the graph and wires the back icon. Back presses in onBackPressed and
 * onKeyDown are then routed to the visible fragment's own exit logic. onActivityResult finishes
 * the profile photo flow by compressing the cropped image and giving its path, size and upload key
 * to ProfileFragment. As a ResponseHandler, a completed course transaction reopens this activity
 * on course details, and a message leads to a toast and logout.
 */
package com.raltarel.app.dashboard.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation

import com.raltarel.app.R
import com.raltarel.app.baseclass.BaseActivity
import com.raltarel.app.constant.logoutActivity
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.fragment.ProfileFragment
import com.raltarel.app.dashboard.fragment.QuizWebViewFragment
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment
import com.raltarel.app.dashboard.viewModel.DashboardViewModel
import com.raltarel.app.databinding.ActivityViewBinding
import com.raltarel.app.databinding.HeaderBinding
import com.raltarel.app.download.fragment.DownloadVideoPlayerFragment
import com.raltarel.app.download.fragment.DownloadedVideoFragment
import com.raltarel.app.network.interfaces.ResponseHandler
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Calendar

import org.json.JSONObject

class ViewActivity : BaseActivity(), ResponseHandler {
    lateinit var viewModel: DashboardViewModel
    /**
     * Value of the "type" extra; an empty string when absent, which setupNavigation handles the
     * same as "1".
     */
    var pageType: String = ""
    /**
     * Sent as the "id" extra when restartActivity reopens this screen.
     */
    var courseId: String? = null
    @JvmField var title: String? = null
    lateinit var navController: NavController
    lateinit var navGraph: NavGraph
    /**
     * The first fragment in its child fragment manager is treated as the visible screen in back
     * and result handling.
     */
    var navHostFragment: Fragment? = null
    /**
     * Set to null in onDestroy, so each non-null assertion on it assumes the activity has not been
     * destroyed.
     */
    var binding:ActivityViewBinding?=null
    @JvmField var headerBinding: HeaderBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityViewBinding.inflate(layoutInflater)
            setContentView(binding!!.root)
            headerBinding = HeaderBinding(binding!!.toolbarTitle)
            viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]

            viewModel.fetchFcmToken()
            // Extras are read before setupNavigation because pageType decides the start
            // destination; missing keys default to empty strings.
            intent?.extras?.let {
               pageType= it.getString("type", "")
                title= it.getString("title", "")

            }
            setupNavigation()

            // Registered only after setupNavigation, because navController is a lateinit that is
            // assigned there.
            navController.addOnDestinationChangedListener(NavDestinationListener(this))
            binding!!.backIcon.setClickListener {
                onBackPressed()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    override fun onResume() {
        super.onResume()

    }

    override fun onRestart() {
        super.onRestart()
    }
    /**
     * Makes the back icon visible and puts the given text in the toolbar.
     */
    fun setHeaderTitle(title:String,backNavigation:Boolean){
        binding!!.backIcon.visibility = View.VISIBLE
        binding!!.toolbarTitle.text = title
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The nav host's first child is taken as the current screen; only ProfileFragment results
        // are handled.
        val activeFragment =
            navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (activeFragment is ProfileFragment) {
            val currentFragment: ProfileFragment = activeFragment
            // DEFAULT_TYPE (0) means no picker action is pending, so results that arrive then are
            // ignored.
            if (currentFragment.pickerAction != DEFAULT_TYPE) {
                when (requestCode) {
                    CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                        // Only a successful crop that started from the camera or gallery request
                        // goes on to compression.
                        if (resultCode == RESULT_OK && (currentFragment.pictureSource == "PhotoCameraRequest" || currentFragment.pictureSource == "PhotoGalleryRequest")) {
                            val result = data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
                            val resultUri = result!!.b
                            try {
                                //compress the picked image to reduce the quality of high resolution pictures
                                val bm = MediaStore.Images.Media.getBitmap(
                                    currentFragment.requireActivity().contentResolver,
                                    resultUri
                                )
                                // Folder is the app-specific pictures directory, then the app
                                // name, then ProfileImage; mkdirs creates any missing levels and
                                // does nothing when they already exist.
                                val pathString =
                                    currentFragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                        .toString() + "/" + currentFragment.requireActivity().getString(R.string.app_name) + "/ProfileImage/"
                                val fileDir = File(pathString)
                                fileDir.mkdirs()
                                // Name is userId, an underscore and the current milliseconds, e.g.
                                // user 42 at 123456 ms gives "42_123456.jpg", so each pick gets a
                                // new file.
                                val dest = File(pathString + File.separator + currentFragment.userId + "_" + Calendar.getInstance().timeInMillis + ".jpg")
                                val out: OutputStream = FileOutputStream(dest)
                                // Re-encodes as JPEG at quality 60 of 100 to shrink large photos.
                                bm.compress(Bitmap.CompressFormat.JPEG, 60, out)
                                out.flush()
                                out.close()
                                currentFragment.tempImagePath = dest.absolutePath
                                // Size in KiB of the decoded bitmap's memory allocation, using
                                // integer division: 4,000,000 bytes gives "3906".
                                currentFragment.fileSize =
                                    (bm.allocationByteCount.toLong() / 1024).toString()
                                currentFragment.s3Key = "profile/" +currentFragment.userId + "/" + dest.name
                                currentFragment.requestUploadUrl()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
            }
        }
    }
    override fun onBackPressed() {
        // With nothing on the nav host's back stack the start destination is showing, so the
        // activity closes.
        val countBackStack = navHostFragment?.childFragmentManager?.backStackEntryCount ?: 0
        if (countBackStack <= 0) {
            finish()
        }else{
            when (navController.currentDestination?.id) {
                // On the video player, back toggles fullscreen through the fragment instead of
                // leaving the screen.
                R.id.videoPlayerFragment -> {
                    val activeFragment=   navHostFragment?.childFragmentManager?.fragments?.get(0)
                    if(activeFragment is VideoPlayerFragment){
                        activeFragment.toggleFullscreen()
                    }
                }
                R.id.downloadedVideoFragment -> {
                    val activeFragment=   navHostFragment?.childFragmentManager?.fragments?.get(0)
                    if(activeFragment is DownloadedVideoFragment) {
                        Navigation.findNavController(activeFragment.requireActivity() as ViewActivity, R.id.nav_host_fragment).popBackStack()
                    }
                }
                R.id.downloadVideoPlayerFragment ->{
                    val activeFragment=   navHostFragment?.childFragmentManager?.fragments?.get(0)
                    if(activeFragment is DownloadVideoPlayerFragment) {
                        // The downloaded-video player decides for itself whether to exit or go
                        // back.
                        activeFragment.exitOrGoBack()
                    }
                }
                else -> {
                    // The title bar is shown again, since the quiz screen hides it in onKeyDown,
                    // before popping.
                    binding!!.titleContainer.visibility = View.VISIBLE

                    navController.popBackStack()
                }
            }
        }


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the ACTION_DOWN of the back key is intercepted; every other key goes to the default
        // handling.
        return if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val currentFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
            // On the quiz page, back is consumed by returning true. The page's back_pressed()
            // script runs unless the web view has history and its URL contains "test_web/result",
            // in which case popBackWithResult is used.
            if(currentFragment is QuizWebViewFragment){
                binding!!.titleContainer.visibility = View.GONE
                if (!currentFragment.binding.webView.canGoBack()) {
                    currentFragment.binding.webView.evaluateJavascript("back_pressed();", null)
                } else if (currentFragment.binding.webView.url.contains("test_web/result")) {
                    currentFragment.popBackWithResult()
                } else {
                    currentFragment.binding.webView.evaluateJavascript("back_pressed();", null)
                }
                true
            }else{
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
    override fun handleResponse(responses: String?, apis: String) {
        try{
            // Only this endpoint is acted on; responses from other APIs are ignored.
            if (apis == "courses/Course/complete_course_transaction_new"){
                val jsonObject = JSONObject(responses!!)
                showShortToast(this@ViewActivity,jsonObject.optString("message"))
                restartActivity()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Reopens with type "6", which setupNavigation maps to courseDetailsFragment, carrying
     * courseId and title. CLEAR_TOP removes activities above an existing ViewActivity in the task,
     * and finish() closes this one.
     */
    fun restartActivity(){
        val intent = Intent(
           this@ViewActivity,
            ViewActivity::class.java
        )
        intent.putExtra("type", "6")
        intent.putExtra("id", courseId)
        intent.putExtra("title", title)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun handleError(errorMessage: String?, apis: String) {
        showShortToast(this@ViewActivity,errorMessage!!)
    }
    /**
     * Any message from the network layer is shown and then the user is logged out, which clears
     * preferences and opens the login screen.
     */
    override fun handleMessage(messages: String) {
        showShortToast(this@ViewActivity,messages)
        logoutActivity(this@ViewActivity)
    }

    private fun setupNavigation() {
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navGraph = navController.navInflater.inflate(R.navigation.viewnavigation)
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        // "" and "1" both start at current affairs, and "11" to "13" share the policy screen; any
        // other value keeps the graph's own start destination.
        when (pageType) {
            "" -> {
                navGraph.setStartDestination(R.id.currentAffairsNav)
            }
            "1" -> {
                navGraph.setStartDestination(R.id.currentAffairsNav)
            }
            "2" -> {
                navGraph.setStartDestination(R.id.viewAllDownloadFragment)
            }

            "3" -> {
                navGraph.setStartDestination(R.id.currentAffairItemFragment)
            }
            "4" -> {
                navGraph.setStartDestination(R.id.downloadItemFragment)
            }
            "5" -> {
                navGraph.setStartDestination(R.id.exploreTabsCourses)
            }
            "6" -> {
                navGraph.setStartDestination(R.id.courseDetailsFragment)
            }
            "7" -> {
                navGraph.setStartDestination(R.id.ourStore)
            }
            "8" -> {
                navGraph.setStartDestination(R.id.mySubscription)
            }
            "9" -> {
                navGraph.setStartDestination(R.id.myOrdersHistoryFragment)
            }
            "10" -> {
                navGraph.setStartDestination(R.id.upcomingEvent2)
            }
            "11", "12", "13" -> {
                navGraph.setStartDestination(R.id.policyFragment)
            }
            "14" -> {
                navGraph.setStartDestination(R.id.listHelpDeskFragment)
            }
            "15" -> {
                navGraph.setStartDestination(R.id.profileFragment)
            }
            "16" -> {
                navGraph.setStartDestination(R.id.notificationFragment)
            }
            "17" -> {
                // For "17", extras are added to the intent before setGraph below, so the
                // layer3Data destination receives them as arguments.
                intent.putExtra("type", "video")
                intent.putExtra("course_id", "-1")
                intent.putExtra("tileId", "-1")
                navGraph.setStartDestination(R.id.layer3Data)
            }
        }
        // intent.extras become the start destination's arguments.
        navController.setGraph(navGraph,intent.extras)
    }

  companion object{
    /**
     * Marks that ProfileFragment has no picker action pending.
     */
    const val DEFAULT_TYPE=0
  }
    override fun onDestroy() {
       // Binding is released before super.onDestroy so the destroyed view hierarchy is not kept
       // alive.
       binding=null
        super.onDestroy()

    }



}

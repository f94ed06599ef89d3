/*
 * Builds a screen with a side drawer, a bottom bar and a navigation host, and wires up network
 * calls, notification permission and in-app updates around it. onCreate inflates and checks the
 * layout, reads the stored user_data JSON, and sends a notification-count request plus a Firebase
 * access-token request when no token is stored. Replies come back to handleResponse, matched by
 * the endpoint string given to enqueueRequest. The update controller is set up in onCreate, its
 * LiveData is observed from onStart to onStop, and it is released in onDestroy.
 */
package com.raltarel.app.dashboard.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.auth.FirebaseAuth
import com.raltarel.app.R
import com.raltarel.app.baseclass.BaseActivity
import com.raltarel.app.baseclass.InAppUpdateViewModel
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.baseclass.UpdateAvailabilityHandler
import com.raltarel.app.baseclass.UpdateDownloadedHandler
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.MenuAdapter
import com.raltarel.app.dashboard.interfaces.MenuListener
import com.raltarel.app.dashboard.viewModel.DashboardViewModel
import com.raltarel.app.databinding.DashboardBinding
import com.raltarel.app.interfaces.RefreshListener
import com.raltarel.app.model.Menu
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The interface callbacks are onMenuClick for drawer rows, refresh, and handleMessage,
 * handleResponse and handleError for network replies.
 */
class DashboardActivity : BaseActivity(), MenuListener, RefreshListener,
    ResponseHandler {
    companion object {
        /**
         * The bottom-bar listener can only map the homefrgament item to this section, so
         * selectedTab, which starts here, is only ever assigned this value.
         */
        private const val SECTION_HOME = 0
    }

    private var binding: DashboardBinding? = null
    private var menuAdapter: MenuAdapter? = null
    private var selectedTab = SECTION_HOME
    private var navController: NavController? = null
    /**
     * Assigned in onCreate before the bottom-bar listener is installed, and reused by that
     * listener to reset the controller when the section changes.
     */
    private lateinit var navGraph: NavGraph
    /**
     * Created eagerly so onCreate finds it non-null when wiring the update manager; only onDestroy
     * sets it to null.
     */
    var appUpdateController: InAppUpdateViewModel? = InAppUpdateViewModel()
    /**
     * Raw JSON text of the stored user, set once in onCreate; onResume dereferences it with !!, so
     * it relies on onCreate having run first.
     */
    private var userData: String? = null
    private var viewModel: DashboardViewModel? = null
    /** The request code of the flexible update flow. */
    val updateRequestCode = 8000
    private var networkRequester: ApiClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent because the root itself becomes the content view; the cast below
        // throws ClassCastException unless the layout's root is a DrawerLayout.
        val view = layoutInflater.inflate(R.layout.activity_theme, null, false)

        // Every view of the layout is required; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appTitle = view.findViewById<TextView>(R.id.appTitle) ?: missingView(R.id.appTitle)
        val bottomNavigation =
            view.findViewById<BottomNavigationView>(R.id.bottom_nav_view) ?: missingView(R.id.bottom_nav_view)
        // The result is discarded: this lookup only makes sure the view exists, so a layout
        // without it fails here and not later.
        view.findViewById<LinearLayout>(R.id.cvrNotificationCount1) ?: missingView(R.id.cvrNotificationCount1)
        val drawerLayout = view as DrawerLayout
        view.findViewById<ImageView>(R.id.edit_Profile) ?: missingView(R.id.edit_Profile)
        view.findViewById<ImageView>(R.id.logo_header) ?: missingView(R.id.logo_header)
        val navigationContainer =
            view.findViewById<LinearLayout>(R.id.nav_headerLL) ?: missingView(R.id.nav_headerLL)
        view.findViewById<LinearLayout>(R.id.nav_headerRL) ?: missingView(R.id.nav_headerRL)
        val navRecyclerView = view.findViewById<RecyclerView>(R.id.navRV) ?: missingView(R.id.navRV)
        view.findViewById<NavigationView>(R.id.nav_view) ?: missingView(R.id.nav_view)
        val notificaionCount =
            view.findViewById<TextView>(R.id.notificaionCount) ?: missingView(R.id.notificaionCount)
        view.findViewById<ImageView>(R.id.notificationIV) ?: missingView(R.id.notificationIV)
        val notificationLL =
            view.findViewById<RelativeLayout>(R.id.notificationLL) ?: missingView(R.id.notificationLL)
        val profileEmail = view.findViewById<TextView>(R.id.profileEmail) ?: missingView(R.id.profileEmail)
        val profileImage =
            view.findViewById<CircleImageView>(R.id.profileImage) ?: missingView(R.id.profileImage)
        val profileName = view.findViewById<TextView>(R.id.profileName) ?: missingView(R.id.profileName)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: missingView(R.id.toolbar)
        view.findViewById<TextView>(R.id.vNameTV) ?: missingView(R.id.vNameTV)

        // Arguments are positional and several share a type (TextView, LinearLayout), so a swapped
        // pair would still compile; the order must match DashboardBinding's constructor.
        binding = DashboardBinding(
            drawerLayout,
            appTitle,
            bottomNavigation,
            drawerLayout,
            navigationContainer,
            navRecyclerView,
            notificaionCount,
            notificationLL,
            profileEmail,
            profileImage,
            profileName,
            toolbar,
        )

        // Must come before findNavController below, which searches this activity's content view
        // for nav_host_fragment.
        setContentView(binding!!.root)
        networkRequester = ApiClient(this)
        viewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        val prefsInstance =
            PrefsStore
                .getInstance(this)
        // With no user_data stored the string is empty, and JSONObject("") on the next line throws
        // JSONException, so a stored JSON object is a precondition for this screen.
        userData = prefsInstance.load("user_data", "").toString()
        val jsonObject = JSONObject(userData!!)
        // The body is a JSON object holding user_id, passed through PlaybackUtils.encryptAes with
        // the two default keys; the endpoint string is the tag handleResponse compares against.
        networkRequester!!.enqueueRequest(
            RaltarelApp.getApiService().getNotificationCount(
                PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),
                    JSONObject()
                        .apply {
                            // optString yields an empty string when the stored user has no id, so
                            // the request is still sent, with an empty user_id.
                            put("user_id", jsonObject.optString("id"))
                        }.toString(),
                ),
            ),
            "home/count_get_notification",
        )

        val updateToken =
            PrefsStore
                .getInstance(this)
                .load("update_force_token", "")
        // The comparison ignores case, and only the value "1" triggers fetchFcmToken; a missing
        // entry loads as "" and skips it.
        if (updateToken.equals("1", true)) {
            viewModel!!.fetchFcmToken()
        }
        val prefs =
            PrefsStore
                .getInstance(this)
        // Requested only while FIREBASE_TOKEN is empty; the body is an empty JSON object run
        // through the same encryption as the count request.
        if (prefs.load("FIREBASE_TOKEN", "").equals("")) {
            networkRequester!!.enqueueRequest(
                RaltarelApp.getApiService().getFirebaseAccessToken(
                    PlaybackUtils.encryptAes(
                        PlaybackUtils.buildDefaultIvKey(),
                        PlaybackUtils.buildDefaultCipherKey(),
                        JSONObject().toString(),
                    ),
                ),
                "firebase/get_access_token",
            )
        }
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navGraph = navController!!.navInflater.inflate(R.navigation.fragmentnavggraph)
        // The start destination is forced to homefrgament before the graph is set, and the same
        // graph object is stored so the bottom bar can reset to it.
        navGraph.setStartDestination(R.id.homefrgament)
        navController!!.setGraph(navGraph, null)
        applyNavIconTint()
        // The toggle opens and closes the drawer from the toolbar; syncState sets its icon, and
        // the setNavigationIcon call after it replaces that icon with ic_ic_menu_new while the
        // toggle's click handling stays in place.
        val toggle =
            ActionBarDrawerToggle(this, binding!!.drawerLayout, binding!!.toolbar, 0, 0)
        binding!!.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding!!.toolbar.setNavigationIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_ic_menu_new),
        )
        menuAdapter = MenuAdapter(this)
        binding!!.recyclerView.adapter = menuAdapter
        // The ids are strings that onMenuClick switches on; list order is display order, so the
        // ids do not follow it (Logout, "10", is shown last, after "9").
        val menuList =
            ArrayList<Menu>().apply {
                add(Menu("5", "Extra Videos", R.drawable.my_order))
                add(Menu("3", "My Orders", R.drawable.my_order))
                add(Menu("4", "Current Affairs", R.drawable.current_affairs))
                add(Menu("6", "Contact Us", R.drawable.support))
                add(Menu("11", "Other Payment", R.drawable.payment))
                add(Menu("7", getString(R.string.aboutus), R.drawable.about_us))
                add(Menu("8", getString(R.string.privacypolicy), R.drawable.privacy))
                add(Menu("9", getString(R.string.termsCondtion), R.drawable.terms))
                add(Menu("10", "Logout", R.drawable.logout))
            }
        menuAdapter?.submitList(menuList)
        binding?.bottomNavigation?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        binding?.bottomNavigation?.inflateMenu(R.menu.menu_bottom_nav)
        // Only the application context is given to the update manager, so the manager holds no
        // reference to this activity.
        val context = WeakReference(applicationContext).get()
        if (context != null) {
            val controller = appUpdateController
            if (controller != null) {
                // The controller is registered as the manager's listener here and must be
                // unregistered in onDestroy; the availability query result goes to
                // UpdateAvailabilityHandler together with the controller.
                val manager = AppUpdateManagerFactory.create(context)
                controller.appUpdateManager = manager
                manager?.registerListener(controller)
                controller.appUpdateManager?.getAppUpdateInfo()
                    ?.addOnSuccessListener(UpdateAvailabilityHandler(controller))
            }
        }

        // Runs only on API levels above S_V2, that is 33 and up, where POST_NOTIFICATIONS is a
        // runtime permission; -1 is not PERMISSION_GRANTED (0), so it would count as not granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            val permissionArray =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                } else {
                    -1
                }

            val permissionsToRequest = ArrayList<String>()
            if (permissionArray != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            if (permissionsToRequest.isNotEmpty()) {
                // Request code 16 is the one onRequestPermissionsResult checks before reacting.
                ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), 16)
            }
        }

        // Any item other than homefrgament returns false and is not selected. Re-selecting the
        // current section returns true without navigating; a changed section resets the controller
        // to the stored graph, which clears the back stack to the start destination.
        binding!!.bottomNavigation.setOnNavigationItemSelectedListener { btnItemId ->
            val itemId = btnItemId.itemId

            val selectedSection =
                when (itemId) {
                    R.id.homefrgament -> {
                        SECTION_HOME
                    }
                    else -> {
                        return@setOnNavigationItemSelectedListener false
                    }
                }

            if (selectedSection != selectedTab) {
                selectedTab = selectedSection
                navController?.setGraph(navGraph, null)
            }
            true
        }
        binding!!.appTitle.visibility = View.VISIBLE
        binding!!.appTitle.text = resources.getString(R.string.app_name)

        // Both header clicks open ViewActivity with a title and a string type code, as the drawer
        // rows do; only the profile click below closes the drawer first.
        binding!!.navHeaderContainer.setClickListener {
            val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
            intent.putExtra("title", getString(R.string.notification))
            intent.putExtra("type", "16")
            startActivity(intent)
        }
        binding!!.navigationContainer.setClickListener {
            closeDrawer()
            val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
            intent.putExtra("title", getString(R.string.profile))
            intent.putExtra("type", "15")
            startActivity(intent)
        }
    }

    /**
     * The drawer is closed before any action, so an id not listed here only closes it. For example
     * id "5" opens ViewActivity with the extra_videos title and type "17", and "11" hands a web
     * address to whatever app handles ACTION_VIEW.
     */
    override fun onMenuClick(menu: Menu) {
        closeDrawer()
        when (menu.id) {
            "3" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.myorder))
                intent.putExtra("type", "9")
                startActivity(intent)
            }

            "4" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.current_affairs))
                intent.putExtra("type", "1")
                startActivity(intent)
            }

            "5" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.extra_videos))
                intent.putExtra("type", "17")
                startActivity(intent)
            }

            "6" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.helpsupport))
                intent.putExtra("type", "14")
                startActivity(intent)
            }

            "7" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.aboutus))
                intent.putExtra("type", "11")
                startActivity(intent)
            }

            "8" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.privacypolicy))
                intent.putExtra("type", "12")
                startActivity(intent)
            }

            "9" -> {
                val intent = Intent(this@DashboardActivity, ViewActivity::class.java)
                intent.putExtra("title", getString(R.string.termsCondtion))
                intent.putExtra("type", "13")
                startActivity(intent)
            }

            "11" -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.learning-portal.example/custom-payment"),
                    ),
                )
            }

            "10" -> {
                // This activity is set as logoutListener before the confirmation dialog is shown,
                // so the dialog's outcome can call back into it.
                logoutListener = this
                showDialog(
                    this@DashboardActivity,
                    getString(R.string.logout_confirmation_message),
                    getString(R.string.logout),
                )
            }
        }
    }

    /**
     * super is never called, so back never finishes the activity directly: on a non-home section
     * the bar is reset to home, otherwise an exit dialog tagged "ExitApp" is shown.
     */
    override fun onBackPressed() {
        closeDrawer()
        if (selectedTab != SECTION_HOME) {
            val bottomNavigation = binding!!.bottomNavigation
            // Making the group non-exclusive lets every item be unchecked at once; exclusivity is
            // restored before the home item is selected again.
            bottomNavigation.menu.setGroupCheckable(0, true, false)
            for (i in 0 until bottomNavigation.menu.size()) {
                bottomNavigation.menu.getItem(i).isChecked = false
            }
            bottomNavigation.menu.setGroupCheckable(0, true, true)
            binding!!.bottomNavigation.selectedItemId = R.id.homefrgament
            selectedTab = SECTION_HOME
        } else {
            showDialog(this@DashboardActivity, getString(R.string.are_you_sure_you_want_to_exit), "ExitApp")
        }
    }

    override fun onResume() {
        super.onResume()
        // The header is rebuilt from the userData loaded in onCreate, not re-read from storage, so
        // changes saved while away show only after the activity is recreated. Glide shows
        // default_pic until the profile picture loads, or if it fails.
        if (userData!!.isNotEmpty()) {
            val jsonObject = JSONObject(userData!!)
            binding!!.navSubtitle.text = jsonObject.optString("name")
            binding!!.navHeaderTitle.text = jsonObject.optString("email")
            Glide.with(this).load(jsonObject.optString("profile_picture"))
                .placeholder(R.drawable.default_pic).into(binding!!.navAvatar)
        }
        // The update check is repeated on every resume; the !! argument is evaluated only when
        // getAppUpdateInfo returned a task, which already required a non-null controller.
        appUpdateController?.appUpdateManager?.getAppUpdateInfo()
            ?.addOnSuccessListener(UpdateDownloadedHandler(appUpdateController!!))
    }

    /**
     * All three observers are removed before super.onStop, matching the three added in onStart.
     */
    override fun onStop() {
        appUpdateController?.updateAvailable?.removeObservers(this)
        appUpdateController?.updateDownloaded?.removeObservers(this)
        appUpdateController?.installDownloaded?.removeObservers(this)
        super.onStop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 16) {
            // An empty result array, as when the prompt is dismissed, is treated like a denial: a
            // toast is shown and the app's notification settings are opened.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showShortToast(
                    this,
                    "Please Allow Notification Permission For Downloads And Notify Information",
                )
                val intent = Intent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(
                        Settings.EXTRA_APP_PACKAGE,
                        packageName,
                    )
                }
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
        // Observers are added on every start and all removed in onStop, so they do not pile up
        // across start cycles, and a pause without a stop adds none.
        appUpdateController?.updateAvailable?.observe(this) { appUpdateInfo ->
            appUpdateController?.appUpdateManager?.startUpdateFlowForResult(
                appUpdateController?.updateInfo?.value ?: return@observe,
                AppUpdateType.FLEXIBLE,
                this,
                updateRequestCode,
            )
        }
        // The downloaded and installDownloaded streams both show the same snackbar, and only on
        // true; false or null values are ignored.
        appUpdateController?.updateDownloaded?.observe(this) { downloaded ->
            if (downloaded == true) {
                showUpdateSnackbar()
            }
        }

        appUpdateController?.installDownloaded?.observe(this) { installed ->
            if (installed == true) {
                showUpdateSnackbar()
            }
        }
    }

    /**
     * Any message routed here is shown as a toast, and the user is then logged out.
     */
    override fun handleMessage(message: String) {
        showShortToast(this, message)
        logout(this)
    }

    /**
     * Replies are dispatched by apiName; a null apiName matches neither branch and is ignored. For
     * the count, optInt yields 0 when data is missing or not a number, so data 3 shows "3" and
     * data -2 or absent shows "0".
     */
    override fun handleResponse(
        response: String?,
        apiName: String?,
    ) {
        if (apiName.equals("home/count_get_notification")) {
            val countObject = JSONObject(response.toString())
            if (countObject.optInt("data") > 0) {
                binding!!.logoHeader.setText(countObject.optInt("data").toString())
            } else {
                binding!!.logoHeader.setText("0")
            }
        } else if (apiName.equals("firebase/get_access_token")) {
            val jsonObject = JSONObject(response.toString())
            // getJSONObject and getString throw JSONException when data or token is missing, so
            // only a reply with both reaches the emptiness check.
            val token = jsonObject.getJSONObject("data").getString("token")
            if (token == null ||
                TextUtils.isEmpty(token) ||
                token.equals("", true)
            ) {
                // An empty token shows the whole raw response as a toast and skips sign-in.
                showShortToast(this, response.toString())
            } else {
                val encodedToken =
                    jsonObject
                        .getJSONObject("data")
                        .getString("token")
                val auth = FirebaseAuth.getInstance()
                // The token is Base64-decoded with DEFAULT flags and read as UTF-8, and that text
                // is used as the Firebase custom token; the sign-in result goes to
                // FirebaseTokenListener with the auth instance and this activity.
                val decodedBytes = Base64.decode(encodedToken, Base64.DEFAULT)
                val decodedString = String(decodedBytes, Charsets.UTF_8)
                auth.signInWithCustomToken(decodedString)
                    .addOnCompleteListener(FirebaseTokenListener(auth, this))
            }
        }
    }

    override fun handleError(
        error: String?,
        apiName: String?,
    ) {
        // Errors are only shown as a toast; a null error is shown as the text "null".
        showShortToast(this, error.toString())
    }

    /**
     * The snackbar stays until it is acted on or dismissed; RESTART asks the update manager to
     * complete the downloaded update. If the manager has already been cleared, the tap does
     * nothing.
     */
    fun showUpdateSnackbar() {
        try {
            Snackbar.make(
                binding!!.rootLayout,
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE,
            ).also { snackBar ->
                snackBar.setAction("RESTART") {
                    appUpdateController?.appUpdateManager?.completeUpdate()
                }
            }.show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    /**
     * closeDrawers runs only when the start drawer is open, so closing is skipped when it is
     * already shut.
     */
    private fun closeDrawer() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawers()
        }
    }

    private fun applyNavIconTint() {
        // The negated attribute matches the unchecked state; both states map to white, so checked
        // and unchecked items look the same in icon and text color.
        val colorStateList =
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked),
                ),
                intArrayOf(
                    resources.getColor(
                        R.color.white,
                    ),
                    resources.getColor(R.color.white),
                ),
            )
        binding!!.bottomNavigation.itemIconTintList = colorStateList
        binding!!.bottomNavigation.itemTextColor = colorStateList
    }

    /**
     * A refresh request logs the user out instead of reloading data.
     */
    override fun refresh() {
        logout(this)
    }

    override fun onDestroy() {
        val controller = appUpdateController
        controller?.appUpdateManager?.unregisterListener(controller)
        // Unregistering happens before the manager reference is cleared; in the other order, the
        // listener could not be reached to unregister it. The controller lives until destroy, so
        // an update that downloads while the activity is in the background is still offered.
        appUpdateController?.appUpdateManager = null
        appUpdateController = null
        // The adapter is detached before the binding is dropped, so the RecyclerView no longer
        // references the adapter, which was built with this activity.
        binding!!.recyclerView.adapter = null
        binding = null
        super.onDestroy()
    }
}

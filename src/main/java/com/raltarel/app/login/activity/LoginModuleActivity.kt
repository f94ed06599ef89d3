/*
 * Hosts the login navigation graph in a layout with a toolbar title and back icon, and picks the
 * graph's start screen from the launching intent's extras. onCreate binds the views, inflates the
 * graph, may change its start destination, then installs it on the NavController with those same
 * extras as arguments. Every later method relies on navController, navHostFragment and binding
 * having been set there. Back presses pop the nav host's own back stack while it has entries and
 * close the activity otherwise, and setToolbarTitle is the shared way to update the toolbar.
 */
package com.raltarel.app.login.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.raltarel.app.R
import com.raltarel.app.baseclass.BaseActivity
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.viewModel.DashboardViewModel
import com.raltarel.app.databinding.CardItemBinding

@Suppress("NAME_SHADOWING")
class LoginModuleActivity : BaseActivity() {
    /**
     * Set in onCreate and cleared in onDestroy, so setToolbarTitle only works between those two
     * calls.
     */
    private var binding: CardItemBinding? = null

    lateinit var viewModel: DashboardViewModel
    private var navController: NavController? = null
    private var navGraph: NavGraph? = null
    private var isChangePass: Boolean? = null
    private var isOtpVerified = false
    private var navHostFragment: Fragment? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onBackPressed() {
        // Counts entries on the nav host's child fragment back stack. If the host fragment was not
        // found, 0 is used and the activity simply finishes.
        val backStackEntryCount = navHostFragment?.childFragmentManager?.backStackEntryCount?: DEFAULT_STATE

        // This checks the destination shown before the pop, so pressing back while on the login
        // screen resets the title and hides the back icon.
        navController!!.currentDestination?.id?.let {
            if(it == R.id.loginFragment){ setToolbarTitle(
                getString(
                    R.string.login),false) }
        }

        if (backStackEntryCount > 0) {
            navController!!.navigateUp()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login_module, null, false)
        // Binds the layout's views and fails on the first one that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val titleText = ViewBindings.findChildViewById(view, R.id.appTitle) as TextView? ?: missingView(R.id.appTitle)
        val iconImage = ViewBindings.findChildViewById(view, R.id.iv_back) as ImageView? ?: missingView(R.id.iv_back)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val root = view as RelativeLayout
        binding = CardItemBinding(root, titleText, iconImage, toolbar)
        setContentView(root)
        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // The graph is inflated by hand instead of being taken from the controller, so its start
        // destination can still be changed before setGraph.
        navController!!.navInflater.also { graphInflater ->
            navGraph = graphInflater.inflate(R.navigation.loginnavigation)
        }
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Without extras, or when isChangePass is true, the graph keeps its declared start
        // destination. Otherwise is_otp_verified picks the screen: for example, isChangePass=false
        // with is_otp_verified=true starts at OTPVerification.
        if(intent?.extras != null) {
            isChangePass = intent.extras!!.getBoolean("isChangePass", false)
            isOtpVerified = intent.extras!!.getBoolean("is_otp_verified", false)
            if (!isChangePass!!){
                if (!isOtpVerified){
                    navGraph!!.setStartDestination(R.id.loginFragment)
                }else{
                    navGraph!!.setStartDestination(R.id.OTPVerification)
                }
            }
        }
        // This must follow the start-destination choice, and the intent extras become the start
        // screen's arguments.
        navController!!.setGraph(navGraph!!, intent.extras)
        // Listen for destination changes
        val listener = LoginNavigationListener(this)
        navController!!.addOnDestinationChangedListener(listener)
        // The back icon goes through the activity's back dispatcher, so it is handled like a
        // system back press.
        binding!!.iconImage.setClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        viewModel!!.fetchFcmToken()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Sets the toolbar title and shows or hides the back icon
     */

    fun setToolbarTitle(title: String?, isBack: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon takes no room in the toolbar.
        binding!!.iconImage.visibility = if (isBack) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding!!.titleText.text = title
    }
}

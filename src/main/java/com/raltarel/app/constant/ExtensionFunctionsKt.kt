/*
 * Top-level Android helpers shared across screens: view and keyboard tweaks, connectivity and
 * developer-options checks, one app-wide progress dialog, debounced click listeners, toasts and
 * the logout sequence. The progress dialog is kept in RaltarelApp.progressDialog, so
 * showProgressDialog dismisses the previous dialog through dismissProgressDialog before it stores
 * and shows a new one. Logout signs out of Firebase and resets stuck download rows in the Room
 * database on the IO dispatcher. It then clears stored preferences and restarts at the login
 * screen. JvmName fixes the generated class name, so Java callers reach these as static methods of
 * ExtensionFunctionsKt.
 */
@file:JvmName("ExtensionFunctionsKt")

package com.raltarel.app.constant

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.UserManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.room.Room

import com.google.firebase.auth.FirebaseAuth
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.login.activity.LoginModuleActivity
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.splash.SplashScreenActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Puts the drawable on the left side at its intrinsic size and clears the other three sides, with
 * a fixed gap between drawable and text.
 */
fun TextView.setTextDrawable(imageId: Int) {
    val drawble1 = ContextCompat.getDrawable(this.context, imageId)
    this.compoundDrawablePadding = 15
    this.setCompoundDrawablesWithIntrinsicBounds(drawble1, null, null, null)
}

/**
 * Returns true at the first name whose package info resolves; a NameNotFoundException counts as
 * not installed, and an empty array gives false.
 */
fun isAnyPackageInstalled(packageNames: Array<String>, packageManager: PackageManager): Boolean {
    packageNames.forEach { packageName ->
        val isInstalled = try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (isInstalled) {
            return true // Return true if any package is found to be installed
        }
    }
    return false // Return false if no packages are installed
}

/**
 * Uses the application context, so it can be called without an activity.
 */
@SuppressLint("HardwareIds")
fun getAndroidId(): String {
    return Settings.Secure.getString(RaltarelApp.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * The window token comes from the focused view, so nothing happens when no view has focus.
 */
fun FragmentActivity.hideKeyboard() {
    val view = currentFocus
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view?.let {
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * Only a dialog that is currently showing is dismissed; a null or hidden dialog is left as is, so
 * repeated calls have no further effect.
 */
fun dismissProgressDialog() {
    val progressDialog = RaltarelApp.progressDialog
    if (progressDialog?.isShowing == true) {
        progressDialog.dismiss()
    }
}

/**
 * True only when an active network exists and reports both available and connected; no active
 * network gives false.
 */
fun FragmentActivity.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return (activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected)
}

/**
 * Developer options count as on when the global setting is non-zero and the user has no debugging
 * restriction; if the setting is absent it defaults to 1 on "eng" builds and 0 otherwise.
 */
fun Context.isDeveloperOptionsEnabled(): Boolean {
    val userManager = getSystemService(Context.USER_SERVICE) as UserManager
    val isAdbEnabled = Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (Build.TYPE == "eng") 1 else 0) != 0
    return !userManager.hasUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES) && isAdbEnabled
}

/**
 * Same test as isNetworkConnected but usable from any Context, and any exception while querying
 * gives false instead of propagating.
 */
fun Context.isInternetAvailable(): Boolean {
    try {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
    } catch (e: Exception) {
        return false
    }
}


fun logout(activity: Activity?) = logoutActivity(activity)

/**
 * user_id is read before preferences are cleared below, so the download cleanup can still filter
 * rows by the signed-in user.
 */
fun logoutActivity(activity: Activity?) {
    if (FirebaseAuth.getInstance().currentUser != null) {
        FirebaseAuth.getInstance().signOut()
    }
    val userId =
        PrefsStore.getInstance(RaltarelApp.getAppContext()).load("user_id", "").toString()
    if (activity != null) {
        // lazily create the shared database instance
        if (RaltarelDatabase.instance == null) {
            // Checked again inside the lock, so two threads racing here build only one database
            // instance.
            synchronized(RaltarelDatabase::class.java) {
                if (RaltarelDatabase.instance == null) {
                    RaltarelDatabase.instance = Room.databaseBuilder(
                        activity,
                        RaltarelDatabase::class.java,
                        RaltarelDatabase.DATABASE_NAME
                    )
                        .addMigrations(
                            RaltarelDatabase.firstMigration,
                            RaltarelDatabase.secondMigration,
                            RaltarelDatabase.thirdMigration
                        )
                        .build()
                }
            }
        }
        val db = RaltarelDatabase.instance
        if (db != null) {
            // The running download service is told to cancel everything before its rows are reset
            // below.
            if (DownloadService.isRunning) {
                try {
                    activity.startService(Intent(activity, DownloadService::class.java).setAction("cancelAll"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The query and updates run on the IO dispatcher and are not awaited, so they may
            // finish after the login screen has opened.
            CoroutineScope(Dispatchers.IO).launch {
                val videoList = db.downloadVideoDao.getDownloadedVideos(userId, DownloadService.courseId)
                videoList.forEach {
                    // Only rows stuck as "Downloading Running" at 0 percent are passed to
                    // updateDownloadStatus; rows with progress stay unchanged.
                    if (it.videoStatus == "Downloading Running" && it.percentage == 0) {
                        db.downloadVideoDao.updateDownloadStatus(it.videoId, userId, DownloadService.courseId)
                    }
                }
            }
        }
    }
    PrefsStore.getInstance(RaltarelApp.getAppContext()).prefs.edit().clear().apply()
    PrefsStore.getInstance(RaltarelApp.getAppContext()).load("user_id", "")
    PrefsStore.getInstance(RaltarelApp.getAppContext()).load("jwt", "")
    PrefsStore.getInstance(RaltarelApp.getAppContext()).load("user_data", "")
    if (activity != null) {
        val intent = Intent(activity, LoginModuleActivity::class.java)
        // CLEAR_TASK together with NEW_TASK replaces the whole task with the login screen, so back
        // cannot return to signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}

fun View.setClickListener(onClickListener: (View) -> Unit) = setClickListener(0L, onClickListener)

/**
 * The callback is wrapped in DebouncedClickListener with the given interval; the overload without
 * an interval passes 0.
 */
fun View.setClickListener(debounceInterval: Long = 0L, onClickListener: (View) -> Unit) {
    this.setOnClickListener(DebouncedClickListener(debounceInterval, onClickListener))
}

/**
 * A length of 1 shows a short toast; any other value shows a long one.
 */
fun showToastWithLength(length: Int, context: SplashScreenActivity, waite: String?) {
    if (length == 1) {
        Toast.makeText(context, waite, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, waite, Toast.LENGTH_LONG).show()
    }
}

fun showProgressDialog(activity: Activity?) {
    // Null, finishing or destroyed activities are skipped, because a dialog cannot be shown on
    // them.
    if (activity == null || activity.isDestroyed || activity.isFinishing) return
    dismissProgressDialog()
    val dialog = ProgressDialog(activity)
    // Stored before showing, so a later dismissProgressDialog can find and close this dialog.
    RaltarelApp.progressDialog = dialog
    dialog.setCancelable(false)
    dialog.show()
    // Set after show(), so the custom layout takes the place of the default progress content built
    // when the dialog first shows.
    dialog.setContentView(R.layout.progress_layout)
    dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
}

fun showShortToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

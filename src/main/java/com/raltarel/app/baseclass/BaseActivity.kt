/*
 * Shared base for the app's activities. onCreate forces light mode and sets FLAG_SECURE, which
 * keeps the window out of screenshots and non-secure displays. showDialog builds a dialog whose
 * texts and cancellability are picked by its label string, and the submit and cancel listeners act
 * on that same label. The developer-options and proxy branches open system settings with request
 * codes 10010 and 1001, and onActivityResult checks those codes only when the activity is a
 * SplashScreenActivity. The dialog binding is held in a field and cleared in onDestroy.
 */
package com.raltarel.app.baseclass

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltarel.app.R
import com.raltarel.app.constant.isDeveloperOptionsEnabled
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.interfaces.RefreshListener
import com.raltarel.app.splash.SplashCheckTask
import com.raltarel.app.splash.SplashScreenActivity

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Replaced on every showDialog call, so it only ever refers to the most recent dialog's views;
     * it is null after onDestroy.
     */
    private var binding: DialogBinding? = null
    /**
     * Its refresh() is called when the submit button is pressed on a dialog whose label is exactly
     * "Logout".
     */
    var logoutListener: RefreshListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDefaultNightMode applies to the whole process, not only to this activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Called only to obtain the Crashlytics instance; the returned value is not kept.
        FirebaseCrashlytics.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other subclasses get only the default result handling from super.
        when (this) {
            is SplashScreenActivity -> {
                when (requestCode) {
                    // back from the settings opened for developer options
                    10010 -> {
                        // Starts false so that a check that throws counts as disabled: the
                        // exception is printed, the finally block calls exitApp, and the if below
                        // is skipped.
                        var enabled = false
                        try {
                            enabled = this.isDeveloperOptionsEnabled()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            if (!enabled) exitApp()
                        }
                        if (enabled) this.handleDeveloperOptions(true)
                    }
                    // back from the settings opened to remove the proxy
                    1001 -> AsyncTask.execute(SplashCheckTask(this, 5))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to the last dialog's views so they are not held past the activity's
        // lifetime.
        binding=null
    }
    companion object {
        const val NO_FLAG = 0
    }


    /**
     * The label must equal one of the compared strings to get a special layout; any other label
     * falls through to the plain, cancelable variant. A null message leaves the description empty.
     */
    fun showDialog(context: Context, message: String?, label: String) {
        // Showing a dialog on a window that is finishing or destroyed would fail, so the call does
        // nothing in that state.
        if (!isFinishing && !isDestroyed) {
            try {
                this.binding = DialogBinding.inflateLogoutDialog(LayoutInflater.from(context))
                val dialog = Dialog(context, R.style.ThemeTransparent)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The logout variant keeps the layout's title and icon and only changes the
                // description and the button text.
                if (label == context.getString(R.string.logout)) {
                    binding?.let {
                        (binding?.descriptionText as TextView?)?.text = message
                        binding?.submitButton?.text =
                            context.resources.getString(R.string.logout)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)
                    }
                } else if (label == context.getString(R.string.change_time_title)) {
                    // The time, developer-options and proxy variants share this setup: no icon,
                    // the label as title, a settings button, and no dismissal by back press or
                    // outside touch.
                    this.binding?.let {
                        binding?.logoutIcon?.visibility = View.GONE
                        (binding?.descriptionText as TextView?)?.text = message
                        (binding?.titleText as TextView?)?.text = label
                        binding?.submitButton?.text =
                            context.resources.getString(R.string.goto_setting)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                } else if (label == resources.getString(R.string.developerOptionTxt)) {
                    this.binding?.let {
                        binding?.logoutIcon?.visibility = View.GONE
                        (binding?.descriptionText as TextView?)?.text = message
                        (binding?.titleText as TextView?)?.text = label
                        binding?.submitButton?.text =
                            context.resources.getString(R.string.goto_setting)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                } else if (label == resources.getString(R.string.RemoveProxy)) {
                    this.binding?.let {
                        binding?.logoutIcon?.visibility = View.GONE
                        (binding?.descriptionText as TextView?)?.text = message
                        (binding?.titleText as TextView?)?.text = label
                        binding?.submitButton?.text =
                            context.resources.getString(R.string.goto_setting)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                } else {
                    // The fallback sets only the message; the title and button texts stay as they
                    // are in the layout.
                    this.binding?.let {
                        (binding?.descriptionText as TextView?)?.text = message
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)
                    }
                }
                // The binding was assigned a few lines above, so it is not null here.
                dialog.setContentView(binding!!.rootLayout)
                if (!dialog.isShowing) {
                    dialog.show()
                }
                // The listeners receive the label, so each button acts on the same variant the
                // dialog was built for.
                binding?.submitButton?.setOnClickListener { DialogActionListener(dialog, label, this).invoke(it) }
                binding?.cancelButton?.setOnClickListener(
                    DialogButtonClickListener(
                        dialog,
                        label,this
                    )
                )
            } catch (e: Exception) {
                // Any failure while building or showing the dialog is printed and swallowed, and
                // no dialog appears.
                e.printStackTrace()
            }
        }
    }

    /**
     * Submit handler. It always dismisses first, then chooses an action by label. For example, the
     * developer-options label opens settings with code 10010, and onActivityResult checks that
     * code again when the user comes back.
     */
    class DialogActionListener(
        private val dialog: Dialog,
        private val label: String,
        private val activity: BaseActivity
    ) : (View) -> Unit {
        override fun invoke(it: View) {
            dialog.dismiss()
            // "Logout" and "ExitApp" are compared as literal text, not as string resources, so the
            // caller's label must match them exactly.
            if (label == "Logout") {
                activity.logoutListener?.refresh()
            } else if (label == activity.resources.getString(R.string.change_time_title)) {
                // Started without a request code, so onActivityResult does not see the return from
                // date settings.
                activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            } else if (label == activity.resources.getString(R.string.developerOptionTxt)) {
                activity.startActivityForResult(Intent(Settings.ACTION_SETTINGS), 10010)
            } else if (label == activity.resources.getString(R.string.RemoveProxy)) {
                activity.startActivityForResult(Intent(Settings.ACTION_SETTINGS), 1001)
            } else if (label == "ExitApp") {
                activity.finish()
            }
        }
    }
}

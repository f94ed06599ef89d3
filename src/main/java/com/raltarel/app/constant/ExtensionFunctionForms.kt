/*
 * Top-level wrappers, each a single call forwarding to helpers such as hideKeyboard,
 * showShortToast, showProgressDialog, setClickListener, PlaybackUtils, logoutActivity,
 * dismissProgressDialog and getAndroidId. They give those helpers the receiver or parameter shape
 * and the JVM names their callers use, so all behaviour lives in the functions they forward to.
 */
package com.raltarel.app.constant

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity

// The call forms the login screens use for the helpers in ExtensionFunctionsKt.kt.

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: FragmentActivity) = activity.hideKeyboard()

/**
 * Java callers see this function as showShortToastOn, while Kotlin callers use showShortToast.
 */
@JvmName("showShortToastOn")
fun Context.showShortToast(msg: String) = showShortToast(this, msg)

@JvmName("showProgressDialogOn")
fun Activity.showProgressDialog() = showProgressDialog(this)

/**
 * Passes a debounce interval of 0, while setDebouncedClickListener forwards the caller's own
 * interval.
 */
@JvmName("setClickListenerOn")
fun setClickListener(view: View, onClickListener: (View) -> Unit) = view.setClickListener(0L, onClickListener)

fun View.setDebouncedClickListener(debounceInterval: Long, onClickListener: (View) -> Unit) =
    setClickListener(debounceInterval, onClickListener)

fun encryptAes(secretKey: String, ivaKey: String, link: String): String =
    PlaybackUtils.encryptAes(secretKey, ivaKey, link)

fun buildDefaultIvKey(): String = PlaybackUtils.buildDefaultIvKey()

fun buildDefaultCipherKey(): String = PlaybackUtils.buildDefaultCipherKey()

@JvmName("isNetworkConnectedOf")
fun isNetworkConnected(activity: FragmentActivity) = activity.isNetworkConnected()

@JvmName("logoutFrom")
fun Activity.logout() = logoutActivity(this)

// The call forms the lesson lists (Layer3DataFragment) use.

fun Context.showToast(msg: String) = showShortToast(this, msg)

fun hideProgress() = dismissProgressDialog()

fun Activity.showProgress() = showProgressDialog(this)

fun getDeviceId(): String = getAndroidId()

/**
 * An API failure forwards to logoutActivity, so it behaves exactly like logout.
 */
fun Activity.onApiFailure() = logoutActivity(this)

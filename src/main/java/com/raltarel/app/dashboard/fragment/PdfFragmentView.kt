/*
 * Shows a remote document in a WebView through the embedded Google Docs viewer, with a moving text
 * label over it that carries the stored user's mobile number and email. onCreate reads url, title
 * and description from the arguments. onCreateView binds the layout's children into an
 * ErrorLayoutBinding. onViewCreated fills the label, configures the WebView and starts the load.
 * The WebViewClient switches between the WebView and the error text and drives the progress
 * dialog, while placeFloatingTexts moves the label every five seconds until onDestroy sets
 * destroyed.
 */
package com.raltarel.app.dashboard.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.databinding.ErrorLayoutBinding
import java.util.concurrent.ThreadLocalRandom
import org.json.JSONObject

class PdfFragmentView : Fragment() {
    private var title: String? = null
    private var url: String? = null
    private var description: String? = null
    /**
     * Filled from the stored "user_data" JSON in onViewCreated; both stay empty when nothing is
     * stored.
     */
    var mobile = ""
    var email = ""
    /**
     * Set in onDestroy and checked at the start of placeFloatingTexts, which is the only thing
     * that stops the repeating repositioning loop.
     */
    private var destroyed = false
    /**
     * Built in onCreateView and cleared in onDestroy rather than onDestroyView; every later use
     * unwraps it with !!, so those paths assume the fragment has not been destroyed.
     */
    private var binding: ErrorLayoutBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to the empty string, and with no arguments at all the fields
        // stay null; both count as empty for the description check in onViewCreated.
        arguments?.let {
            url = it.getString("url", "")
            description = it.getString("description", "")
            title = it.getString("title", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and not attached to the container,
        // because the fragment manager adds the returned root itself.
        val view: View = layoutInflater.inflate(R.layout.pdf_view, container, false)
        // Bind each required child by id; the last id tried names the missing view
        var missingId = R.id.floatingText_new
        val floatingTextNew = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.floatingText_new)
        if (floatingTextNew != null) {
            missingId = R.id.ivInfo
            val ivInfo = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.ivInfo)
            if (ivInfo != null) {
                // The root must be a RelativeLayout or this cast throws ClassCastException; the
                // same view fills both the root slot and the rlRoot slot of the binding.
                val rlRoot = view as RelativeLayout
                missingId = R.id.tvError
                val tvError = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tvError)
                if (tvError != null) {
                    missingId = R.id.tvForfloatingTextWidth
                    val tvForfloatingTextWidth =
                        androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tvForfloatingTextWidth)
                    if (tvForfloatingTextWidth != null) {
                        missingId = R.id.webView
                        val webView = androidx.viewbinding.ViewBindings.findChildViewById<WebView>(view, R.id.webView)
                        if (webView != null) {
                            this.binding = ErrorLayoutBinding(
                                rlRoot,
                                floatingTextNew,
                                ivInfo,
                                rlRoot,
                                tvError,
                                tvForfloatingTextWidth,
                                webView
                            )
                            return rlRoot
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId holds the id of the first absent
        // child; for example, a layout without ivInfo produces a message naming ivInfo's resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        // placeFloatingTexts checks destroyed before it unwraps this field, so the loop's next
        // call after this point ends without touching the binding.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be ViewActivity with its binding set, because the toolbar title is written
        // through a cast and !! on the following line.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as ViewActivity).binding!!.toolbarTitle.text = title
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        binding!!.run {

            // The stored value must be a JSON object string; an empty value skips parsing and
            // leaves mobile and email empty, while malformed text makes JSONObject throw.
            val storedUserData = PrefsStore.getInstance(requireContext()).load(
                "user_data", ""
            ).toString()
            if (storedUserData.isNotEmpty()) {
                val userData = JSONObject(storedUserData)
                mobile = userData.optString("mobile")
                email = userData.optString("email")
            }

            // Both texts are measured with UNSPECIFIED specs so they get their natural size before
            // layout. The mobile number goes in the visible label and the email in the
            // width-measuring view; placeFloatingTexts sets them the other way round, so after the
            // first move the label shows the email.
            floatingTextNew.visibility = View.VISIBLE
            floatingTextNew.text = mobile
            floatingTextNew.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            tvForfloatingTextWidth.text = email
            tvForfloatingTextWidth.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            // Only the first repositioning is scheduled here, five seconds after view creation;
            // every later one is chained from inside placeFloatingTexts.
            Handler(Looper.getMainLooper()).postDelayed({
                placeFloatingTexts()
            }, 5000)


            // The dialog is dismissed by onPageFinished once the page has a title, or by
            // onReceivedError on a main-frame failure.
            showProgressDialog(requireActivity())
            if (TextUtils.isEmpty(description))
                binding!!.ivInfo.visibility = View.GONE
            else
                binding!!.ivInfo.visibility = View.VISIBLE

            // Cache and history are cleared before the load so the viewer page is fetched anew on
            // each visit.
            webView.clearCache(true)
            webView.clearHistory()
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView.settings.run {
                javaScriptEnabled = true
                builtInZoomControls = false
                setSupportZoom(true)
                webView.settings.builtInZoomControls = true

                defaultTextEncodingName = "utf-8"
                pluginState = WebSettings.PluginState.ON
                allowFileAccess = false
                javaScriptCanOpenWindowsAutomatically
                allowUniversalAccessFromFileURLs
            }

            // The document address is percent-encoded with Uri.encode and passed as the url query
            // parameter of the embedded viewer, which renders the document.
            webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=${Uri.encode(url)}")
            webView.webViewClient = object : WebViewClient() {
                // Every navigation, including links inside the document, loads in this same
                // WebView; returning true tells WebView the request has been handled here.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    view.loadUrl(request.url.toString())
                    return true
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Callbacks can arrive after the fragment is detached, and requireActivity
                    // would throw then, so the UI work runs only while the fragment is attached.
                    if (isAdded && context != null) {
                        webView.visibility = View.VISIBLE
                        tvError.visibility = View.GONE
                        showProgressDialog(requireActivity())
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (isAdded && context != null) {
                        // Removes the first element with role toolbar from the viewer page. If no
                        // such element exists, querySelector yields null and the script fails
                        // inside the page, and onConsoleMessage swallows its console output.
                        webView.loadUrl(
                            ("javascript:(function() { "
                                    + "document.querySelector('[role=\"toolbar\"]').remove();})()")
                        )
                        // An empty title is taken to mean the viewer did not render, so the page
                        // is reloaded and the dialog stays up; this repeats with no limit for as
                        // long as the title stays empty.
                        if (view.getTitle() == "") view.reload() else dismissProgressDialog()
                    }
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    // Only the document's own failure counts; a picture or script of the page may fail
                    if (!request.isForMainFrame) return
                    // Shows the error text in place of the WebView; onPageStarted switches them
                    // back on the next load.
                    webView.visibility = View.GONE
                    tvError.visibility = View.VISIBLE
                    dismissProgressDialog()
                }
            }
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                }

                // Returning true marks every page console message as handled, so none of them are
                // logged.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    return true
                }
            }

        }

    }

    /**
     * Hides the label, then places it at a random spot inside rlRoot in a one-shot pre-draw
     * listener, after sizes are known. A background thread then sleeps five seconds and posts back
     * to make the label visible and call this method again. The loop ends only when destroyed is
     * already true at the start of a call.
     */
    fun placeFloatingTexts() {
        try{
        if (!destroyed) {
            val viewBinding = binding!!
            viewBinding.floatingTextNew.visibility = View.INVISIBLE
            viewBinding.rlRoot.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself at once, so the placement runs once per call
                        // and not on every frame.
                        viewBinding.rlRoot.viewTreeObserver.removeOnPreDrawListener(this)
                        try {
                            val playerHeight = viewBinding.rlRoot.measuredHeight
                            val playerWidth = viewBinding.rlRoot.measuredWidth
                            // X is drawn from [0, root width minus the measuring view's width),
                            // for example 0..779 for a 1080 px root and a 300 px measuring view.
                            // It falls back to 5 if the label has no width yet or does not fit. A
                            // non-positive range makes nextInt throw IllegalArgumentException;
                            // that is caught below, and the label keeps its old position.
                            val randomViewX =
                                if (viewBinding.floatingTextNew.width > 0 && (playerWidth - viewBinding.floatingTextNew.width) > 0) ThreadLocalRandom.current()
                                    .nextInt(
                                        0,
                                        playerWidth - viewBinding.tvForfloatingTextWidth.width
                                    ) else 5
                            // Y is drawn from [label height, root height minus label height),
                            // which keeps a margin one label high at the top and bottom. For
                            // example, a 1920 px root and a 60 px label give 60..1859. The same
                            // fallback of 5 applies.
                            val randomViewY =
                                if (viewBinding.floatingTextNew.height > 0 && (playerHeight - viewBinding.floatingTextNew.height) > 0) ThreadLocalRandom.current()
                                    .nextInt(
                                        viewBinding.floatingTextNew.height,
                                        playerHeight - viewBinding.floatingTextNew.height
                                    ) else 5
                            viewBinding.floatingTextNew.x = randomViewX.toFloat()
                            // The label is lifted by its own height if its bottom would pass the
                            // root's bottom edge. With the random range above, this happens only
                            // on the fallback of 5, when the label is taller than the root minus
                            // five pixels.
                            if (randomViewY + viewBinding.floatingTextNew.height > playerHeight) {
                                viewBinding.floatingTextNew.y =
                                    (randomViewY - viewBinding.floatingTextNew.height).toFloat()
                            } else {
                                viewBinding.floatingTextNew.y = randomViewY.toFloat()
                            }
                            viewBinding.floatingTextNew.text = email
                            viewBinding.tvForfloatingTextWidth.text = mobile
                        } catch (iae: IllegalArgumentException) {
                            iae.printStackTrace()
                        }
                        // Handler() takes the current thread's looper, which is the main one here
                        // because onPreDraw runs on the UI thread, so the posted block touches
                        // views on that thread.
                        val handler = Handler()
                        // Wait off the UI thread, then show the text again and move it
                        Thread {
                            try {
                                Thread.sleep(5000)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            // This block always runs after the sleep, even after the fragment is
                            // gone; the destroyed check inside placeFloatingTexts is what ends the
                            // chain.
                            handler.post {
                                viewBinding.floatingTextNew.visibility = View.VISIBLE
                                this@PdfFragmentView.placeFloatingTexts()
                            }
                        }.start()
                        // Returning true lets the current frame draw.
                        return true
                    }
                })
        }
    }catch (iae: IllegalArgumentException) {
        iae.printStackTrace()
    }
    }
    companion object{
        const val  zero = 0
    }
}

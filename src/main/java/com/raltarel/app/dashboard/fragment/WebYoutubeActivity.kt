/*
 * Plays a YouTube embed in the layout's WebView and, for some videos, shows a chat backed by
 * Firebase Realtime Database. onCreate reads Layer3VideoData from the intent extras, loads the
 * embed through loadYoutubeEmbed and then calls setupChat. setupChat loads the user's profile and
 * JWT from PrefsStore, attaches a token listener and, for videos with a chat node, sets up the
 * list; two seconds later loadFirebaseChat attaches the chat listener. Listener and helper classes
 * receive this activity and share its public fields, such as chatMessages and the database
 * references. YoutubeWebViewClient toggles the progress bar and seek controls, starts playback and
 * schedules polling once a page finishes. onDestroy writes presence, clears web data and detaches
 * each listener field that is set.
 */
package com.raltarel.app.dashboard.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.raltarel.app.baseclass.BaseActivity
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.WebViewPollingTask
import com.raltarel.app.baseclass.YTubePlayerView
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.adapter.ChatAdapter
import com.raltarel.app.databinding.ChatPlayerBinding
import com.raltarel.app.model.chat.ChatPojo
import com.raltarel.app.model.layer3Model.Layer3VideoData

import org.json.JSONObject

class WebYoutubeActivity : BaseActivity() {
    lateinit var binding: ChatPlayerBinding
    /**
     * This helper is created by loadYoutubeEmbed and is separate from binding.youtubePlayerView.
     * The seek buttons and onPageFinished act only while it is non-null, so they stay inert if its
     * construction failed.
     */
    private var youtubePlayerView: YTubePlayerView? = null

    /**
     * When this is set, onDestroy writes ServerValue.TIMESTAMP to <userId>/online under it and
     * then nulls it.
     */
    var presenceRef: DatabaseReference? = null
    var chatRef: DatabaseReference? = null
    var tokenRef: DatabaseReference? = null

    /**
     * Each query is paired with the listener field of the same prefix. onDestroy removes the
     * listener from its query only when both are set.
     */
    var userBlockQuery: DatabaseReference? = null
    var allBlockQuery: DatabaseReference? = null

    var chatAdapter: ChatAdapter? = null

    /**
     * These stay empty until setupChat reads user_data and jwt. With no stored user, userId is
     * empty and the token path ends in UserTokens/.
     */
    var userName: String = ""
    var userId: String = ""
    var profilePicture: String = ""
    var jwtToken: String = ""
    var videoData: Layer3VideoData? = null
    /**
     * These are kept so onDestroy can remove them. chatListener also acts as a flag, so
     * loadFirebaseChat attaches only one chat listener.
     */
    private var tokenListener: ChatChildEventListener?= null
    private var chatListener: YoutubeChatChildListener?= null
    /**
     * The list instance that loadFirebaseChat hands to the adapter.
     */
    var chatMessages: MutableList<ChatPojo> = mutableListOf()
    var messageKeys = ArrayList<Any>()
    var userBlockListener: ValueEventListener?= null
    var allBlockListener: ValueEventListener? = null
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras are read on every start, a recreation from saved state included, so the player and
        // the chat are set up again. An exception here is only logged, leaving the screen without
        // video.
        run {
            var videoUrl = ""
            try {
                val extras = intent.extras
                if (extras != null) {
                   videoData = extras.getParcelable<Layer3VideoData>("videoData")
                    // fileUrl is used as the YouTube video id. A missing videoData or fileUrl
                    // gives an empty id and the bare embed URL.
                    videoUrl = videoData?.fileUrl ?: ""
                    loadYoutubeEmbed(videoUrl)

                    // loadYoutubeEmbed catches its own exceptions, so setupChat still runs when
                    // the player fails to set up. A JSON error thrown inside setupChat lands in
                    // the catch below and stops chat setup at that point.
                    setupChat()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.ivSend.setClickListener {
            // Whitespace-only input counts as empty and only shows the toast. etMessage is cleared
            // only after SendChatMessageCoroutine is constructed with this activity, so the text
            // is still in the field while that constructor runs.
            if (binding.etMessage.text.toString().trim().length > 0) {
                SendChatMessageCoroutine(this)
                hideKeyboard(this)
                binding.etMessage.setText("")
            } else {
                showShortToast(this, "Please Enter Your Query")
            }
        }

            // Seek the embedded player 10 seconds back
            binding.backwrd.setClickListener {
                // The guard tests the helper field, but the script runs in
                // binding.youtubePlayerView.
                if (youtubePlayerView != null) {
                    // The script sets currentTime of the page's first video element directly, so
                    // 25 s becomes 15 s. With no video element the script fails inside the page
                    // and nothing moves.
                    binding.youtubePlayerView.loadUrl("javascript:(function() { var video = document.querySelector('video');video.currentTime = video.currentTime-10;})()")
                }

            }

        // Seek the embedded player 10 seconds forward
        binding.ffwrd.setClickListener {
                // The same guard as the back button.
                if (youtubePlayerView != null) {
                    // The same script with +10, so 25 s becomes 35 s.
                    binding.youtubePlayerView.loadUrl("javascript:(function() { var video = document.querySelector('video');video.currentTime = video.currentTime+10;})()")
                }
            }
        }

    /**
     * Loads the user and token, then decides from videoData whether the chat is shown. It must run
     * after onCreate has read videoData.
     */
    private fun setupChat() {
        val sharedPreference = PrefsStore.getInstance(this)
        val userData = sharedPreference.load("user_data", "").toString()
        if (userData.isNotEmpty()) {
            // A malformed user_data string makes JSONObject throw, which skips everything below
            // and reaches the catch in onCreate. Missing keys read as empty strings through
            // optString.
            val jsonObject = JSONObject(userData)
            userName = jsonObject.optString("name")
            userId = jsonObject.optString("id")
            profilePicture = jsonObject.optString("profile_picture")
            binding.floatingTextNew.text = jsonObject.optString("mobile")
        }
        // The JWT is read even when no user data is stored.
        jwtToken = sharedPreference.load("jwt", "").toString()
        if (videoData != null) {
            // The token listener is attached for every video, with or without a chat node, at
            // testing/UserTokens/<userId>.
            tokenRef =
                FirebaseDatabase.getInstance().reference.child("testing")
                    .child("UserTokens/$userId")
            tokenListener = ChatChildEventListener(this)
            tokenRef!!.addChildEventListener(tokenListener!!)
        }
        // The outer check needs a non-empty chatNode and either videoType "4" or isVod "1". The
        // inner check fails only for videoType "1" with isVod "1". For example, type "4" with
        // isVod "0" shows the chat. Type "1" with isVod "1" skips the list but still schedules
        // loadFirebaseChat. Type "2" with isVod "0" gets no chat at all.
        if (videoData != null && videoData?.chatNode?.isNotEmpty() == true && (videoData?.videoType == "4" || videoData?.isVod == "1")) {
            if (videoData != null && (videoData?.videoType != "1" || videoData?.isVod != "1")) {
                binding.chatLayout.visibility = View.VISIBLE
                chatAdapter = ChatAdapter(this, userId)
                val linearLayoutManager = LinearLayoutManager(this)
                // stackFromEnd starts the list at its bottom, so the latest messages are in view.
                linearLayoutManager.stackFromEnd = true
                linearLayoutManager.reverseLayout = false
                binding.recyclerView.layoutManager = linearLayoutManager
                binding.recyclerView.adapter = chatAdapter
                // Each of these three helpers is created only when the value it needs is non-null,
                // and each receives this activity.
                videoData?.videoType?.let {
                    SetYoutubeUserOnlineCoroutine(it, this)
                }
                videoData?.let {
                    UserBlockStatusCoroutine(this, it)
                }
                videoData?.let {
                    AllBlockUserCoroutine(this, it)
                }
            }
            // This runs for every video that passed the outer check, including a type "1" VOD that
            // skipped the adapter setup. The 2 s delay gives the coroutines started above time to
            // run first. A screen closed within that time attaches no chat listener.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isDestroyed) loadFirebaseChat()
            }, 2000)
        }
    }

    /**
     * Chooses the chat node and child key from videoData and attaches one
     * YoutubeChatChildListener. It runs only from the delayed post in setupChat.
     */
    private fun loadFirebaseChat() {
        if (videoData != null) {
            if (videoData!!.videoType == "4") {
                // These are case-sensitive substring matches on categoryName. Type "4" videos in
                // Fan Wall, Live Show or Masterclass use streamId; other type "4" videos use
                // vodId.
                if (videoData!!.categoryName.contains("Fan Wall") || videoData!!.categoryName.contains(
                        "Live Show"
                    ) || videoData!!.categoryName.contains("Masterclass")
                ) {
                    chatRef =
                        FirebaseDatabase.getInstance().reference.child(videoData!!.chatNode)
                            .child(videoData!!.streamId)
                } else {
                    chatRef =
                        FirebaseDatabase.getInstance().reference.child(videoData!!.chatNode)
                            .child(videoData!!.vodId)
                }
                if (chatListener == null) {
                    chatListener = YoutubeChatChildListener(this)
                    chatRef?.addChildEventListener(chatListener!!)
                }
            } else {
                // Every videoType other than "4" uses streamId.
                chatRef =
                    FirebaseDatabase.getInstance().reference.child(videoData!!.chatNode)
                        .child(videoData!!.streamId)
                if (chatListener == null) {
                    chatListener = YoutubeChatChildListener(this)
                    chatRef?.addChildEventListener(chatListener!!)
                }
            }
        }
        // chatAdapter is null in the type "1" VOD case, so nothing is submitted there.
        chatAdapter?.submitList(chatMessages)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This deletes all Web Storage data held through WebStorage for the app, not only this
        // page's data.
        WebStorage.getInstance().deleteAllData()
        // Drops pending callbacks on the helper's handler, including the WebViewPollingTask posted
        // in onPageFinished, so that task does not run after teardown.
        youtubePlayerView?.handler?.removeCallbacksAndMessages(null)
        // Clears the WebView cache, disk files included, and loads a blank page over the embed.
        binding.youtubePlayerView.clearCache(true);
        binding.youtubePlayerView.loadUrl("about:blank");
        binding.youtubePlayerView.reload();
        binding.youtubePlayerView.loadUrl("http:xxxxxxx");
        // presenceRef is nulled only when setValue does not throw. A thrown exception is logged
        // and the field is kept.
        presenceRef?.let {
            try {
                presenceRef!!.child(userId).child("online").setValue(ServerValue.TIMESTAMP)
                presenceRef = null
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        // Each listener is removed from its own reference and that reference is nulled. A listener
        // field that was never set leaves its reference untouched.
        chatListener?.let {
            chatRef?.removeEventListener(it)
            chatRef = null
        }

        tokenListener?.let {
            tokenRef?.removeEventListener(it)
            tokenRef = null
        }

        userBlockListener?.let {
            userBlockQuery?.removeEventListener(it)
            userBlockQuery = null
        }
        allBlockListener?.let {
            allBlockQuery?.removeEventListener(it)
            allBlockQuery = null
        }

        intent.extras?.let {
            it.clear()
        }
        // binding is lateinit and is left set: it is not cleared here.
    }

    /**
     * Installs YoutubeWebViewClient before loadUrl, so the first page callbacks reach it. The
     * progress bar shown here is hidden by onPageFinished or onReceivedError. Exceptions are
     * logged, and one thrown before the title line leaves videoName unset.
     */
    private fun loadYoutubeEmbed(videoId: String) {
        try {
            youtubePlayerView = YTubePlayerView(this)
            youtubePlayerView!!.setInstanceOfActivity(this)
            binding.progressBar.visibility = View.VISIBLE
            binding.youtubePlayerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            binding.youtubePlayerView.webViewClient = YoutubeWebViewClient()
            binding.youtubePlayerView.loadUrl("https://www.youtube.com/embed/$videoId")

            binding.videoName.text = videoData?.title

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The class is inner so its callbacks can read the activity's binding, videoData and
     * youtubePlayerView.
     */
    private inner class YoutubeWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Page callbacks can arrive after onDestroy. This check stops them from touching
            // binding then.
            if (!isDestroyed && !isFinishing) {
                if (!binding.progressBar.isShown) {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Returning true for every URL keeps links followed inside the page from navigating this
         * WebView. The loadUrl calls made by the code are not routed through here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!isDestroyed && !isFinishing) {
                if (binding.progressBar.isShown) {
                    binding.progressBar.visibility = View.GONE
                }
                // Seek controls appear for videoType "1" or isLive "0". For example, type "4" with
                // isLive "1" does not show them here.
                if (videoData?.videoType == "1" || videoData?.isLive == "0") {
                    binding.forwadLayout.visibility = View.VISIBLE
                }
                // Start playback by clicking the embedded player's play button
                view.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-play-button ytp-button')[0].click(); })()")

                // onPageFinished can fire for each loaded page, and each time it posts another
                // WebViewPollingTask 3 s later on the helper's handler, which onDestroy clears.
                if (youtubePlayerView != null) {
                    val player = youtubePlayerView
                    player!!.onPageLoaded(view)
                    player.handler.postDelayed(WebViewPollingTask(player, view), 3000)
                }
            }
        }

        /**
         * On a load error, the progress bar and seek controls are hidden and the page is replaced
         * with a plain text message.
         */
        override fun onReceivedError(
            view: WebView, errorCode: Int, description: String, failingUrl: String
        ) {
            if (!isDestroyed && !isFinishing) {
                if (binding.progressBar.isShown) {
                    binding.progressBar.visibility = View.GONE
                }
                binding.forwadLayout.visibility = View.GONE
                view.loadData("Please try after some time.", "text/html", "UTF-8")
            }
        }
    }

}

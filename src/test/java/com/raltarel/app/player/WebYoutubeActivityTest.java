/*
 * Robolectric tests for the YouTube lesson screen, which run against the shared BackendRule server
 * and a Firebase database. Each test starts the screen from a lesson intent and checks one
 * behaviour: the embed URL it loads, the page's forward control, chat sending, chat blocking, the
 * user's online flag, recreation, and pin display. The openChat helper builds that intent with a
 * chosen chat node. Because each test uses its own node, a block or message written in one test
 * does not reach another. The tests advance the main looper two seconds before using the chat, and
 * one test closes the screen before that point.
 */
package com.raltarel.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.dashboard.adapter.ChatAdapter;
import com.raltarel.app.dashboard.fragment.WebYoutubeActivity;
import com.raltarel.app.model.layer3Model.Layer3VideoData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebYoutubeActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theYouTubeLessonInTheListOpensTheYouTubePage() throws Exception {
        // Type "1" opens the lesson list screen whose rows are tapped below.
        com.raltarel.app.dashboard.activity.ViewActivity activity = AppScreen.openView("type", "1");
        // Gives the device a fixed ANDROID_ID before the lessons are loaded.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        AppScreen.openLessons(activity, "102", "22", "31", "Test 1");
        // The tap goes to the row's remaingTime child, not to the whole row.
        AppScreen.tap(AppScreen.requireRow(activity, com.raltarel.app.R.id.currentAffairs, "Test 1 discussion on YouTube")
                .findViewById(com.raltarel.app.R.id.remaingTime));
        // The launch happens after the tap returns, so the test polls for it; peek leaves the
        // intent queued for getNextStartedActivity to take.
        AppScreen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebYoutubeActivity.class.getName(), page.getComponent().getClassName());
        // The screen receives the lesson as a parcelable, and the test checks the video id and
        // chat node it carries.
        Layer3VideoData lesson = page.getParcelableExtra("videoData");
        assertEquals("t1-discussion", lesson.getFileUrl());
        assertEquals("live_chats", lesson.getChatNode());
    }

    @Test
    public void lessonLoadsTheEmbedSeeksChatsAndABlockHidesTheChat() throws Exception {
        AppScreen.storeSession("1");
        // The intent Layer3DataFragment builds for a type "4" lesson whose dist link is a plain video id.
        Layer3VideoData video = new Gson().fromJson("{\"id\":\"502\",\"title\":\"Current affairs live\",\"video_type\":\"4\","
                + "\"is_live\":\"0\",\"chat_node\":\"yt_chat\",\"category_name\":\"Polity\",\"stream_id\":\"s77\",\"vod_id\":\"v77\"}",
                Layer3VideoData.class);
        // The file URL is a bare video id, which the screen turns into the embed URL checked
        // below.
        video.setFileUrl("yt-502");
        ActivityController<WebYoutubeActivity> controller = Robolectric.buildActivity(WebYoutubeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebYoutubeActivity.class).putExtras(VideoPlayerTest.playerArguments(video))).setup();
        WebYoutubeActivity activity = controller.get();
        WebView page = activity.binding.youtubePlayerView;
        // The embed URL is the fixed embed prefix followed by the file URL, so "yt-502" gives
        // .../embed/yt-502.
        assertEquals("https://www.youtube.com/embed/yt-502", shadowOf(page).getLastLoadedUrl());
        assertEquals("Current affairs live", activity.binding.videoName.getText().toString());

        // The finished page is signalled by hand, because the test's WebView never loads anything;
        // the forward controls only show after this callback.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.youtube.com/embed/yt-502");
        assertEquals(View.VISIBLE, activity.binding.forwadLayout.getVisibility());
        AppScreen.tap(activity.binding.ffwrd);
        // The forward button seeks by loading a script into the page that adds 10 seconds to the
        // video's currentTime.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("video.currentTime = video.currentTime+10"));

        // The test waits the two seconds the screen needs before its chat is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.binding.etMessage.setText("Is this on the syllabus?");
        AppScreen.tap(activity.binding.ivSend);
        ChatAdapter chat = (ChatAdapter) activity.binding.recyclerView.getAdapter();
        // The message comes back through the database listener rather than being added directly,
        // so the test polls the adapter.
        AppScreen.waitFor(() -> chat.getItemCount() == 1);
        assertEquals("Is this on the syllabus?", chat.getCurrentList().get(0).getMessage());
        assertEquals("", activity.binding.etMessage.getText().toString());

        // A block flag under chat_block/all_block/<chat node> blocks the whole chat node, and the
        // screen hides blockView in response.
        FirebaseDatabase.getInstance().getReference().child("chat_block/all_block/yt_chat")
                .setValue(Collections.singletonMap("block", "1"));
        AppScreen.waitFor(() -> activity.binding.blockView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.binding.blockView.getVisibility());

        // A one-slot array lets the anonymous listener hand its value out to the test.
        Object[] online = new Object[1];
        // Presence is kept at testing/raltarel_ias_live/<chat node>/<user id>/online, and the user
        // id "1" comes from the stored session.
        FirebaseDatabase.getInstance().getReference().child("testing/raltarel_ias_live/yt_chat/1/online")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        online[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // While the screen is open, the flag is the string "true". After destroy it becomes a
        // Long, which shows that closing the screen overwrites it.
        assertEquals("true", online[0]);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(online[0] instanceof Long);
    }

    /** The screen Layer3DataFragment opens for a type "4" lesson whose chat is kept under chatNode/v77. */
    private static ActivityController<WebYoutubeActivity> openChat(String chatNode) {
        // The session user "1" is the id that block paths and message ids are matched against.
        AppScreen.storeSession("1");
        Layer3VideoData video = new Gson().fromJson("{\"id\":\"502\",\"title\":\"Current affairs live\",\"video_type\":\"4\","
                + "\"is_live\":\"0\",\"chat_node\":\"" + chatNode + "\",\"category_name\":\"Polity\",\"stream_id\":\"s77\",\"vod_id\":\"v77\"}",
                Layer3VideoData.class);
        video.setFileUrl("yt-502");
        return Robolectric.buildActivity(WebYoutubeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebYoutubeActivity.class).putExtras(VideoPlayerTest.playerArguments(video))).setup();
    }

    @Test
    public void aBlockOfTheUserInTheBlockBranchHidesTheChat() throws Exception {
        WebYoutubeActivity activity = openChat("yt_blocked").get();
        // This block is per user: chat_block/blocked_users/<chat node>/<user id>. The earlier test
        // sets the all_block branch instead.
        FirebaseDatabase.getInstance().getReference().child("chat_block/blocked_users/yt_blocked/1")
                .setValue(Collections.singletonMap("block", "1"));
        AppScreen.waitFor(() -> activity.binding.blockView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.binding.blockView.getVisibility());
    }

    @Test
    public void closedWithinTwoSecondsTheScreenTakesNoChatMessages() throws Exception {
        ActivityController<WebYoutubeActivity> controller = openChat("yt_closed");
        // The screen is destroyed before the two-second wait ends.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Messages live under <chat node>/<vod_id>, which here is yt_closed/v77.
        FirebaseDatabase.getInstance().getReference().child("yt_closed/v77").push()
                .setValue(java.util.Map.of("id", "1", "type", "android", "message", "Hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().getChatMessages().size());
    }

    @Test
    public void recreatedScreenLoadsTheVideoAndTheChatAgain() throws Exception {
        // recreate destroys the activity and builds a new one, and the new one must load the embed
        // again and show the chat layout again.
        ActivityController<WebYoutubeActivity> controller = openChat("yt_recreated").recreate();
        WebYoutubeActivity activity = controller.get();
        assertEquals("https://www.youtube.com/embed/yt-502", shadowOf(activity.binding.youtubePlayerView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.binding.chatLayout.getVisibility());
    }

    @Test
    public void aPinMeantForAnotherUserWhoseIdHoldsThisOneShowsNoPin() throws Exception {
        WebYoutubeActivity activity = openChat("yt_pins").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // pin holds "<user id>_<value>" pairs: pinned for user 11, not for this user 1.
        FirebaseDatabase.getInstance().getReference().child("yt_pins/v77").push()
                .setValue(java.util.Map.of("id", "1", "type", "android", "message", "Pinned?", "pin", "11_1,1_0"));
        // The pushed message must arrive through the listener before its row can be bound.
        AppScreen.waitFor(() -> activity.getChatAdapter().getItemCount() == 1);
        androidx.recyclerview.widget.RecyclerView rows = activity.binding.recyclerView;
        // Rows only get view holders after a measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 400);
        // The id "11" contains "1", so the pin must be matched on the whole user id; a substring
        // match would show the pin.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.raltarel.app.R.id.ivPin).getVisibility());
    }
}

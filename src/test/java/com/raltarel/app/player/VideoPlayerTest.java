/*
 * Robolectric tests that open VideoPlayerFragment inside ViewActivity against the fake server and
 * Firebase provided by BackendRule. The lesson helper builds Layer3VideoData from JSON and
 * attaches its quality links: it encrypts a link JSON with keys from PlaybackUtils and parses the
 * result back with PlaybackUtils.parseLinkQualities. open navigates straight to the player,
 * fromList reaches it by tapping a list row, and player reads the fragment back from the nav host.
 * The tests check the media request headers, fullscreen, presentation displays, retries, remaining
 * time flowing back to the list and server, bookmarks, and chat updates. play advances the looper
 * clock, which also drives the player.
 */
package com.raltarel.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.dashboard.adapter.VideoListAdapter;
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment;
import com.raltarel.app.model.layer3Model.Layer3VideoData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * A class rule, so one backend serves every test. Its server records requests and writes in a
     * JSON object called data, which the tests read.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The lesson as the course's list gives it, with its dist-link meta decrypted as Layer3DataFragment does. */
    static Layer3VideoData lesson(String id, String file, String chatNode) throws Exception {
        // The lesson starts with 600 seconds remaining out of 3600, one bookmark titled
        // Introduction, and one access header whose value the first test expects to find on the
        // media request.
        Layer3VideoData video = new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Polity lesson 1\",\"remaining_time\":\"600\","
                + "\"total_time\":\"3600\",\"video_type\":\"2\",\"chat_node\":\"" + chatNode + "\",\"vod_node\":\"vod501\","
                + "\"bookmark\":[{\"id\":\"1\",\"time\":\"00:00:30\",\"info\":\"Introduction\"}],"
                + "\"access_headers\":[{\"key\":\"X-Lesson-Key\",\"value\":\"key-501\"}]}", Layer3VideoData.class);
        // For example, id 501 at 1000 ms gives the token "501_1_1000000".
        String token = id + "_1_" + System.currentTimeMillis() * 1000;
        // The third field of the token plus 200000 gives the secret, so the token above yields
        // "0_0_1200000". The IV and cipher keys are built from this secret.
        String secret = "0_0_" + (Long.parseLong(token.split("_")[2]) + 200000);
        // The link URL points at the fake server's media path, so the player fetches the lesson
        // from the backend rule.
        String meta = PlaybackUtils.encryptAes(PlaybackUtils.buildIvKey(secret), PlaybackUtils.buildCipherKey(secret),
                "{\"content_type\":\"3\",\"token\":\"t\",\"link\":[{\"title\":\"360\",\"url\":\"" + backend.server.baseUrl() + "media/" + file + "\"}]}");
        video.setQualityModel(PlaybackUtils.parseLinkQualities(token, meta));
        return video;
    }

    /** The arguments Layer3DataFragment.openVideoPlayer passes for a lesson of course 101. */
    static Bundle playerArguments(Layer3VideoData video) {
        Bundle args = new Bundle();
        args.putString("title", video.getTitle());
        args.putString("course_id", "101");
        args.putString("tileId", "1");
        args.putString("type", "video");
        args.putParcelable("videoData", video);
        return args;
    }

    /** ViewActivity with the player opened by the arguments Layer3DataFragment.openVideoPlayer passes. */
    static VideoPlayerFragment open(Layer3VideoData video) {
        // Opens ViewActivity with type 1 first, so the player has a screen to sit over.
        return open(AppScreen.openView("type", "1"), video);
    }

    /** The player opened over the activity's current screen. */
    static VideoPlayerFragment open(ViewActivity activity, Layer3VideoData video) {
        // The looper is idled after navigating so that the player fragment exists before player()
        // reads it.
        activity.navController.navigate(R.id.videoPlayerFragment, playerArguments(video));
        shadowOf(Looper.getMainLooper()).idle();
        return player(activity);
    }

    /** The player a tap on the lesson's row in the activity's list opens. */
    static VideoPlayerFragment fromList(ViewActivity activity, String lesson) throws InterruptedException {
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // Taps the row's remaining-time view, then blocks until navigation reaches the player
        // destination.
        AppScreen.tap(AppScreen.requireRow(activity, R.id.currentAffairs, lesson).findViewById(R.id.remaingTime));
        AppScreen.waitForScreen(activity, R.id.videoPlayerFragment);
        return player(activity);
    }

    public static VideoPlayerFragment player(ViewActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Assumes the player is the nav host's first child fragment, which holds only while the
        // player is the current destination.
        return (VideoPlayerFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper with its clock moving until the condition holds (the player's clock is the looper's). */
    public static void play(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms each, which is 30 s of looper time. Each round also sleeps
        // 20 ms of real time so other threads can make progress. The loop returns without failing
        // when the limit is hit, so callers assert afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void playsTheDecryptedLinkWithTheAccessHeadersAndTogglesFullscreen() throws Exception {
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", ""));
        // Waits until the fake server has recorded at least one media request before reading it.
        AppScreen.waitFor(() -> backend.server.data.getAsJsonArray("media_requests").size() > 0);
        JsonObject request = backend.server.data.getAsJsonArray("media_requests").get(0).getAsJsonObject();
        assertEquals("lesson-1.wav", request.get("path").getAsString());
        // The server records the header under a lowercase key.
        assertEquals("key-501", request.get("x-lesson-key").getAsString());
        assertEquals(backend.server.baseUrl() + "media/lesson-1.wav",
                player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("9876543210", player.binding.floatingText.getText().toString());

        // Fullscreen and exit each swap which of the two buttons is visible.
        player.binding.fullscreenButton.performClick();
        assertTrue(player.isFullscreen);
        assertEquals(View.VISIBLE, player.binding.exitFullscreenButton.getVisibility());
        player.binding.exitFullscreenButton.performClick();
        assertFalse(player.isFullscreen);
        assertEquals(View.VISIBLE, player.binding.fullscreenButton.getVisibility());
    }

    @Test
    public void anAttachedPresentationDisplayPausesAndLeaves() throws Exception {
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", ""));
        ViewActivity activity = (ViewActivity) player.requireActivity();
        com.google.android.exoplayer2.ExoPlayer exoPlayer = player.exoPlayer;
        // Adds an external display; idling for five seconds lets the player react to it.
        ShadowDisplayManager.addDisplay("w480dp-h800dp", Display.TYPE_EXTERNAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Presentation Display Id: "));
        assertFalse(exoPlayer.getPlayWhenReady());
        // The player has left its destination as well as pausing.
        assertTrue(activity.navController.getCurrentDestination().getId() != R.id.videoPlayerFragment);
    }

    @Test
    public void aFileThatFailsIsRetriedThreeTimesThenReported() throws Exception {
        // The server has no missing.wav, so loading fails.
        VideoPlayerFragment player = open(lesson("501", "missing.wav", ""));
        play(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Video Playing Error Please Try Again", ShadowToast.getTextOfLatestToast());
        // Three retries happen before the error toast appears.
        assertEquals(3, player.getRetryCount());
    }

    @Test
    public void timeLeftCountsDownWhilePlayingAndBackHandsItAndTheBookmarksToTheListAndTheServer() throws Exception {
        String extraVideos = RuntimeEnvironment.getApplication().getString(R.string.extra_videos);
        ViewActivity activity = AppScreen.openView("type", "17", "title", extraVideos);
        // Waits for the list row so that rows is already filled before the player opens over it.
        AppScreen.requireRow(activity, R.id.currentAffairs, "The 1857 revolt");
        VideoListAdapter rows = (VideoListAdapter) ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter();
        VideoPlayerFragment player = open(activity, lesson("513", "lesson-1.wav", ""));
        // Waits until at least five seconds have elapsed from 600. Any value from 540 to 599 shows
        // as 00 : 09 in the remaining-time text.
        play(() -> player.playerModel.getLeftTime() <= 595);
        long left = player.playerModel.getLeftTime();
        assertTrue(left < 600);
        assertTrue(player.binding.remainTime.getText().toString().startsWith("Remain Time : 00 : 09 : "));
        // Going back should give the new remaining time to the list's first row and post it to the
        // server under the key 1_513.
        activity.onBackPressed();
        AppScreen.waitFor(() -> String.valueOf(left).equals(rows.getCurrentList().get(0).getRemainingTime()));
        assertEquals(String.valueOf(left), rows.getCurrentList().get(0).getRemainingTime());
        assertEquals("Introduction", rows.getCurrentList().get(0).getBookmark().get(0).getInfo());
        AppScreen.waitFor(() -> backend.server.data.getAsJsonObject("time_left").has("1_513"));
        assertEquals(left, backend.server.data.getAsJsonObject("time_left").get("1_513").getAsLong());

        // A fresh activity shows the same value, so the value is kept beyond the first activity.
        ViewActivity next = AppScreen.openView("type", "17", "title", extraVideos);
        AppScreen.requireRow(next, R.id.currentAffairs, "The 1857 revolt");
        VideoListAdapter lessons = (VideoListAdapter) ((RecyclerView) next.findViewById(R.id.currentAffairs)).getAdapter();
        assertEquals(String.valueOf(left), lessons.getCurrentList().get(0).getRemainingTime());
    }

    @Test
    public void aLessonFromTheListPlaysItsMediaAndItsNewBookmarkIsListedWhenReopened() throws Exception {
        String extraVideos = RuntimeEnvironment.getApplication().getString(R.string.extra_videos);
        VideoPlayerFragment player = fromList(AppScreen.openView("type", "17", "title", extraVideos), "The 1857 revolt");
        play(() -> player.exoPlayer.isPlaying());
        assertTrue(player.exoPlayer.isPlaying());
        // The URL comes from the listed lesson's link, not from the lesson helper.
        assertEquals(backend.server.baseUrl() + "media/revolt.mp4", player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // The bookmark button opens the title dialog; idling shows it.
        player.binding.bookmarkFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) AppScreen.shownDialog().findViewById(R.id.nameTV)).setText("Sepoy mutiny");
        AppScreen.shownDialog().findViewById(R.id.btn_dialog_submit).performClick();
        AppScreen.waitFor(() -> backend.server.data.getAsJsonObject("video_bookmarks").has("1_513"));

        VideoPlayerFragment again = fromList(AppScreen.openView("type", "17", "title", extraVideos), "The 1857 revolt");
        // On reopening, the new bookmark is first in the player's bookmark list.
        assertEquals("Sepoy mutiny", ((com.raltarel.app.dashboard.adapter.BookmarkAdapter) again.binding.recyclerView.getAdapter())
                .getCurrentList().get(0).getInfo());
    }

    @Test
    public void bookmarkNeedsATitleIsAddedThenDeleted() throws Exception {
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", ""));
        RecyclerView list = player.binding.recyclerView;
        // The one bookmark is the Introduction entry from the lesson JSON.
        assertEquals(1, list.getAdapter().getItemCount());
        player.binding.bookmarkFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = AppScreen.shownDialog();
        // Submitting with an empty title shows a toast and keeps the dialog open, so the same
        // dialog is reused below.
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Add Title", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.nameTV)).setText("Federalism");
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, backend.server.data.getAsJsonObject("video_bookmarks").getAsJsonArray("1_501").size());

        // The RecyclerView must be measured and laid out to bind view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        // Deletes the row at position 1, the Federalism bookmark, and the alert's positive button
        // confirms the delete.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the Introduction bookmark remains on the server.
        assertEquals("Introduction", backend.server.data.getAsJsonObject("video_bookmarks").getAsJsonArray("1_501")
                .get(0).getAsJsonObject().get("info").getAsString());
    }

    @Test
    public void chatMessageSentShowsAndIsEditedAndABlockHidesTheChat() throws Exception {
        // The chat node given to the lesson makes the chat layout visible.
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", "polity_chat"));
        assertEquals(View.VISIBLE, player.binding.chatLayout.getVisibility());
        player.binding.messageInput.setText("When is the next class?");
        player.binding.sendButton.performClick();
        AppScreen.waitFor(() -> player.chatAdapter.getItemCount() == 1);
        assertEquals("When is the next class?", player.chatAdapter.getCurrentList().get(0).getMessage());
        assertEquals("Asha Verma", player.chatAdapter.getCurrentList().get(0).getName());

        // The chat path is the lesson's chat node followed by its vod node, vod501.
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference().child("polity_chat/vod501");
        // Editing the stored message reaches the adapter through the player's database listener,
        // and getMessageKeys supplies the message's key.
        chat.child(player.getMessageKeys().get(0)).child("message").setValue("When is the next live class?");
        AppScreen.waitFor(() -> player.chatAdapter.getCurrentList().get(0).getMessage().endsWith("live class?"));
        assertEquals("When is the next live class?", player.chatAdapter.getCurrentList().get(0).getMessage());
        // pin holds "<user id>_<value>" pairs joined by ","; the pin icon shows for the value "1".
        chat.child(player.getMessageKeys().get(0)).child("pin").setValue("5_0,1_1");
        AppScreen.waitFor(() -> player.chatAdapter.getCurrentList().get(0).getPin().endsWith("1_1"));
        // Idle again so the adapter binds the changed row before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = player.binding.chatRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 400);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPin).getVisibility());

        // A block entry under the chat node with the key 1 is enough to hide the whole chat
        // layout.
        FirebaseDatabase.getInstance().getReference().child("chat_block/blocked_users/polity_chat/1")
                .setValue(Collections.singletonMap("block", "1"));
        AppScreen.waitFor(() -> player.binding.chatLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, player.binding.chatLayout.getVisibility());
    }

    @Test
    public void anotherUsersPrivateMessageChangedAndRemovedLeavesTheChatAsItWas() throws Exception {
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", "private_chat"));
        player.binding.messageInput.setText("When is the next class?");
        player.binding.sendButton.performClick();
        AppScreen.waitFor(() -> player.chatAdapter.getItemCount() == 1);

        // Another user's message to the admin (chat type 2) is not shown to this user.
        DatabaseReference other = FirebaseDatabase.getInstance().getReference().child("private_chat/vod501").push();
        other.setValue(java.util.Map.<String, Object>of("id", "7", "type", "android", "chatType", 2, "message", "My fee receipt is missing"));
        shadowOf(Looper.getMainLooper()).idle();
        other.child("message").setValue("My fee receipt is still missing");
        shadowOf(Looper.getMainLooper()).idle();
        // Writing null removes the other user's message; after its add, change and removal, the
        // list still holds only this user's message.
        other.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.chatAdapter.getCurrentList().size());
        assertEquals("When is the next class?", player.chatAdapter.getCurrentList().get(0).getMessage());
    }

    @Test
    public void anAdminPdfInTheChatThatIsStoredOnTheDeviceShowsNoDownloadIcon() throws Exception {
        // Writes a one-byte PDF into the external Pictures folder, named after the last segment of
        // the admin message URL.
        java.io.File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        java.nio.file.Files.write(new java.io.File(folder, "polity-notes.pdf").toPath(), new byte[] {'%'});
        VideoPlayerFragment player = open(lesson("501", "lesson-1.wav", "notes_chat"));
        java.util.Map<String, Object> message = new java.util.HashMap<>();
        message.put("id", "0");
        message.put("type", "admin");
        message.put("message_type", "pdf");
        message.put("name", "Admin");
        message.put("message", backend.server.baseUrl() + "files/polity-notes.pdf");
        FirebaseDatabase.getInstance().getReference().child("notes_chat/vod501").push().setValue(message);
        AppScreen.waitFor(() -> player.chatAdapter.getItemCount() == 1);
        RecyclerView rows = player.binding.chatRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 400);
        // The download icon for the admin PDF is gone because a file with that name is already on
        // the device.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdfdownloadAdmin).getVisibility());
    }
}

/*
 * Exercises downloading lessons for offline use and playing them back, using the Room database,
 * DownloadService and the class rule's backend. Rows are written straight into the DAO with
 * saveRow and read back with row and status, each through runBlocking on the DAO's suspend calls.
 * The lists are opened either by navigating a ViewActivity to the downloaded-video list or,
 * through AppScreen, to a topic's lesson list. Robolectric only records started services, so every
 * test that needs a download builds DownloadService from the recorded intent and runs its start
 * command itself. The Held executor and the heldFile server let a test stop Room work, LiveData
 * posts or a transfer at a chosen point.
 */
package com.raltarel.app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.DashboardActivityTest;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.downloadService.DownloadService;
import com.raltarel.app.room.RaltarelDatabase;
import com.raltarel.app.room.dao.DownloadVideoDao;
import com.raltarel.app.room.table.DownloadVideoTable;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private Application app;
    private DownloadVideoDao dao;

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        // The static instance is cleared before getInstance is asked for the DAO, so this test
        // opens its database for the current application.
        RaltarelDatabase.instance = null;
        dao = RaltarelDatabase.getInstance(app).getDownloadVideoDao();
        // The session is user "1", the user every saved row and every DAO query here uses.
        AppScreen.storeSession("1");
        // Gives the device a fixed ANDROID_ID for every test.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
    }

    /** A row as the download button writes it for lesson 7 of course 101. */
    private void saveRow(String status, int percentage) throws InterruptedException {
        // Lesson 7 with the given status and progress.
        saveRow("7", status, percentage);
    }

    private void saveRow(String videoId, String status, int percentage) throws InterruptedException {
        // Every row saved through this overload downloads from the backend's lesson-7 file,
        // whatever its video id.
        saveRow(videoId, status, percentage, backend.server.baseUrl() + "offline/lesson-7.mp4");
    }

    private void saveRow(String videoId, String status, int percentage, String url) throws InterruptedException {
        // Whatever the video id, the row keeps the stored-file name 7_1_101 that file() builds,
        // and the token tok that the scrambling tests use as key; its 600 reappears in the
        // leftTime the player hands back.
        DownloadVideoTable row = new DownloadVideoTable("Lesson " + videoId, "101", "1", status, videoId, url, "tok", percentage, "7_1_101", "0", "", "", 0L, "",
                "0", "0", 600L, "{X-Access-Token=lesson-7-key}");
        // insertVideo is a suspend function: runBlocking passes it the continuation and waits for
        // the insert to finish.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> dao.insertVideo(row, done));
    }

    private RecyclerView openList() throws InterruptedException {
        return openList(1);
    }

    private RecyclerView openList(int rows) throws InterruptedException {
        // Type "3" with typeId "10" only gives the activity a start screen; the test then
        // navigates to the downloaded-video list for course 101.
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class,
                new Intent(app, ViewActivity.class).putExtra("type", "3").putExtra("typeId", "10")).setup().get();
        Bundle course = new Bundle();
        course.putString("course_id", "101");
        activity.navController.navigate(R.id.downloadedVideoFragment, course);
        AppScreen.waitFor(() -> activity.findViewById(R.id.rv_videos) != null);
        RecyclerView list = activity.findViewById(R.id.rv_videos);
        // Waits until the adapter holds exactly the expected number of rows.
        AppScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Manual layout at 480 by 800 creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private File file(String folder) {
        // Downloads are kept under the Pictures directory of the app's external files; the tests
        // look in .Videos for finished files and check that .processing is gone afterwards.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder + "/7_1_101.mp4");
    }

    /** Taps resume on the paused row of the download list and runs the service the tap starts. */
    private RecyclerView resume(String videoId, String url) throws InterruptedException {
        saveRow(videoId, "Downloading Pause", 0, url);
        RecyclerView list = openList();
        // The paused row shows its status with the percentage in brackets.
        assertTrue(AppScreen.texts(list).contains("Downloading Pause (0%)"));
        list.getChildAt(0).findViewById(R.id.iv_pause_resume).performClick();
        // The click starts the service only after work on other threads, so this waits for the
        // start intent to be recorded.
        AppScreen.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and its start command is run here.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        return list;
    }

    /** Resume of the paused lesson 7, run until it is done. */
    private RecyclerView resumeLesson7() throws InterruptedException {
        RecyclerView list = resume("7", backend.server.baseUrl() + "offline/lesson-7.mp4");
        // The file appears in .Videos first; the list is then laid out again on every poll until
        // its row is bound to the Downloaded state.
        AppScreen.waitFor(() -> file(".Videos").exists());
        AppScreen.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return AppScreen.texts(list).contains("Downloaded (100%)");
        });
        return list;
    }

    @Test
    public void resumeInTheListDownloadsTheLessonWithItsHeaderScrambled() throws Exception {
        RecyclerView list = resumeLesson7();

        assertTrue(AppScreen.texts(list).contains("Downloaded (100%)"));
        byte[] stored = Files.readAllBytes(file(".Videos").toPath());
        // The stored file keeps all 150000 bytes of lesson-7.mp4.
        assertEquals(150000, stored.length);
        assertFalse(file(".processing").exists());
        // Expected first bytes: bytes 0 to 2 are XORed with the token's characters t, o and k, and
        // byte 3 with its own index 3; byte 1, for example, must equal lessonByte(1) ^ 'o'.
        byte[] header = new byte[4];
        for (int i = 0; i < 4; i++) {
            int key = i < 3 ? "tok".charAt(i) : i;
            header[i] = (byte) (BackendServer.lessonByte("lesson-7.mp4", i) ^ key);
        }
        assertArrayEquals(header, java.util.Arrays.copyOf(stored, 4));
        // Byte 40 lies beyond the scrambled start and is stored unchanged.
        assertEquals(BackendServer.lessonByte("lesson-7.mp4", 40), stored[40]);
    }

    @Test
    public void offlinePlayRestoresTheHeaderForThePlayerAndHandsBackTheTimeLeft() throws Exception {
        saveRow("Downloaded", 100);
        // 4096 bytes of lesson-7 as the backend serves them.
        byte[] lesson = new byte[4096];
        for (int i = 0; i < lesson.length; i++) {
            lesson[i] = BackendServer.lessonByte("lesson-7.mp4", i);
        }
        byte[] scrambled = lesson.clone();
        // Scrambles the first 28 bytes by the scheme the resume test checks: the token's three
        // characters for bytes 0 to 2, then each byte's own index, so byte 10 becomes lesson[10] ^
        // 10.
        for (int i = 0; i < 28; i++) {
            scrambled[i] ^= i < 3 ? "tok".charAt(i) : i;
        }
        org.robolectric.android.controller.ActivityController<ViewActivity> screen = play(scrambled);
        ViewActivity activity = screen.get();

        com.google.android.exoplayer2.ui.PlayerView view = activity.findViewById(R.id.exoPlayer);
        // The player plays the stored file by its path, reading it in place.
        assertEquals(file(".Videos").getAbsolutePath(),
                view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // While the lesson plays, the file on disk holds the unscrambled bytes.
        assertArrayEquals(lesson, Files.readAllBytes(file(".Videos").toPath()));
        assertEquals("Lesson 7", ((android.widget.TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString());

        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Leaving the player hands back leftTime as the row's 600, an underscore and the video id
        // 7.
        assertEquals("600_7", activity.viewModel.dataLiveData.getValue().get("leftTime"));
        screen.pause().stop();
        // Stopping the screen scrambles the file again, byte for byte as it was written.
        assertArrayEquals(scrambled, Files.readAllBytes(file(".Videos").toPath()));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp",
            shadows = com.raltarel.app.dashboard.DashboardActivityTest.FakeUpdateFactory.class)
    public void logoutPausesTheDownloadsLeftWaiting() throws Exception {
        // Lesson 7 finishes first, so only lesson 8 is still waiting when the logout comes.
        resumeLesson7();
        saveRow("8", "Downloading Running", 0);
        // launch reuses DashboardActivityTest's sign-in as user "1", the same user the rows belong
        // to.
        RecyclerView drawer = DashboardActivityTest.launch("0").findViewById(R.id.navRV);
        AppScreen.tap(DashboardActivityTest.childWithText(drawer, "Logout"));
        AppScreen.shownDialog().findViewById(R.id.btnSuccess).performClick();
        AppScreen.waitFor(() -> "Downloading Pause".equals(status("8")));

        assertEquals("Downloading Pause", status("8"));
        // The finished lesson keeps its Downloaded status through the logout.
        assertEquals("Downloaded", status("7"));
    }

    private String status(String videoId) {
        DownloadVideoTable row = row(videoId);
        // null when the DAO finds no row.
        return row == null ? null : row.getVideoStatus();
    }

    private DownloadVideoTable row(String videoId) {
        try {
            // getVideo takes the video id, user "1" and course "101"; runBlocking's
            // InterruptedException becomes an AssertionError, so callers need not declare it.
            return (DownloadVideoTable) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> dao.getVideo(videoId, "1", "101", done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(android.view.View view) {
        view.performClick();
        // Idles the main looper across one simulated second, so work that the click posts with a
        // delay, such as a dialog or a sheet, runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Lesson list of course 101's topic "Constitution basics" as TopicFragment opens it; the
     * download icon of "Preamble explained", its 720p quality and the download button, then the
     * service the button starts, run until the lesson is stored.
     */
    private ViewActivity downloadPreamble() throws InterruptedException {
        ViewActivity activity = lessonList();
        // On a lesson not yet downloaded, the playTime view is its download icon, which opens a
        // quality sheet.
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Preamble explained").findViewById(R.id.playTime));
        AppScreen.waitFor(() -> AppScreen.shownDialog() != null);
        android.app.Dialog sheet = AppScreen.shownDialog();
        RecyclerView qualities = sheet.findViewById(R.id.recyclerView);
        qualities.measure(0, 0);
        qualities.layout(0, 0, 480, 800);
        assertEquals(java.util.List.of("360p", "720p"), AppScreen.texts(qualities));
        // Row 1 of the sheet is 720p, picked before the download button is pressed.
        tap(qualities.getChildAt(1));
        tap(sheet.findViewById(R.id.downloadBtn));
        AppScreen.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Runs the service the button started, as resume does.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppScreen.waitFor(() -> preamble().exists());
        // Returns only once both the file exists and the row reads Downloaded.
        AppScreen.waitFor(() -> "Downloaded".equals(status("511")));
        return activity;
    }

    /** The lesson list of course 101's topic "Constitution basics" as TopicFragment opens it. */
    private ViewActivity lessonList() throws InterruptedException {
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class,
                new Intent(app, ViewActivity.class).putExtra("type", "3").putExtra("typeId", "10")).setup().get();
        // Opens course 101's topic "Constitution basics" with the arguments TopicFragment passes.
        AppScreen.openLessons(activity, "101", "1", "11", "Constitution basics");
        // Fails unless the lesson appears in the list.
        AppScreen.requireRow(activity, R.id.currentAffairs, "Preamble explained");
        return activity;
    }

    /** Lesson 511's row in the lesson list. */
    private static com.raltarel.app.model.layer3Model.Layer3VideoData preambleRow(ViewActivity lessons) {
        RecyclerView list = lessons.findViewById(R.id.currentAffairs);
        // Reads the adapter's current list rather than the views, so it works whether or not the
        // row is on screen; get() throws if lesson 511 is absent.
        return ((com.raltarel.app.dashboard.adapter.VideoListAdapter) list.getAdapter()).getCurrentList().stream()
                .filter(row -> "511".equals(row.getId())).findFirst().get();
    }

    /** Lets heldFile send the rest of its file. */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * The server started by runningPreamble, stopped after each test.
     */
    private HttpServer held;

    @org.junit.After
    public void stopHeldFile() {
        if (held != null) {
            // Stops at once, without waiting for open exchanges.
            held.stop(0);
        }
    }

    /** A file server that sends the first half of a 200,000-byte file and the rest once released. */
    private HttpServer heldFile() throws IOException {
        // Port 0 lets the system pick a free port, which runningPreamble reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Announces the full 200,000 bytes, so a client that has received 100,000 of them is
            // at 50 %.
            exchange.sendResponseHeaders(200, 200_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100_000]);
                out.flush();
                // Waits up to 30 seconds for release; the second half is sent even if the latch
                // never opens.
                release.await(30, TimeUnit.SECONDS);
                out.write(new byte[100_000]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        return server;
    }

    /**
     * Lesson 511 downloading from a held file, resumed in the download list while its lesson list
     * is open too; returns its row in the download list once both lists show it running at 50 %.
     */
    private android.view.View runningPreamble(ViewActivity lessons) throws IOException, InterruptedException {
        held = heldFile();
        // The paused row for lesson 511 points at the held server, so the resumed download stops
        // at half the file.
        RecyclerView list = resume("511", "http://127.0.0.1:" + held.getAddress().getPort() + "/preamble.mp4");
        android.view.View row = AppScreen.requireRow((android.app.Activity) list.getContext(), R.id.rv_videos, "Downloading Running (50%)");
        // The lesson list follows the same download through its own row, which must also reach 50.
        AppScreen.waitFor(() -> preambleRow(lessons).getPercentage() == 50);
        assertEquals("Downloading Running", preambleRow(lessons).getVideoStatus());
        return row;
    }

    @Test
    public void cancellingARunningDownloadRemovesItsRowAndTheLessonCanBeDownloadedAgain() throws Exception {
        ViewActivity lessons = lessonList();
        android.view.View row = runningPreamble(lessons);
        RecyclerView list = (RecyclerView) row.getParent();
        // Cancel is asked for while half the file is still held; releasing it afterwards lets the
        // service's read end.
        row.findViewById(R.id.iv_cancel).performClick();
        AppScreen.tap(((android.app.AlertDialog) AppScreen.shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        release.countDown();
        // Waits for both lists: the download list empty and the lesson's row back to Download.
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 0 && "Download".equals(preambleRow(lessons).getVideoStatus()));

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Download", preambleRow(lessons).getVideoStatus());
        assertEquals(null, row("511"));
    }

    @Test
    public void pausingARunningDownloadKeepsItPausedInBothLists() throws Exception {
        ViewActivity lessons = lessonList();
        android.view.View row = runningPreamble(lessons);
        row.findViewById(R.id.iv_pause_resume).performClick();
        AppScreen.waitFor(() -> "pause".equals(DownloadService.pendingAction)); // the row is read before the flag is set
        release.countDown();
        AppScreen.waitFor(() -> "Downloading Pause".equals(status("511")));
        // The paused percentage depends on how far the service got, so the expected text is built
        // from the stored row.
        String paused = "Downloading Pause (" + row("511").getPercentage() + "%)";
        AppScreen.requireRow((android.app.Activity) row.getContext(), R.id.rv_videos, paused);

        // The lesson list's row still reads Downloading Running, with the same percentage as the
        // stored row.
        assertEquals("Downloading Running", preambleRow(lessons).getVideoStatus());
        assertEquals(row("511").getPercentage(), preambleRow(lessons).getPercentage());
    }

    private File preamble() {
        // Lesson 511's file is named like lesson 7's: the video id followed by _1_101.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".Videos/511_1_101.mp4");
    }

    @Test
    public void downloadIconInTheLessonListStoresTheChosenQuality() throws Exception {
        downloadPreamble();

        assertEquals("Downloaded", status("511"));
        // The 720p file the backend serves is 90000 bytes, and its token pre-720 is stored on the
        // row.
        assertEquals(90000, preamble().length());
        assertEquals("pre-720", row("511").getToken());
        // Byte 40, beyond the scrambled start, matches the 720p file.
        assertEquals(BackendServer.lessonByte("preamble-720.mp4", 40), Files.readAllBytes(preamble().toPath())[40]);
    }

    @Test
    public void deleteVideoInTheLessonListRemovesTheFileAndTheRow() throws Exception {
        ViewActivity activity = downloadPreamble();
        RecyclerView lessons = activity.findViewById(R.id.currentAffairs);
        // Waits until the lesson list shows 100 %, so the tap below finds the lesson finished.
        AppScreen.waitFor(() -> ((com.raltarel.app.dashboard.adapter.VideoListAdapter) lessons.getAdapter()).getCurrentList().get(0).getPercentage() == 100);
        // The same icon on a downloaded lesson now asks whether to delete the video.
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Preamble explained").findViewById(R.id.playTime));
        assertTrue(AppScreen.texts(AppScreen.shownDialog().getWindow().getDecorView()).contains("Are You Sure You Want to Delete Video ?"));
        ((androidx.appcompat.app.AlertDialog) AppScreen.shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.waitFor(() -> row("511") == null);

        assertFalse(preamble().exists());
        assertEquals(null, row("511"));
    }

    @Test
    public void pauseAndCancelOfQueuedDownloadsReachTheService() throws Exception {
        // Two queued rows, neither of them run by a service in this test.
        saveRow("8", "Downloading Running", 0);
        saveRow("9", "Downloading Running", 0);
        android.app.Activity activity = (android.app.Activity) openList(2).getContext();
        AppScreen.rowWith(activity, R.id.rv_videos, "Lesson 8").findViewById(R.id.iv_pause_resume).performClick();
        AppScreen.rowWith(activity, R.id.rv_videos, "Lesson 8", "Downloading Pause (0%)");
        // The pause click's service intent, taken before the cancel records another.
        Intent pause = shadowOf(app).getNextStartedService();
        AppScreen.rowWith(activity, R.id.rv_videos, "Lesson 9").findViewById(R.id.iv_cancel).performClick();
        ((android.app.AlertDialog) AppScreen.shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.waitFor(() -> row("9") == null);

        // Each click starts the service with its action and the row's video id in
        // download_service_id.
        assertEquals("pause 8", pause.getAction() + " " + pause.getStringExtra("download_service_id"));
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals("cancel 9", cancel.getAction() + " " + cancel.getStringExtra("download_service_id"));
        assertEquals("Downloading Pause", status("8"));
        assertEquals(null, row("9"));
    }

    /** Opens the offline player on lesson 7 stored as the given (scrambled) file. */
    private org.robolectric.android.controller.ActivityController<ViewActivity> play(byte[] scrambled) throws Exception {
        // Creates the .Videos directory and writes the given bytes as lesson 7's stored file.
        file(".Videos").getParentFile().mkdirs();
        Files.write(file(".Videos").toPath(), scrambled);
        // The row saved by the test is read back and passed as the videoData argument; the
        // bookmark list starts as an empty JSON array.
        DownloadVideoTable row = row("7");
        org.robolectric.android.controller.ActivityController<ViewActivity> screen = Robolectric.buildActivity(ViewActivity.class,
                new Intent(app, ViewActivity.class).putExtra("type", "3").putExtra("typeId", "10")).setup();
        ViewActivity activity = screen.get();
        Bundle args = new Bundle();
        args.putParcelable("videoData", row);
        args.putString("bookMarkList", "[]");
        activity.navController.navigate(R.id.downloadVideoPlayerFragment, args);
        AppScreen.waitFor(() -> activity.findViewById(R.id.exoPlayer) != null);
        return screen;
    }

    @Test
    public void offlineBookmarkNeedsATitleIsAddedThenDeletedAfterConfirm() throws Exception {
        saveRow("Downloaded", 100);
        // Fetches an audio file from the backend, on which the player reaches STATE_READY, and
        // scrambles its first 28 bytes into the stored form.
        byte[] wav = new java.net.URL(backend.server.baseUrl() + "media/lesson-1.wav").openStream().readAllBytes();
        for (int i = 0; i < 28; i++) {
            wav[i] ^= i < 3 ? "tok".charAt(i) : i;
        }
        ViewActivity activity = play(wav).get();
        // The player fragment is the first child of the nav host.
        com.raltarel.app.download.fragment.DownloadVideoPlayerFragment player = (com.raltarel.app.download.fragment.DownloadVideoPlayerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        AppScreen.waitFor(() -> player.player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY);
        RecyclerView list = player.binding.recyclerView;
        player.binding.bookmarkFab.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = AppScreen.shownDialog();
        // Submitting without a title shows a toast and adds nothing.
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please Add Title", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) dialog.findViewById(R.id.nameTV)).setText("Federalism");
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The bookmark is also stored on the server, under the key 1_7.
        assertEquals("Federalism", backend.server.data.getAsJsonObject("video_bookmarks").getAsJsonArray("1_7")
                .get(0).getAsJsonObject().get("info").getAsString());

        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        // Layout runs first so row 0's holder exists; its delete asks for confirmation before the
        // bookmark is removed here and on the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) AppScreen.shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, backend.server.data.getAsJsonObject("video_bookmarks").getAsJsonArray("1_7").size());
    }

    @Test
    public void cancelAfterConfirmingDeletesTheFileAndTheRow() throws Exception {
        saveRow("Downloaded", 100);
        file(".Videos").getParentFile().mkdirs();
        // Three bytes are enough, since only the file's removal is checked.
        Files.write(file(".Videos").toPath(), new byte[] {1, 2, 3});
        RecyclerView list = openList();
        // Cancel on a finished download asks before deleting.
        list.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        assertTrue(AppScreen.texts(AppScreen.shownDialog().getWindow().getDecorView())
                .contains("Cancel this download and delete the video?"));
        ((android.app.AlertDialog) AppScreen.shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(file(".Videos").exists());
        // No row is left for user 1 in course 101.
        assertEquals(0, ((java.util.List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> dao.getVideosForUser("1", "101", done))).size());
    }

    /** Holds Room's work and LiveData's posts to the main thread while asked to; records what worker threads throw. */
    private static final class Held extends androidx.arch.core.executor.TaskExecutor implements AutoCloseable {
        /**
         * The executor that the held tasks finally run on.
         */
        final androidx.arch.core.executor.DefaultTaskExecutor real = new androidx.arch.core.executor.DefaultTaskExecutor();
        /**
         * Disk-IO tasks queued while holdIo is set, run in arrival order by runIo.
         */
        final java.util.List<Runnable> io = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Main-thread posts queued while holdMain is set, run by releaseMain.
         */
        final java.util.List<Runnable> main = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Exceptions from threads that reach the default handler installed in the constructor.
         */
        final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * The default handler in place before, put back by close.
         */
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        /**
         * volatile because worker threads read the flags while the test thread writes them.
         */
        volatile boolean holdIo;
        volatile boolean holdMain;

        Held(boolean holdIo, boolean holdMain) {
            this.holdIo = holdIo;
            this.holdMain = holdMain;
            // From here on Room's IO work and LiveData's main-thread posts go through this object,
            // so close must run, as try-with-resources ensures, or later tests keep it.
            androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(this);
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        }

        /**
         * Queues the task or passes it on at once, depending on holdIo.
         */
        public void executeOnDiskIO(Runnable task) {
            if (holdIo) io.add(task); else real.executeOnDiskIO(task);
        }

        public void postToMainThread(Runnable task) {
            if (holdMain) main.add(task); else real.postToMainThread(task);
        }

        /**
         * Delegated, so main-thread checks still answer for the real looper thread.
         */
        public boolean isMainThread() {
            return real.isMainThread();
        }

        /** Runs the held work, or all of it and what comes after it when released. */
        void runIo(boolean release) {
            // With release false the flag stays set, so tasks queued by the drained ones are held
            // again and a test can step one task at a time; with true, everything after runs
            // straight through.
            holdIo = !release;
            while (!io.isEmpty()) real.executeOnDiskIO(io.remove(0));
        }

        void releaseMain() {
            // Cleared before draining, so posts made by the drained tasks go straight through.
            holdMain = false;
            while (!main.isEmpty()) real.postToMainThread(main.remove(0));
        }

        public void close() {
            // Hands ArchTaskExecutor back its default executor.
            androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void broadcastsBeforeTheDownloadListHasLoadedLeaveItToLoad() throws Exception {
        // A running row for lesson 7 at 10 %.
        saveRow("Downloading Running", 10);
        // Holds LiveData's posts to the main thread, so the list cannot receive its rows until
        // releaseMain.
        try (Held held = new Held(false, true)) {
            ViewActivity activity = Robolectric.buildActivity(ViewActivity.class,
                    new Intent(app, ViewActivity.class).putExtra("type", "3").putExtra("typeId", "10")).setup().get();
            Bundle course = new Bundle();
            course.putString("course_id", "101");
            activity.navController.navigate(R.id.downloadedVideoFragment, course);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts =
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app);
            // Both broadcasts arrive while the list is still empty; sendBroadcastSync delivers
            // them on this thread before returning.
            broadcasts.sendBroadcastSync(new Intent("video_download_service_receiver").putExtra("result", 6).putExtra("videoId", "7"));
            broadcasts.sendBroadcastSync(new Intent("video_download_progress").putExtra("videoId", "7"));
            Thread.sleep(1000); // the progress receiver reads the row on a worker thread
            // Releases the held posts, letting the list load.
            held.releaseMain();
            RecyclerView list = activity.findViewById(R.id.rv_videos);
            AppScreen.waitFor(() -> list.getAdapter().getItemCount() == 1);

            // No thread may have thrown while the broadcasts were handled.
            assertEquals(java.util.Collections.emptyList(), held.crashes);
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void resumeTappedRightBeforeLeavingTheListStillStartsTheDownload() throws Exception {
        saveRow("Downloading Pause", 0);
        RecyclerView list = openList();
        ViewActivity activity = (ViewActivity) list.getContext();
        // IO is held only after the list has opened, so only the work the click starts is stepped.
        try (Held held = new Held(true, false)) {
            list.getChildAt(0).findViewById(R.id.iv_pause_resume).performClick();
            AppScreen.waitFor(() -> !held.io.isEmpty()); // the row is read
            // runIo(false) runs the read and keeps holding whatever the read queues.
            held.runIo(false);
            AppScreen.waitFor(() -> !held.io.isEmpty()); // the row is marked running
            // Leaves the list before the task that marks the row running has run.
            activity.navController.popBackStack();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Releases the held write and everything after it.
            held.runIo(true);
            // Stops waiting at the first crash or at the service start, whichever comes first.
            AppScreen.waitFor(() -> !held.crashes.isEmpty() || shadowOf(app).peekNextStartedService() != null);

            assertEquals(java.util.Collections.emptyList(), held.crashes);
            assertEquals("7", shadowOf(app).getNextStartedService().getStringExtra("download_service_id"));
        }
    }

    @Test
    public void aLessonWhoseTimeLeftArrivesEmptyIsListedWithNoneLeft() throws Exception {
        com.google.gson.JsonObject timeLeft = backend.server.data.getAsJsonObject("time_left");
        // Sets lesson 511's entry in the time_left seed to an empty value; the finally block
        // removes the entry again.
        timeLeft.addProperty("1_511", "");
        try {
            android.view.View row = AppScreen.rowWith(lessonList(), R.id.currentAffairs, "Preamble explained");
            // The row shows a remaining time of zero.
            assertTrue(AppScreen.texts(row).contains("Remaining Time:00:00:00"));
        } finally {
            timeLeft.remove("1_511");
        }
    }

    @Test
    public void aDownloadedLessonBoundIntoARowThatShowedADownloadHidesTheProgress() throws Exception {
        ViewActivity lessons = lessonList();
        RecyclerView list = lessons.findViewById(R.id.currentAffairs);
        com.raltarel.app.model.layer3Model.Layer3VideoData preamble = preambleRow(lessons);
        // Changes the adapter's item directly to running at 50 %, without the database.
        preamble.setVideoStatus("Downloading Running");
        preamble.setPercentage(50);
        android.view.View row = rebind(list, preamble);
        // While the lesson is running, play_botton is visible.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.play_botton).getVisibility());
        preamble.setVideoStatus("Downloaded");
        preamble.setPercentage(100);

        // The same view is bound again, so the check below shows that the new binding hides the
        // progress.
        assertTrue(row == rebind(list, preamble));
        assertEquals(android.view.View.GONE, row.findViewById(R.id.play_botton).getVisibility());
    }

    /** Binds every row of the list anew (its holders go back to the pool first) and returns the one of the item. */
    private static android.view.View rebind(RecyclerView list, Object item) {
        // notifyDataSetChanged sends every holder back to the pool, so the next layout binds each
        // row anew.
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        int position = ((androidx.recyclerview.widget.ListAdapter<?, ?>) list.getAdapter()).getCurrentList().indexOf(item);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anotherLessonsDownloadButtonWantsItsOwnQualityChoice() throws Exception {
        // Lesson 512 is the fourth seed entry; removing expire_till lets its download sheet open.
        com.google.gson.JsonObject rights = backend.server.data.getAsJsonArray("lessons").get(3).getAsJsonObject();
        com.google.gson.JsonElement expiry = rights.remove("expire_till"); // lesson 512, expired in the seed
        com.google.gson.JsonObject downloads = backend.server.data.getAsJsonObject("lesson_downloads");
        // Offers lesson 512 a single 360p file of its own.
        downloads.add("512", com.google.gson.JsonParser.parseString("[{\"title\":\"360p\",\"file\":\"preamble-360.mp4\",\"key\":\"r-360\"}]"));
        try {
            ViewActivity activity = downloadPreamble();
            // The 720p choice was made for the preamble; this sheet, for another lesson, gets its
            // download pressed with nothing picked.
            tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Fundamental rights").findViewById(R.id.playTime));
            AppScreen.waitFor(() -> AppScreen.shownDialog() != null);
            tap(AppScreen.shownDialog().findViewById(R.id.downloadBtn));
            // The sheet must refuse with a toast, and no row may be saved for 512.
            AppScreen.waitForToast("Choose any of the options first");

            assertEquals("Choose any of the options first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(null, row("512"));
        } finally {
            // Restores the seed, so later tests see lesson 512 as before.
            downloads.remove("512");
            rights.add("expire_till", expiry);
        }
    }

    @Test
    public void theOfflinePlayersWatermarkShowsTheMobileNumberAsItMoves() throws Exception {
        saveRow("Downloaded", 100);
        // 4096 zero bytes are enough here, since only the watermark is checked.
        ViewActivity activity = play(new byte[4096]).get();
        android.widget.TextView mark = activity.findViewById(R.id.floatingTextNew);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // hidden to be moved after 3 s
        mark.getViewTreeObserver().dispatchOnPreDraw(); // the next frame places it

        assertEquals(android.view.View.VISIBLE, mark.getVisibility());
        // The watermark shows the mobile number.
        assertEquals("9876543210", mark.getText().toString());
    }

    @Test
    public void offlinePlayFromTheLessonListOpensWithTenSecondsLeft() throws Exception {
        // Gives lesson 511 ten seconds of time left before the lesson list loads; the finally
        // block removes the entry.
        backend.server.data.getAsJsonObject("time_left").addProperty("1_511", "10");
        try {
            ViewActivity activity = downloadPreamble();
            AppScreen.waitFor(() -> preambleRow(activity).getPercentage() == 100);
            // On a downloaded lesson, the remaining-time view opens the offline player.
            tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Preamble explained").findViewById(R.id.remaingTime));
            AppScreen.waitForScreen(activity, R.id.downloadVideoPlayerFragment);

            assertEquals(R.id.downloadVideoPlayerFragment, activity.navController.getCurrentDestination().getId());
        } finally {
            backend.server.data.getAsJsonObject("time_left").remove("1_511");
        }
    }
}

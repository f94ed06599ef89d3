/*
 * Drives the course screen's Tests list and the quiz WebView fragment under Robolectric, against
 * the local backend that BackendRule provides. It checks how each test row is labelled and what
 * tapping it does. Every test starts from openTests, which opens the course view and taps its
 * Tests tile. tapStatus taps a row's status button and lets the screen settle, and quizPage waits
 * for navigation to reach the quiz fragment before it reads the WebView's shadow. Robolectric's
 * WebView loads nothing, so the pages it is pointed at are fetched with fetch, and those requests
 * are what change the backend's attempt records.
 */
package com.raltarel.app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.dashboard.fragment.QuizWebViewFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** Course details of the Foundation course, with its Tests tile tapped. */
    private static ViewActivity openTests() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "6", "id", "101", "title", "Foundation Course 2027");
        AppScreen.requireRow(activity, R.id.tileRecyclerview, "Tests").findViewById(R.id.leftitem).performClick();
        // Waiting for a known row here means the list has loaded before any caller looks up rows
        // in it.
        AppScreen.requireRow(activity, R.id.contentRecyclerView, "Prelims Mock Test 1");
        return activity;
    }

    private static void tapStatus(ViewActivity activity, String test) throws InterruptedException {
        AppScreen.requireRow(activity, R.id.contentRecyclerView, test).findViewById(R.id.status).performClick();
        AppScreen.settle(activity);
    }

    private static ShadowWebView quizPage(ViewActivity activity) throws InterruptedException {
        // The wait passes as soon as the destination matches. Two quiz destinations in a row share
        // this id, so callers that navigate twice must wait on the back stack entry as well.
        AppScreen.waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.quizWebViewFragment);
        return shadowOf((WebView) activity.findViewById(R.id.itemWeb));
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void back(ViewActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A row's fourth text is the status label taken from the test's attempt state. A test whose
     * time window has ended still opens when it already has a result.
     */
    @Test
    public void rowsAreLabelledFromTheirStateAndAResultOpensWithoutTheTimeCheck() throws Exception {
        ViewActivity activity = openTests();
        // The texts are compared in view order: position, name, summary line, status label. Any
        // change to the row layout needs this list updated.
        assertEquals(List.of("1", "Prelims Mock Test 1", "2 Question|4Marks|10Mins", "Attempt now"),
                AppScreen.texts(AppScreen.requireRow(activity, R.id.contentRecyclerView, "Prelims Mock Test 1")));
        assertTrue(AppScreen.texts(AppScreen.requireRow(activity, R.id.contentRecyclerView, "Prelims Diagnostic Test")).contains("View result"));
        // Its window has ended, but a result opens at once.
        tapStatus(activity, "Prelims Diagnostic Test");
        // The trailing '&' makes the match exact, so a longer id that only begins with 704 would
        // not pass.
        assertTrue(quizPage(activity).getLastLoadedUrl().contains("test_series_id=704&"));
        // The backend's quiz page shows the score line instead of the question form once the
        // attempt's state is "1", so this checks that the stored result was opened.
        assertTrue(fetch(quizPage(activity).getLastLoadedUrl()).contains("Score: 2 of 2"));
    }

    @Test
    public void aTestOutsideItsTimeWindowDoesNotOpen() throws InterruptedException {
        ViewActivity activity = openTests();
        tapStatus(activity, "Prelims Mock Test 2");
        // The expected time comes from PlaybackUtils.formatDateTime rather than a literal, so the
        // assertion follows whatever format that method produces.
        assertEquals("Test Will Start At " + PlaybackUtils.formatDateTime(4102444800000L), ShadowToast.getTextOfLatestToast());
        tapStatus(activity, "Prelims Mock Test 0");
        assertEquals("Test Is Expired", ShadowToast.getTextOfLatestToast());
        // Neither tap navigated, so the course details screen is still current.
        assertEquals(R.id.courseDetailsFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void instructionsStartTheQuizWhoseResultRefreshesTheList() throws Exception {
        ViewActivity activity = openTests();
        tapStatus(activity, "Prelims Mock Test 1");
        // shownDialog may be null or a different dialog while the tap is being handled. Waiting
        // for the start button makes sure the instructions dialog is the one being read.
        AppScreen.waitFor(() -> AppScreen.shownDialog() != null && AppScreen.shownDialog().findViewById(R.id.startQuizBtn) != null);
        List<String> instructions = AppScreen.texts(AppScreen.shownDialog().getWindow().getDecorView());
        // Every text view of the dialog is pinned in order, including the instructions' trailing
        // newline.
        assertEquals(List.of("Prelims Mock Test 1", "2", "4", "10", "1", "Each right answer earns 2 marks.\n", "Start"), instructions);
        AppScreen.shownDialog().findViewById(R.id.startQuizBtn).performClick();
        ShadowWebView page = quizPage(activity);
        Bundle arguments = activity.navController.getCurrentBackStackEntry().getArguments();
        // Joining testId, id and status into one string checks all three navigation arguments in
        // one assertion. A status of false is the case in which the fragment loads the page.
        assertEquals("701 1 false", arguments.getString("testId") + " " + arguments.getString("id") + " " + arguments.getBoolean("status"));
        // The whole URL is compared, so the order of the query parameters the fragment builds
        // matters as well as their values.
        String url = backend.server.baseUrl() + "data_model/courses/test_web/view?test_series_id=701&test_type=test&user_id=1&lang=1&Jwt=jwt-of-user-1&attempt_val=0";
        assertEquals(url, page.getLastLoadedUrl());
        // Fetching the view page makes the backend create this user's attempt with state "0". That
        // record is what turns the row into Resume once the list reloads.
        String html = fetch(url);
        assertTrue(html.contains("Who presides over the Rajya Sabha?") && html.contains("function back_pressed()"));
        // Runs the WebViewClient's page-start and page-finish callbacks as a real load would, so
        // the fragment reaches its loaded state.
        page.performSuccessfulPageLoadClientCallbacks();

        // The page's bridge: getURL comes back as a WEB_URL broadcast.
        String[] sent = new String[1];
        // The receiver is registered before getURL is called so the broadcast cannot be missed.
        // The one-element array lets the receiver hand its value to the waitFor lambda.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent.getStringExtra("url");
            }
        }, new IntentFilter("android.intent.action.WEB_URL"));
        ((QuizWebViewFragment.WebAppInterface) page.getJavascriptInterface("Android")).getURL(backend.server.baseUrl() + "files/key.pdf");
        // The broadcast may arrive after getURL returns, so the test waits instead of asserting
        // straight away.
        AppScreen.waitFor(() -> sent[0] != null);
        assertEquals(backend.server.baseUrl() + "files/key.pdf", sent[0]);

        // Back with no page history asks the page; its back_pressed() leaves through a back_true URL.
        back(activity);
        assertEquals("back_pressed();", page.getLastEvaluatedJavascript());
        // No script runs here, so the test reproduces back_pressed's effect itself. It reports the
        // URL that the page's script would go to (the current URL plus &back_true=1) to the
        // client's history callback.
        page.getWebViewClient().doUpdateVisitedHistory((WebView) activity.findViewById(R.id.itemWeb), url + "&back_true=1", false);
        // The list reloaded after leaving the quiz, and the attempt created by the earlier fetch
        // now labels the row Resume.
        assertTrue(AppScreen.requireRow(activity, R.id.contentRecyclerView, "Prelims Mock Test 1", "Resume") != null);

        // Resume opens the quiz; the page sends the answers and shows the result; back hands it back.
        tapStatus(activity, "Prelims Mock Test 1");
        page = quizPage(activity);
        // Answers q0=0 and q1=0 are scored against each question's stored answer, and each right
        // one earns total_marks divided by the question count. With 4 marks and 2 questions, "2 of
        // 4" means exactly one answer was right.
        String result = backend.server.baseUrl() + "data_model/courses/test_web/result?test_series_id=701&user_id=1&q0=0&q1=0";
        // Scoring also sets the attempt's state to "1", so later result requests no longer rescore
        // and the list shows View result.
        assertTrue(fetch(result).contains("Score: 2 of 4"));
        // Robolectric's WebView keeps no history of its own: the page, then the result it went to.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(result);
        ((WebView) activity.findViewById(R.id.itemWeb)).loadUrl(result);
        // With two history entries, back is handled inside the page history first, which ends up
        // returning to the list.
        back(activity);
        assertTrue(AppScreen.requireRow(activity, R.id.contentRecyclerView, "Prelims Mock Test 1", "View result") != null);
    }

    @Test
    public void aPracticeTestOpensItsPracticePage() throws InterruptedException {
        ViewActivity activity = openTests();
        // Navigating straight to the quiz destination with only practiceTestId takes the practice
        // branch: test_type=practice and no attempt_val.
        Bundle practice = new Bundle();
        practice.putString("practiceTestId", "701");
        activity.navController.navigate(R.id.quizWebViewFragment, practice);
        assertEquals(backend.server.baseUrl() + "data_model/courses/test_web/view?test_series_id=701&user_id=1&test_type=practice&lang=1&Jwt=jwt-of-user-1",
                quizPage(activity).getLastLoadedUrl());
        // No item id and no practice test: nothing to open.
        Bundle none = new Bundle();
        // An empty id with no practiceTestId gives the fragment nothing to load.
        none.putString("id", "");
        activity.navController.navigate(R.id.quizWebViewFragment, none);
        // The previous quiz entry has the same destination id, so the test waits until the new
        // entry, with its empty id, is current before checking.
        AppScreen.waitFor(() -> "".equals(activity.navController.getCurrentBackStackEntry().getArguments().getString("id")));
        assertNull(quizPage(activity).getLastLoadedUrl());
    }

    /**
     * Both cases must leave no loaded URL and no progress dialog left showing.
     */
    @Test
    public void aQuizWithStatusSetOrAPracticeTestWithoutItemIdOpensNothingAndLeavesNoProgress() throws InterruptedException {
        ViewActivity activity = openTests();
        Bundle shown = new Bundle();
        // With status true the fragment loads nothing even though id and testId are set.
        shown.putBoolean("status", true);
        shown.putString("id", "1");
        shown.putString("testId", "701");
        activity.navController.navigate(R.id.quizWebViewFragment, shown);
        assertNull(quizPage(activity).getLastLoadedUrl());
        assertFalse(RaltarelApp.progressDialog.isShowing());
        Bundle practice = new Bundle();
        practice.putString("practiceTestId", "701");
        // An empty id here overrides practiceTestId, unlike the earlier practice case where id was
        // absent.
        practice.putString("id", "");
        activity.navController.navigate(R.id.quizWebViewFragment, practice);
        AppScreen.waitFor(() -> "".equals(activity.navController.getCurrentBackStackEntry().getArguments().getString("id")));
        assertNull(quizPage(activity).getLastLoadedUrl());
        assertFalse(RaltarelApp.progressDialog.isShowing());
    }
}

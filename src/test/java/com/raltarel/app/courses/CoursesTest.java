/*
 * Robolectric tests of the course screens in ViewActivity, run against one backend server that the
 * class rule shares across all tests. Each test opens ViewActivity with extras that choose a
 * screen type, taps rows found by their texts, and checks navigation arguments, prices and toasts.
 * open puts empty fragments at the purchase and player destinations, and tap waits for the
 * progress dialog after a click. showOnlyRow forces a RecyclerView to reuse a row. Tests that
 * change the server's data restore it, because the server lives for the whole class.
 */
package com.raltarel.app.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment;
import com.raltarel.app.model.Basic;
import com.raltarel.app.model.EmiPricesItem;
import com.raltarel.app.model.layer3Model.Layer3VideoData;
import com.raltarel.app.player.VideoPlayerTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * There is one server for the whole class, so data a test changes is seen by later tests
     * unless it is restored.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** ViewActivity with the extras it passes on as arguments (key, value, ...). */
    private static ViewActivity open(String... extras) {
        // A fixed secure ANDROID_ID is written before the activity starts, so every opened
        // activity sees the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ViewActivity activity = AppScreen.openView(extras);
        // The purchase screen and the player belong to other issues: a plain fragment stands at
        // their destinations, so these tests see what the course screens hand them.
        for (int id : new int[]{R.id.coursePurchaseFragment, R.id.videoPlayerFragment}) {
            ((FragmentNavigator.Destination) activity.navController.getGraph().findNode(id)).setClassName(Fragment.class.getName());
        }
        return activity;
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        // A click that starts a request can show RaltarelApp.progressDialog, so this waits until
        // that dialog is absent or hidden before the test goes on.
        AppScreen.waitFor(() -> RaltarelApp.progressDialog == null || !RaltarelApp.progressDialog.isShowing());
    }

    private static Bundle arguments(ViewActivity activity) {
        // These are the arguments the current destination was opened with, as navigation passed
        // them.
        return activity.navController.getCurrentBackStackEntry().getArguments();
    }

    private static String text(ViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exploreListsTheCoursesOfItsTypeAndOpensCourseDetails() throws InterruptedException {
        ViewActivity activity = open("type", "5", "typeId", "2");
        // Waits for the list to fill before its items are counted.
        AppScreen.rowWith(activity, R.id.currentAffairs, "Prelims Test Series");
        RecyclerView list = activity.findViewById(R.id.currentAffairs);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Essay Batch 2025"));
        AppScreen.waitForScreen(activity, R.id.courseDetailsFragment);
        // The tapped row's course id reaches course details as the id argument.
        assertEquals("203", arguments(activity).getString("id"));
        // A course without content yet: its details, with no tiles.
        RecyclerView tiles = activity.findViewById(R.id.tileRecyclerview);
        // The tile adapter is only set once the details load, so waiting for it avoids reading an
        // empty list too early.
        AppScreen.waitFor(() -> tiles.getAdapter() != null);
        assertEquals("Essay Batch 2025", text(activity, R.id.courseName));
        assertEquals(0, tiles.getAdapter().getItemCount());
    }

    @Test
    public void exploreShowsADecimalPriceAndAValidityOfTensOfDays() throws InterruptedException {
        // This is the third entry of extra_courses in the server's data. It is changed in place,
        // so the finally block restores its selling price for later tests.
        com.google.gson.JsonObject essay = backend.server.data.getAsJsonArray("extra_courses").get(2).getAsJsonObject();
        essay.addProperty("course_sp", "1999.50");
        try {
            ViewActivity activity = open("type", "5", "typeId", "2");
            View row = AppScreen.requireRow(activity, R.id.currentAffairs, "Essay Batch 2025");
            // The price keeps both decimals and sits between the rupee sign and " /-".
            assertEquals("\u20b9 1999.50 /-", ((TextView) row.findViewById(R.id.price)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.validityText).getVisibility());
            assertEquals("Validity 30 days", ((TextView) row.findViewById(R.id.validityText)).getText().toString());
        } finally {
            essay.addProperty("course_sp", "1999");
        }
    }

    @Test
    public void aDemoRowReusedForAVideoDropsThePdfIcon() throws InterruptedException {
        ViewActivity activity = open("type", "6", "id", "101", "title", "Foundation Course 2027");
        // Opens the Demo tile's content list by tapping its left part.
        tap(AppScreen.rowWith(activity, R.id.tileRecyclerview, "Demo").findViewById(R.id.leftitem));
        // The notes row's height becomes the list height, so exactly one row fits.
        int height = AppScreen.requireRow(activity, R.id.contentRecyclerView, "Demo: sample notes").getHeight();
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        // The PDF row at position 1 is shown first, so its holder, which has an icon set, is the
        // one reused next.
        showOnlyRow(list, height, 1);
        assertTrue(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.parentLayout)).getDrawable() != null);
        // Position 0 is a video, and its row reuses that holder, which must clear the icon it had.
        View reused = showOnlyRow(list, height, 0);
        assertEquals("Demo: how the course works", ((TextView) reused.findViewById(R.id.relativeLayout)).getText().toString());
        assertNull(((android.widget.ImageView) reused.findViewById(R.id.parentLayout)).getDrawable());
    }

    /** Lays the list out one row high at the position, every row bound again, the row shown last reused first. */
    public static View showOnlyRow(RecyclerView list, int height, int position) {
        // With no view cache, a row scrolled off goes to the recycled pool and is rebound, instead
        // of staying bound to its old position.
        list.setItemViewCacheSize(0);
        // Marks every shown row as changed, so each one is bound again at the next layout.
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(position);
        // Measures exactly 480 wide and one row high; the assert below fails if rows are shorter
        // and two of them fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    @Test
    public void storeSwitchesBetweenCoursesAndProducts() throws InterruptedException {
        ViewActivity activity = open("type", "7");
        AppScreen.rowWith(activity, R.id.currentAffairs, "Polity Crash Course");
        // myAccess switches the list to products, and store switches it back to courses.
        tap(activity.findViewById(R.id.myAccess));
        AppScreen.rowWith(activity, R.id.currentAffairs, "Map Workbook");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter().getItemCount());
        tap(activity.findViewById(R.id.store));
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Foundation Course 2027"));
        AppScreen.waitForScreen(activity, R.id.courseDetailsFragment);
        // Course 101 still reaches course details after switching back from products.
        assertEquals("101", arguments(activity).getString("id"));
    }

    @Test
    public void storeProductOpensItsDetails() throws InterruptedException {
        ViewActivity activity = open("type", "7");
        AppScreen.rowWith(activity, R.id.currentAffairs, "Polity Crash Course");
        tap(activity.findViewById(R.id.myAccess));
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Map Workbook"));
        AppScreen.waitForScreen(activity, R.id.courseDetailsFragment);
        // The price is filled in after the details load, so the test waits for the product's price
        // before asserting.
        AppScreen.waitFor(() -> "\u20b9 399 /-".equals(text(activity, R.id.price)));
        assertEquals("\u20b9 399 /-", text(activity, R.id.price));
        assertEquals("Map Workbook", text(activity, R.id.courseName));
    }

    @Test
    public void mySubscriptionRefusesBlockedAndExpiredCoursesAndOpensAPurchasedOne() throws InterruptedException {
        ViewActivity activity = open("type", "8");
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Ethics Workshop"));
        // Blocked and expired rows stay in the list and answer with toasts; only the purchased one
        // navigates.
        AppScreen.waitForToast("Your access to this course is blocked. Please contact support.");
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Essay Batch 2025"));
        AppScreen.waitForToast("Your Course has been Expired....");
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Prelims Test Series"));
        AppScreen.waitForScreen(activity, R.id.courseDetailsFragment);
        // Purchased: no buy bar and no demo tile.
        AppScreen.rowWith(activity, R.id.tileRecyclerview, "Videos");
        assertEquals(View.GONE, activity.findViewById(R.id.buyNowLayout).getVisibility());
        // There is a single tile, Videos, with no Demo tile for a bought course.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.tileRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void paidCourseShowsPriceAndEmiAndBuysInFullOrByTheChosenPlan() throws InterruptedException {
        ViewActivity activity = open("type", "6", "id", "101", "title", "Foundation Course 2027");
        // The Demo tile showing up is taken as the sign that the details have loaded, before price
        // and validity are read.
        AppScreen.rowWith(activity, R.id.tileRecyclerview, "Demo");
        assertEquals("\u20b9 17999 /-", text(activity, R.id.price));
        assertEquals("Validity 365 days", text(activity, R.id.validityText));
        assertEquals("Full payment", text(activity, R.id.buyNow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emi).getVisibility());

        // Full payment navigates to purchase with the course and no EMI item.
        tap(activity.findViewById(R.id.buyNow));
        AppScreen.waitForScreen(activity, R.id.coursePurchaseFragment);
        assertEquals("101", ((Basic) arguments(activity).getParcelable("courseDetails")).getId());
        assertNull(arguments(activity).getParcelable("emiPricesItem"));

        // Going back rebuilds the details views, so the test waits for the emi view before tapping
        // it.
        activity.navController.popBackStack();
        AppScreen.waitFor(() -> activity.findViewById(R.id.emi) != null);
        tap(activity.findViewById(R.id.emi));
        // The EMI dialog lists the full price as Rs.17999, and btnSuccess confirms the plan shown.
        View dialog = AppScreen.shownDialog().getWindow().getDecorView();
        assertTrue(AppScreen.texts(dialog).contains("Rs.17999"));
        tap(dialog.findViewById(R.id.btnSuccess));
        AppScreen.waitForScreen(activity, R.id.coursePurchaseFragment);
        // The chosen plan's EMI amount, 9000, reaches purchase inside emiPricesItem.
        assertEquals("9000", ((EmiPricesItem) arguments(activity).getParcelable("emiPricesItem")).getEmiMrp());
    }

    @Test
    public void freeCourseEnrolsAndBlockedCourseRefusesItsTiles() throws InterruptedException {
        ViewActivity activity = open("type", "6", "id", "201", "title", "Polity Crash Course");
        AppScreen.rowWith(activity, R.id.tileRecyclerview, "Videos");
        assertEquals("Free", text(activity, R.id.price));
        assertEquals("Add to my subscription", text(activity, R.id.buyNow));
        // A free course enrols at once: a toast appears and then the buy bar hides.
        tap(activity.findViewById(R.id.buyNow));
        AppScreen.waitForToast("Course added to your subscription.");
        AppScreen.waitFor(() -> activity.findViewById(R.id.buyNowLayout) != null
                && activity.findViewById(R.id.buyNowLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.buyNowLayout).getVisibility());

        // This is a second activity in the same test; openView stores the session again.
        ViewActivity blocked = open("type", "6", "id", "202", "title", "Ethics Workshop");
        // The blocked course still lists its tiles, but opening one is refused with a toast.
        tap(AppScreen.rowWith(blocked, R.id.tileRecyclerview, "Videos").findViewById(R.id.leftitem));
        AppScreen.waitForToast("Your access to this course is blocked. Please contact support.");
    }

    @Test
    public void demoVideoGoesToThePlayerAndDemoPdfOpensTheViewer() throws InterruptedException {
        // After open, this test puts the real VideoPlayerFragment back at the player destination
        // that open had replaced.
        ViewActivity activity = open("type", "6", "id", "101", "title", "Foundation Course 2027");
        ((FragmentNavigator.Destination) activity.navController.getGraph().findNode(R.id.videoPlayerFragment)).setClassName(VideoPlayerFragment.class.getName());
        tap(AppScreen.rowWith(activity, R.id.tileRecyclerview, "Demo").findViewById(R.id.leftitem));
        tap(AppScreen.rowWith(activity, R.id.contentRecyclerView, "Demo: how the course works").findViewById(R.id.imageLayout));
        AppScreen.waitForScreen(activity, R.id.videoPlayerFragment);
        // The demo plays for a few seconds: it has no watch allowance to run out.
        VideoPlayerFragment player = VideoPlayerTest.player(activity);
        // Waits through VideoPlayerTest.play until the player is released or playing.
        VideoPlayerTest.play(() -> player.exoPlayer == null || player.exoPlayer.isPlaying());
        // Runs three seconds of simulated main-looper time; the demo must still be playing on the
        // player screen, with no toast and no remaining-time label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppScreen.waitForScreen(activity, R.id.videoPlayerFragment);
        assertTrue(player.exoPlayer.isPlaying());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, player.binding.remainTime.getVisibility());
        Layer3VideoData video = arguments(activity).getParcelable("videoData");
        assertEquals("1", arguments(activity).getString("demo"));
        // The demo's video link points at the server's media path, and a Referer access header
        // goes with it.
        assertEquals(backend.server.baseUrl() + "media/demo-501.mp4", video.getQualityModel().getLink().get(0).getUrl());
        assertEquals("Referer", video.getAccessheader().get(0).getKey());

        activity.navController.popBackStack();
        AppScreen.waitFor(() -> activity.findViewById(R.id.contentRecyclerView) != null);
        tap(AppScreen.rowWith(activity, R.id.contentRecyclerView, "Demo: sample notes").findViewById(R.id.imageLayout));
        AppScreen.waitForScreen(activity, R.id.pdfFragmentView);
        assertEquals(backend.server.baseUrl() + "files/sample-notes.pdf", arguments(activity).getString("url"));
        // Watching the demo leaves no time_left entry under the key 1_ in the server's data.
        assertFalse(backend.server.data.getAsJsonObject("time_left").has("1_"));
    }

    @Test
    public void pdfViewerLoadsTheViewerUrlAndDropsTheProgressOnError() throws InterruptedException {
        ViewActivity activity = open("type", "6", "id", "101", "title", "Foundation Course 2027");
        tap(AppScreen.rowWith(activity, R.id.tileRecyclerview, "Notes").findViewById(R.id.leftitem));
        // Goes from Notes to the Polity subject, then to its Polity notes topic, reaching the PDF
        // list.
        tap(AppScreen.rowWith(activity, R.id.contentRecyclerView, "Polity"));
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Polity notes"));
        AppScreen.waitForScreen(activity, R.id.layer3Data);
        View pdf = AppScreen.rowWith(activity, R.id.currentAffairs, "Preamble notes");
        // Tapping the details part of a PDF row hands the file to another app through an
        // ACTION_VIEW intent.
        tap(pdf.findViewById(R.id.detailsLayout));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.server.baseUrl() + "files/preamble-notes.pdf", view.getDataString());

        // The icon part opens the in-app viewer instead. This uses performClick alone, because tap
        // would wait for the progress dialog that the assertion below expects to be still showing.
        pdf.findViewById(R.id.imageLayout).performClick();
        AppScreen.waitForScreen(activity, R.id.pdfFragmentView);
        WebView web = activity.findViewById(R.id.webView);
        // The viewer wraps the URI-encoded PDF address inside an embedded document viewer URL.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + android.net.Uri.encode(backend.server.baseUrl() + "files/preamble-notes.pdf"),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(RaltarelApp.progressDialog.isShowing());
        // An array lets the request below report a main-frame flag that the test flips later.
        boolean[] mainFrame = {false};
        WebResourceRequest request = new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return mainFrame[0]; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // An error with a fixed code and description, which is passed to the viewer's
        // WebViewClient twice.
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        };
        // A picture or script of the page that fails leaves the document shown.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, offline);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvError).getVisibility());
        // Now the failing load is the page itself, so the progress dialog closes and the error
        // text shows.
        mainFrame[0] = true;
        shadowOf(web).getWebViewClient().onReceivedError(web, request, offline);
        assertFalse(RaltarelApp.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void topicsLeadToLessonsWhereExpiredVideosAreRefusedAndOthersPlay() throws InterruptedException {
        ViewActivity activity = open("type", "6", "id", "101", "title", "Foundation Course 2027");
        tap(AppScreen.rowWith(activity, R.id.tileRecyclerview, "Videos").findViewById(R.id.leftitem));
        AppScreen.rowWith(activity, R.id.contentRecyclerView, "History");
        tap(AppScreen.rowWith(activity, R.id.contentRecyclerView, "Polity"));
        AppScreen.waitForScreen(activity, R.id.topicFragment);
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Constitution basics"));
        AppScreen.waitForScreen(activity, R.id.layer3Data);
        // Lessons open through their remaining-time view, and the Fundamental rights lesson is
        // expired and refused.
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Fundamental rights").findViewById(R.id.remaingTime));
        AppScreen.waitForToast("This Video Is Expired");
        tap(AppScreen.rowWith(activity, R.id.currentAffairs, "Preamble explained").findViewById(R.id.remaingTime));
        AppScreen.waitForScreen(activity, R.id.videoPlayerFragment);
        Layer3VideoData video = arguments(activity).getParcelable("videoData");
        // The playable lesson reaches the player as videoData with id 511 and its media link.
        assertEquals("511", video.getId());
        assertEquals(backend.server.baseUrl() + "media/preamble.mp4", video.getQualityModel().getLink().get(0).getUrl());

        // Type 17 with the extra videos title opens a list of extra videos, checked by finding one
        // of its rows.
        ViewActivity extra = open("type", "17", "title", RuntimeEnvironment.getApplication().getString(R.string.extra_videos));
        AppScreen.rowWith(extra, R.id.currentAffairs, "The 1857 revolt");
    }
}

package com.raltarel.app.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
import com.raltarel.app.model.Basic;
import com.raltarel.app.model.EmiPricesItem;
import com.raltarel.app.model.layer3Model.Layer3VideoData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** ViewActivity of the type with the extras it passes on as arguments (key, value, ...). */
    private static ViewActivity open(String type, String... extras) {
        AppScreen.storeSession("1");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("type", type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        // The purchase screen and the player belong to other issues: a plain fragment stands at
        // their destinations, so these tests see what the course screens hand them.
        for (int id : new int[]{R.id.coursePurchaseFragment, R.id.videoPlayerFragment}) {
            ((FragmentNavigator.Destination) activity.navController.getGraph().findNode(id)).setClassName(Fragment.class.getName());
        }
        return activity;
    }

    /** The shown row of the list that holds the text, once the list has it. */
    private static View row(ViewActivity activity, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
        AppScreen.waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppScreen.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        AppScreen.waitFor(() -> RaltarelApp.progressDialog == null || !RaltarelApp.progressDialog.isShowing());
    }

    private static void waitForScreen(ViewActivity activity, int id) throws InterruptedException {
        AppScreen.waitFor(() -> activity.navController.getCurrentDestination().getId() == id);
        assertEquals(id, activity.navController.getCurrentDestination().getId());
    }

    private static Bundle arguments(ViewActivity activity) {
        return activity.navController.getCurrentBackStackEntry().getArguments();
    }

    private static String text(ViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws InterruptedException {
        AppScreen.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exploreListsTheCoursesOfItsTypeAndOpensCourseDetails() throws InterruptedException {
        ViewActivity activity = open("5", "typeId", "2");
        row(activity, R.id.currentAffairs, "Prelims Test Series");
        RecyclerView list = activity.findViewById(R.id.currentAffairs);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(activity, R.id.currentAffairs, "Essay Batch 2025"));
        waitForScreen(activity, R.id.courseDetailsFragment);
        assertEquals("203", arguments(activity).getString("id"));
    }

    @Test
    public void storeSwitchesBetweenCoursesAndProducts() throws InterruptedException {
        ViewActivity activity = open("7");
        row(activity, R.id.currentAffairs, "Polity Crash Course");
        tap(activity.findViewById(R.id.myAccess));
        row(activity, R.id.currentAffairs, "Map Workbook");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter().getItemCount());
        tap(activity.findViewById(R.id.store));
        tap(row(activity, R.id.currentAffairs, "Foundation Course 2027"));
        waitForScreen(activity, R.id.courseDetailsFragment);
        assertEquals("101", arguments(activity).getString("id"));
    }

    @Test
    public void mySubscriptionRefusesBlockedAndExpiredCoursesAndOpensAPurchasedOne() throws InterruptedException {
        ViewActivity activity = open("8");
        tap(row(activity, R.id.currentAffairs, "Ethics Workshop"));
        waitForToast("Your access to this course is blocked. Please contact support.");
        tap(row(activity, R.id.currentAffairs, "Essay Batch 2025"));
        waitForToast("Your Course has been Expired....");
        tap(row(activity, R.id.currentAffairs, "Prelims Test Series"));
        waitForScreen(activity, R.id.courseDetailsFragment);
        // Purchased: no buy bar and no demo tile.
        row(activity, R.id.tileRecyclerview, "Videos");
        assertEquals(View.GONE, activity.findViewById(R.id.buyNowLayout).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.tileRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void paidCourseShowsPriceAndEmiAndBuysInFullOrByTheChosenPlan() throws InterruptedException {
        ViewActivity activity = open("6", "id", "101", "title", "Foundation Course 2027");
        row(activity, R.id.tileRecyclerview, "Demo");
        assertEquals("\u20b9 17999 /-", text(activity, R.id.price));
        assertEquals("Validity 365 days", text(activity, R.id.validityText));
        assertEquals("Full payment", text(activity, R.id.buyNow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emi).getVisibility());

        tap(activity.findViewById(R.id.buyNow));
        waitForScreen(activity, R.id.coursePurchaseFragment);
        assertEquals("101", ((Basic) arguments(activity).getParcelable("courseDetails")).getId());
        assertNull(arguments(activity).getParcelable("emiPricesItem"));

        activity.navController.popBackStack();
        AppScreen.waitFor(() -> activity.findViewById(R.id.emi) != null);
        tap(activity.findViewById(R.id.emi));
        View dialog = AppScreen.shownDialog().getWindow().getDecorView();
        assertTrue(AppScreen.texts(dialog).contains("Rs.17999"));
        tap(dialog.findViewById(R.id.btnSuccess));
        waitForScreen(activity, R.id.coursePurchaseFragment);
        assertEquals("9000", ((EmiPricesItem) arguments(activity).getParcelable("emiPricesItem")).getEmiMrp());
    }

    @Test
    public void freeCourseEnrolsAndBlockedCourseRefusesItsTiles() throws InterruptedException {
        ViewActivity activity = open("6", "id", "201", "title", "Polity Crash Course");
        row(activity, R.id.tileRecyclerview, "Videos");
        assertEquals("Free", text(activity, R.id.price));
        assertEquals("Add to my subscription", text(activity, R.id.buyNow));
        tap(activity.findViewById(R.id.buyNow));
        waitForToast("Course added to your subscription.");
        AppScreen.waitFor(() -> activity.findViewById(R.id.buyNowLayout) != null
                && activity.findViewById(R.id.buyNowLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.buyNowLayout).getVisibility());

        ViewActivity blocked = open("6", "id", "202", "title", "Ethics Workshop");
        tap(row(blocked, R.id.tileRecyclerview, "Videos").findViewById(R.id.leftitem));
        waitForToast("Your access to this course is blocked. Please contact support.");
    }

    @Test
    public void demoVideoGoesToThePlayerAndDemoPdfOpensTheViewer() throws InterruptedException {
        ViewActivity activity = open("6", "id", "101", "title", "Foundation Course 2027");
        tap(row(activity, R.id.tileRecyclerview, "Demo").findViewById(R.id.leftitem));
        tap(row(activity, R.id.contentRecyclerView, "Demo: how the course works").findViewById(R.id.imageLayout));
        waitForScreen(activity, R.id.videoPlayerFragment);
        Layer3VideoData video = arguments(activity).getParcelable("videoData");
        assertEquals("1", arguments(activity).getString("demo"));
        assertEquals(backend.server.baseUrl() + "media/demo-501.mp4", video.getQualityModel().getLink().get(0).getUrl());
        assertEquals("Referer", video.getAccessheader().get(0).getKey());

        activity.navController.popBackStack();
        AppScreen.waitFor(() -> activity.findViewById(R.id.contentRecyclerView) != null);
        tap(row(activity, R.id.contentRecyclerView, "Demo: sample notes").findViewById(R.id.imageLayout));
        waitForScreen(activity, R.id.pdfFragmentView);
        assertEquals(backend.server.baseUrl() + "files/sample-notes.pdf", arguments(activity).getString("url"));
    }

    @Test
    public void pdfViewerLoadsTheViewerUrlAndDropsTheProgressOnError() throws InterruptedException {
        ViewActivity activity = open("6", "id", "101", "title", "Foundation Course 2027");
        tap(row(activity, R.id.tileRecyclerview, "Notes").findViewById(R.id.leftitem));
        tap(row(activity, R.id.contentRecyclerView, "Polity"));
        tap(row(activity, R.id.currentAffairs, "Polity notes"));
        waitForScreen(activity, R.id.layer3Data);
        View pdf = row(activity, R.id.currentAffairs, "Preamble notes");
        tap(pdf.findViewById(R.id.detailsLayout));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.server.baseUrl() + "files/preamble-notes.pdf", view.getDataString());

        pdf.findViewById(R.id.imageLayout).performClick();
        waitForScreen(activity, R.id.pdfFragmentView);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + backend.server.baseUrl() + "files/preamble-notes.pdf",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(RaltarelApp.progressDialog.isShowing());
        WebResourceRequest request = new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertFalse(RaltarelApp.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void topicsLeadToLessonsWhereExpiredVideosAreRefusedAndOthersPlay() throws InterruptedException {
        ViewActivity activity = open("6", "id", "101", "title", "Foundation Course 2027");
        tap(row(activity, R.id.tileRecyclerview, "Videos").findViewById(R.id.leftitem));
        row(activity, R.id.contentRecyclerView, "History");
        tap(row(activity, R.id.contentRecyclerView, "Polity"));
        waitForScreen(activity, R.id.topicFragment);
        tap(row(activity, R.id.currentAffairs, "Constitution basics"));
        waitForScreen(activity, R.id.layer3Data);
        tap(row(activity, R.id.currentAffairs, "Fundamental rights").findViewById(R.id.remaingTime));
        waitForToast("This Video Is Expired");
        tap(row(activity, R.id.currentAffairs, "Preamble explained").findViewById(R.id.remaingTime));
        waitForScreen(activity, R.id.videoPlayerFragment);
        Layer3VideoData video = arguments(activity).getParcelable("videoData");
        assertEquals("511", video.getId());
        assertEquals(backend.server.baseUrl() + "media/preamble.mp4", video.getQualityModel().getLink().get(0).getUrl());

        ViewActivity extra = open("17", "title", RuntimeEnvironment.getApplication().getString(R.string.extra_videos));
        row(extra, R.id.currentAffairs, "The 1857 revolt");
    }
}

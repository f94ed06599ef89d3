/*
 * Each test opens ViewActivity at one type and waits through shownList for a list to fill from the
 * server. It then taps a row or the row's view button and follows the navigation to a details
 * fragment, whose WebView content is read through the Robolectric shadow. Files are not shown in
 * the app: opensFile checks that the tap starts a chooser wrapped around an intent for the
 * server's file URL. The notifications test also launches the dashboard through
 * DashboardActivityTest's launch and its fake update factory, to compare the unread count before
 * and after reading.
 */
package com.raltarel.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.activity.ViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The reading screens of ViewActivity: sub-articles, study downloads, events, notifications, policy pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The list with the id once it shows rows, laid out. */
    private static RecyclerView shownList(ViewActivity activity, int id) throws InterruptedException {
        // Looks the list up afresh on each poll, since it exists only once the fragment has built
        // its view.
        AppScreen.waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(id);
        // Lays out at 480 by 800 by hand, so row holders exist for row() and texts().
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shownTitle(ViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString();
    }

    private static String shownPage(ViewActivity activity) {
        // Returns the data of the last loadDataWithBaseURL call; the WebView must already have had
        // one, or reading data fails.
        return shadowOf((WebView) activity.findViewById(R.id.itemWeb)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the row's button and checks that a chooser offers the server's file at the path. */
    private static void opensFile(ViewActivity activity, View row, String path) {
        AppScreen.tap(row.findViewById(R.id.viewBtn));
        // The tap starts a chooser, and the intent that views the file is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(backend.server.baseUrl() + path, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /** Taps the row's button and checks that the details screen shows the article's title and text. */
    private static void opensArticle(ViewActivity activity, View row, String title, String text) throws InterruptedException {
        AppScreen.tap(row.findViewById(R.id.viewBtn));
        AppScreen.waitForScreen(activity, R.id.currentAffairsItemDetails);
        assertEquals(title, shownTitle(activity));
        assertTrue(shownPage(activity).contains(text));
    }

    @Test
    public void shortNewsPostListsItsSubArticlesWhoseDownloadsRowOpensTheFileInAChooser() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "3", "typeId", "35", "title", "Short News");
        AppScreen.tap(row(shownList(activity, R.id.currentAffairs), 0));
        AppScreen.waitForScreen(activity, R.id.subArticlesFragment);
        RecyclerView subArticles = shownList(activity, R.id.currentAffairs);
        // texts() returns each row's texts in order: a title, then its button label, which reads
        // View for an article and Downloads for a file.
        assertEquals(Arrays.asList("Budget highlights", "View", "Census handbook", "Downloads"), AppScreen.texts(subArticles));

        // The file in row 1 is checked first, because opening the article in row 0 navigates away
        // from the list.
        opensFile(activity, row(subArticles, 1), "files/census-handbook.pdf");
        opensArticle(activity, row(subArticles, 0), "Budget highlights", "rural roads");
    }

    @Test
    public void downloadsGridOpensACategoryWhoseFilesOpenInAChooserAndWhoseArticlesOpenInApp() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "2", "title", "Downloads");
        RecyclerView grid = shownList(activity, R.id.currentAffairs);
        // The downloads grid shows 17 categories, and row 1 is Syllabus.
        assertEquals(17, grid.getAdapter().getItemCount());
        AppScreen.tap(row(grid, 1));
        AppScreen.waitForScreen(activity, R.id.downloadItemFragment);
        assertEquals("Syllabus", shownTitle(activity));

        RecyclerView files = shownList(activity, R.id.currentAffairs);
        // Each file and each article appears as its title followed by its button label.
        assertEquals(Arrays.asList("Prelims syllabus 2027", "Downloads", "How to read the syllabus", "View"), AppScreen.texts(files));
        opensFile(activity, row(files, 0), "files/prelims-syllabus-2027.pdf");
        opensArticle(activity, row(files, 1), "How to read the syllabus", "general studies");
    }

    @Test
    public void upcomingEventsComeFromTheServerAndOpenTheTappedEventsDescription() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "10", "title", "Upcoming Events");
        RecyclerView events = shownList(activity, R.id.upcomingEvent);
        // Each event row shows its title and then its date.
        assertEquals(Arrays.asList("Prelims mock test", "2027-01-10", "Essay writing workshop", "2027-01-24"), AppScreen.texts(events));
        AppScreen.tap(row(events, 1));
        AppScreen.waitForScreen(activity, R.id.upcoimgEventDetails);
        assertEquals("Essay writing workshop", shownTitle(activity));
        assertTrue(shownPage(activity).contains("essay practice"));
    }

    @Test
    @Config(shadows = DashboardActivityTest.FakeUpdateFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void readingTheNotificationsLowersTheDashboardsUnreadCount() throws Exception {
        // The unread count is read from a freshly launched dashboard, once before and once after
        // the notification screens.
        assertEquals("2", dashboardUnreadCount());
        ViewActivity activity = AppScreen.openView("type", "16", "title", "Notifications");
        RecyclerView notifications = shownList(activity, R.id.upcomingEvent);
        assertEquals(Arrays.asList("New test published", "Live class tomorrow", "Welcome"), AppScreen.texts(notifications));
        AppScreen.tap(row(notifications, 1));
        AppScreen.waitForScreen(activity, R.id.notificationDetailsFragment);
        assertEquals("Notification", shownTitle(activity));
        assertEquals("Live class tomorrow", ((TextView) activity.findViewById(R.id.textNotification)).getText().toString());
        // After the notification list and one notification's details have been shown, a new
        // dashboard shows no unread notifications.
        assertEquals("0", dashboardUnreadCount());
    }

    private static String dashboardUnreadCount() throws Exception {
        // Each call launches a new dashboard as user "1" and waits for its count.
        return DashboardActivityTest.unreadCount(DashboardActivityTest.launch("0"));
    }

    @Test
    public void policyPageShowsThePageNamedByTheMenuEntry() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "12", "title", "Privacy Policy");
        WebView web = activity.findViewById(R.id.itemWeb);
        // The page is loaded asynchronously, so this waits for the first loadDataWithBaseURL call.
        AppScreen.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("Privacy Policy", shownTitle(activity));
        assertTrue(shownPage(activity).contains("<h2>Privacy Policy</h2>"));
    }
}

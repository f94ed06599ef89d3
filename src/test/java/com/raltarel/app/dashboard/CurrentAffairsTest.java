/*
 * Drives the current-affairs screens of ViewActivity against the class rule's backend: a paged
 * article list, the category grid that leads to it, and the details page an article opens. Each
 * test opens ViewActivity through AppScreen.openView with extras given as name-value pairs. It
 * then waits for the adapter to fill from the server and lays the RecyclerView out by hand, so
 * rows exist to read and tap. One test edits the backend's shared seed data and undoes the change
 * in a finally block, since later tests read the same server.
 */
package com.raltarel.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.ViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void listShowsTheFirstPageAndScrollingFetchesTheNext() throws InterruptedException {
        // Type "3" with typeId "10" opens the article list of that category, and the title extra
        // becomes the toolbar title checked below.
        ViewActivity activity = AppScreen.openView("type", "3", "typeId", "10", "title", "News Articles");
        RecyclerView list = activity.findViewById(R.id.currentAffairs);
        AppScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first page holds five of the category's articles; the scroll below brings the total
        // to seven.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("News Articles", ((TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString());
        // Robolectric does no layout on its own, so measuring and laying out at 480 by 400 is what
        // creates the row views that texts() and findViewHolderForAdapterPosition read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        assertTrue(AppScreen.texts(list).contains("Monsoon session of Parliament"));

        // Scrolling far past the last row reaches the end of the first page, which fetches the
        // next one: 5 rows plus 2 fetched gives the 7 asserted below.
        list.scrollBy(0, 5000);
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() > 5);
        assertEquals(7, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // Layout runs again after the jump to position 0, since findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder.
        list.layout(0, 0, 480, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppScreen.waitForScreen(activity, R.id.currentAffairsItemDetails);
        assertEquals("Monsoon session of Parliament", ((TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString());
        WebView web = activity.findViewById(R.id.itemWeb);
        // The article body reaches the WebView through loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The full article on monsoon session"));
    }

    @Test
    public void categoryGridOpensTheListOfTheTappedCategory() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "1");
        // Type "1" opens the category grid, which lists seven categories from the server.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter().getItemCount());
        AppScreen.tap(AppScreen.rowWith(activity, R.id.currentAffairs, "News Articles"));
        // Tapping a category navigates inside the same activity and passes the category's typeId
        // as a navigation argument.
        assertEquals(R.id.currentAffairItemFragment, activity.navController.getCurrentDestination().getId());
        assertEquals("10", activity.navController.getCurrentBackStackEntry().getArguments().getString("typeId"));
        AppScreen.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter().getItemCount() == 5);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.currentAffairs)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedReplyAfterLeavingTheListIsDropped() throws Exception {
        ViewActivity activity = AppScreen.openView("type", "3", "typeId", "10", "title", "News Articles");
        // The user leaves before the failed request's reply, which ApiClient posts to the screen.
        androidx.fragment.app.FragmentManager screens = activity.getNavHostFragment().getChildFragmentManager();
        // The first child fragment of the nav host is the list screen that made the request.
        androidx.fragment.app.Fragment screen = screens.getFragments().get(0);
        // commitNow removes the fragment at once, so the error below reaches a fragment that is no
        // longer attached.
        screens.beginTransaction().remove(screen).commitNow();
        ((com.raltarel.app.network.interfaces.ResponseHandler) screen).handleError("timeout", "post/post_list");
        // The test passes when running the posted work throws nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardReusedForAnArticleWithoutPictureShowsNoneOfTheEarlierOne() throws InterruptedException {
        com.google.gson.JsonObject syllabus = null;
        // Keeps the first post whose type_id is "1"; later matches leave the choice unchanged.
        for (com.google.gson.JsonElement post : backend.server.data.getAsJsonArray("posts")) {
            syllabus = syllabus == null && post.getAsJsonObject().get("type_id").getAsString().equals("1") ? post.getAsJsonObject() : syllabus;
        }
        // Gives that post a picture served by the backend, so its card starts an image load.
        syllabus.addProperty("image_url", backend.server.baseUrl() + "files/syllabus.png");
        try {
            ViewActivity activity = AppScreen.openView("type", "3", "typeId", "1", "title", "Syllabus");
            // The height of the picture card is passed to both showOnlyRow calls, so each sizes
            // the list to one such row.
            int height = AppScreen.requireRow(activity, R.id.currentAffairs, "Prelims syllabus 2027").getHeight();
            // The syllabus card, with its picture, is bound again to the article without one.
            RecyclerView list = activity.findViewById(R.id.currentAffairs);
            com.raltarel.app.courses.CoursesTest.showOnlyRow(list, height, 0);
            android.view.View reused = com.raltarel.app.courses.CoursesTest.showOnlyRow(list, height, 1);
            assertTrue(AppScreen.texts(reused).contains("How to read the syllabus"));
            // Twenty rounds of 50 ms, about one second, alternate main-looper idling with real
            // time, so a load finishing on another thread can post its result.
            for (int i = 0; i < 20; i++) { // time for the earlier card's picture load to end
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The reused card must show no drawable left over from the syllabus picture.
            assertEquals(null, ((android.widget.ImageView) reused.findViewById(R.id.image)).getDrawable());
        } finally {
            // Overwrites the image_url set above even when an assertion fails, so later tests do
            // not get the picture.
            syllabus.addProperty("image_url", "");
        }
    }
}

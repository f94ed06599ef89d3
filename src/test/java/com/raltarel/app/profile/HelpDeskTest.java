/*
 * Robolectric tests for the help desk screen, run against the shared BackendRule server. Each test
 * opens ViewActivity at type "14". It then waits for rows in the rv_query list, which shows
 * queries first and replies once a query is opened. The tests check query statuses, the order in
 * which form errors appear, the stored query and reply records, the attachment chooser, and that a
 * failed request answered after the screen is gone is ignored.
 */
package com.raltarel.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.activity.ViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static ViewActivity openHelpDesk() {
        // Type "14" with this title opens the help desk list.
        return AppScreen.openView("type", "14", "title", "Help Desk");
    }

    /** Waits for the shown list (queries or replies) to hold a row with the text, and returns that row. */
    private static View row(ViewActivity activity, String text) throws InterruptedException {
        return AppScreen.requireRow(activity, R.id.rv_query, text);
    }

    /**
     * Every query row shows its status text in its status view.
     */
    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void listShowsEachQueryStatusAndOpensItsReplies() throws Exception {
        ViewActivity activity = openHelpDesk();
        View closed = row(activity, "Please add a Hindi course.");
        assertEquals("Closed", status(closed));
        // A closed query cannot be opened, so its open button is disabled.
        assertFalse(closed.findViewById(R.id.open).isEnabled());
        View replied = row(activity, "The video of lesson 3 does not play.");
        assertEquals("Replied", status(replied));

        AppScreen.tap(replied.findViewById(R.id.open));
        // Opening a replied query shows its reply thread in the same list, and the title changes
        // to "Add Query".
        row(activity, "Please clear the app's cache; the screenshot shows where.");
        assertEquals("Add Query", ((TextView) activity.findViewById(R.id.help_desk_title)).getText().toString());
    }

    @Test
    public void newQueryNeedsADescriptionAndATypeAndShowsInTheList() throws Exception {
        ViewActivity activity = openHelpDesk();
        row(activity, "Please add a Hindi course.");
        AppScreen.tap(activity.findViewById(R.id.add_help_desk));
        // An empty form reports the missing description first; the missing type is only reported
        // once a description is entered.
        AppScreen.tap(activity.findViewById(R.id.submitBtn));
        assertEquals("Please enter your Description", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.desc)).setText("The PDF of lesson 2 is blank.");
        AppScreen.tap(activity.findViewById(R.id.submitBtn));
        assertEquals("Please Select Type", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(2);
        // Idling lets the spinner's selection callback run before the submit.
        shadowOf(Looper.getMainLooper()).idle();
        AppScreen.tap(activity.findViewById(R.id.submitBtn));
        // A new query appears in the list with status "Not Replied".
        assertEquals("Not Replied", status(row(activity, "The PDF of lesson 2 is blank.")));
        assertEquals("Your query has been submitted.", ShadowToast.getTextOfLatestToast());
        // The server appends records, so the last entry is the one just submitted.
        JsonArray queries = backend.server.data.getAsJsonArray("help_desk_queries");
        JsonObject stored = queries.get(queries.size() - 1).getAsJsonObject();
        assertEquals("1", stored.get("query_type").getAsString());
        assertEquals("Add Query", stored.get("title").getAsString());
    }

    @Test
    public void replyThreadOpensTheAttachedImageAndAddsTheUsersReply() throws Exception {
        ViewActivity activity = openHelpDesk();
        AppScreen.tap(row(activity, "The video of lesson 3 does not play.").findViewById(R.id.open));
        // Tapping a reply that has an attachment opens a chooser. The chooser wraps a view intent
        // for the file's server URL.
        AppScreen.tap(row(activity, "Please clear the app's cache; the screenshot shows where."));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(backend.server.baseUrl() + "upload/help/1/cache.png",
                String.valueOf(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData()));

        ((EditText) activity.findViewById(R.id.et_message)).setText("Cleared it; the video plays now.");
        // The sent reply is stored with the role "student", and the input field is cleared
        // afterwards.
        AppScreen.tap(activity.findViewById(R.id.iv_send));
        row(activity, "Cleared it; the video plays now.");
        JsonArray replies = backend.server.data.getAsJsonArray("help_desk_replies");
        JsonObject stored = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("Cleared it; the video plays now.", stored.get("text").getAsString());
        assertEquals("student", stored.get("userRole").getAsString());
        assertTrue(((EditText) activity.findViewById(R.id.et_message)).getText().toString().isEmpty());
    }

    @Test
    public void aFailedReplyAfterLeavingTheQueryListIsDropped() throws Exception {
        ViewActivity activity = openHelpDesk();
        row(activity, "Please add a Hindi course.");
        // The user leaves before the failed request's reply, which ApiClient posts to the screen.
        androidx.fragment.app.FragmentManager screens = activity.getNavHostFragment().getChildFragmentManager();
        // The nav host's first child fragment is the screen that is currently shown.
        androidx.fragment.app.Fragment screen = screens.getFragments().get(0);
        screens.beginTransaction().remove(screen).commitNow();
        ((com.raltarel.app.network.interfaces.ResponseHandler) screen).handleError("timeout", "user/user_queries/get_my_queries");
        // Idling runs anything the handler posted to the main thread, so a crash there fails the
        // test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests for the orders screen that ViewActivity opens at type "9", run against the
 * shared BackendRule server. The first test checks the single transaction row, opens its details
 * and follows the invoice download to a chooser. The second delivers a failed reply to the screen
 * after it has been removed and expects nothing to go wrong.
 */
package com.raltarel.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.activity.ViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void myOrdersListsTheUsersTransactionsAndARowOpensItsDetailsAndInvoice() throws InterruptedException {
        ViewActivity activity = AppScreen.openView("type", "9");
        RecyclerView list = activity.findViewById(R.id.currentAffairs);
        // The list fills after the server replies, so the test polls before counting.
        AppScreen.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows only exist as children after a measure and layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> row = AppScreen.texts(list.getChildAt(0));
        // transaction_date is in seconds (1767268800 = 1 Jan 2026, noon UTC)
        assertEquals(List.of("Prelims Test Series", "₹ 2999 /-", "Purchased On: 01-Jan-2026", "Status :Success"), row);

        list.getChildAt(0).performClick();
        // Tapping a row navigates to orderDetailsFragment; navigation finishes later, so the test
        // polls for it.
        AppScreen.waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.orderDetailsFragment);
        List<String> details = AppScreen.texts(activity.findViewById(R.id.constraint));
        // containsAll ignores the order of the texts, and the failure message lists every text on
        // the details screen.
        assertTrue(details.toString(), details.containsAll(List.of("Prelims Test Series", "₹ 2999 /-", "180 Days",
                "RLT1001", "01-Jan-2026", "UPI", "Success")));

        // The invoice button opens a chooser whose view intent points at invoices/<order id>.pdf
        // on the server.
        activity.findViewById(R.id.downloadInvocie).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend.server.baseUrl() + "invoices/RLT1001.pdf", view.getDataString());
    }

    @Test
    public void aFailedReplyAfterLeavingMyOrdersIsDropped() throws Exception {
        ViewActivity activity = AppScreen.openView("type", "9");
        // The user leaves before the failed request's reply, which ApiClient posts to the screen.
        androidx.fragment.app.FragmentManager screens = activity.getNavHostFragment().getChildFragmentManager();
        androidx.fragment.app.Fragment screen = screens.getFragments().get(0);
        screens.beginTransaction().remove(screen).commitNow();
        ((com.raltarel.app.network.interfaces.ResponseHandler) screen).handleError("timeout", "courses/my_courses/my_transactions");
        // Idling runs anything the handler posted to the main thread, so a crash there fails the
        // test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

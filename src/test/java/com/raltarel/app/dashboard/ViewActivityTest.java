/*
 * Checks how ViewActivity picks its start screen from the type extra and passes the intent's
 * extras on to that screen as navigation arguments.
 */
package com.raltarel.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.ViewActivity;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void typePicksTheStartScreenWithTheExtrasAsArgumentsAndBackCloses() {
        ViewActivity activity = AppScreen.openView("type", "15", "title", "Profile");
        // Type "15" starts at the profile fragment, and its title extra becomes both a navigation
        // argument and the toolbar title.
        assertEquals(R.id.profileFragment, activity.navController.getCurrentDestination().getId());
        assertEquals("Profile", activity.navController.getCurrentBackStackEntry().getArguments().getString("title"));
        assertEquals("Profile", ((TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString());
        // The toolbar back arrow closes the activity from the start screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTypeStartsAtCurrentAffairs() {
        // Without any extras the graph starts at the current-affairs destination.
        ViewActivity activity = AppScreen.openView();
        assertEquals(R.id.currentAffairsNav, activity.navController.getGraph().getStartDestination());
    }
}

package com.raltarel.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.ViewActivity;

import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();


    private static ViewActivity open(Intent intent) {
        AppScreen.storeSession("1");
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void typePicksTheStartScreenWithTheExtrasAsArgumentsAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
                .putExtra("type", "15").putExtra("title", "Profile");
        ViewActivity activity = open(intent);
        assertEquals(R.id.profileFragment, activity.navController.getCurrentDestination().getId());
        assertEquals("Profile", activity.navController.getCurrentBackStackEntry().getArguments().getString("title"));
        assertEquals("Profile", ((TextView) activity.findViewById(R.id.toolbarTitleTV)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTypeStartsAtCurrentAffairs() {
        ViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class));
        assertEquals(R.id.currentAffairsNav, activity.navController.getGraph().getStartDestination());
    }
}

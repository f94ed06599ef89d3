/*
 * Adjusts the dashboard header whenever navigation moves to a new destination. It shows or hides
 * the download text, sets the header title, and hides the title container for the quiz web view,
 * choosing the case by the destination id.
 */
package com.raltarel.app.dashboard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.raltarel.app.R;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener{
    public final ViewActivity activity;

    public NavDestinationListener(ViewActivity viewActivity){
        activity = viewActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle arguments) {
        // The id is taken from the controller's current destination rather than from the
        // navDestination parameter. A null controller or a null destination leaves the id null,
        // which falls through to the final branch and only hides the download text.
        Integer destinationId = null;
        if (controller != null) {
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                destinationId = destination.getId();
            }
        }
        // Of the branches below, only the first two pass a fixed string resource as the title.
        if (destinationId != null && destinationId == R.id.currentAffairsNav) {
            activity.getBinding().downloadText.setVisibility(View.GONE);
            activity.setHeaderTitle(activity.getString(R.string.current_affairs), true);
        } else if (destinationId != null && destinationId == R.id.viewAllDownloadFragment) {
            activity.getBinding().downloadText.setVisibility(View.GONE);
            activity.setHeaderTitle(activity.getString(R.string.downloads), true);
        } else if (
                (destinationId != null && destinationId == R.id.profileFragment) ||
                        (destinationId != null && destinationId == R.id.listHelpDeskFragment) ||
                        (destinationId != null && destinationId == R.id.notificationFragment) ||
                        (destinationId != null && destinationId == R.id.policyFragment) ||
                        (destinationId != null && destinationId == R.id.upcomingEvent2) ||
                        (destinationId != null && destinationId == R.id.myOrdersHistoryFragment) ||
                        (destinationId != null && destinationId == R.id.currentAffairItemFragment) ||
                        (destinationId != null && destinationId == R.id.exploreTabsCourses) ||
                        (destinationId != null && destinationId == R.id.ourStore) ||
                        (destinationId != null && destinationId == R.id.mySubscription) ||
                        (destinationId != null && destinationId == R.id.downloadedVideoFragment)) {
            // For these destinations the title comes from the activity's title field, which may be
            // null and is passed on as null.
            activity.getBinding().downloadText.setVisibility(View.GONE);
            activity.setHeaderTitle(activity.title != null ? activity.title : null, true);
        } else if (destinationId != null && destinationId == R.id.layer3Data) {
            activity.getBinding().downloadText.setVisibility(View.VISIBLE);
        } else if (destinationId != null && destinationId == R.id.quizWebViewFragment) {
            activity.getBinding().downloadText.setVisibility(View.GONE);
            activity.getBinding().titleContainer.setVisibility(View.GONE);
        } else {
            activity.getBinding().downloadText.setVisibility(View.GONE);
        }
    }
}

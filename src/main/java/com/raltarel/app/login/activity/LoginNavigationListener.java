/*
 * Navigation listener for the login activity that, on each destination change, looks up the
 * controller's current destination id. It then sets the matching string resource as the toolbar
 * title. The boolean passed with each title is true for every screen except the login screen.
 */
package com.raltarel.app.login.activity;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.raltarel.app.R;

// Updates the toolbar title and back button for the current login screen.
public final class LoginNavigationListener implements NavController.OnDestinationChangedListener {
    public final LoginModuleActivity activity;

    public LoginNavigationListener(LoginModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination changedTo, Bundle arguments) {
        NavDestination destination;
        Integer destinationId;
        // The id comes from controller.getCurrentDestination() rather than the changedTo argument;
        // a null controller or destination leaves it null, and no title is set.
        if (controller != null && (destination = controller.getCurrentDestination()) != null) {
            destinationId = destination.getId();
        } else {
            destinationId = null;
        }
        // Chain of id checks; an id matching none of the six screens leaves the toolbar unchanged.
        if (destinationId != null && destinationId.intValue() == R.id.registerFragment2) {
            activity.setToolbarTitle(activity.getString(R.string.register), true);
        } else if (destinationId != null && destinationId.intValue() == R.id.loginFragment) {
            // Login is the only case passing false, e.g. arriving at loginFragment shows the login
            // title with the flag off.
            activity.setToolbarTitle(activity.getString(R.string.login), false);
        } else if (destinationId != null && destinationId.intValue() == R.id.forgotPassword) {
            activity.setToolbarTitle(activity.getString(R.string.forgot_password), true);
        } else if (destinationId != null && destinationId.intValue() == R.id.OTPVerification) {
            activity.setToolbarTitle(activity.getString(R.string.otp_verification), true);
        } else if (destinationId != null && destinationId.intValue() == R.id.changePasswordFragment) {
            activity.setToolbarTitle(activity.getString(R.string.change_password), true);
        } else if (destinationId != null && destinationId.intValue() == R.id.reportLoginError) {
            activity.setToolbarTitle(activity.getString(R.string.report_login_error), true);
        }
    }
}

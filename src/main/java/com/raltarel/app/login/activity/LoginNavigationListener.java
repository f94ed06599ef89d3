package com.raltarel.app.login.activity;

import androidx.navigation.i;
import androidx.navigation.t;

import com.raltarel.app.R;

// Updates the toolbar title and back button for the current login screen.
public final class LoginNavigationListener implements i.b {
    public final LoginModuleActivity activity;

    public LoginNavigationListener(LoginModuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every destination change. A null controller or destination leaves the toolbar
     * unchanged.
     */
    @Override
    public final void a(i controller) {
        LoginModuleActivity activity = this.activity;
        int state = LoginModuleActivity.loginState;
        t destination;
        Integer destinationId;
        if (controller != null && (destination = controller.f()) != null) {
            destinationId = destination.h_3;
        } else {
            destinationId = null;
        }
        // The login screen passes false and every other listed screen passes true. Destinations
        // not listed keep the title and back state they already had.
        if (destinationId != null && destinationId.intValue() == R.id.registerFragment2) {
            activity.setToolbarTitle(activity.getString(R.string.register), true);
        } else if (destinationId != null && destinationId.intValue() == R.id.loginFragment) {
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

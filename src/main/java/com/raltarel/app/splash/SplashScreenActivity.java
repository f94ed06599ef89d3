/*
 * Decides at launch whether the app may continue and where it goes. onCreate stops at once if any
 * listed package is installed, and otherwise sends a version request. handleResponse compares the
 * server version with the installed versionCode. It then shows an update dialog, navigates
 * directly, or checks developer options before building a LicenseChecker. navigateToNextScreen
 * picks login or dashboard from the saved jwt.
 */
package com.raltarel.app.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.BaseActivity;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.constant.LicenseChecker;
import com.raltarel.app.dashboard.activity.DashboardActivity;
import com.raltarel.app.login.activity.LoginModuleActivity;
import com.raltarel.app.network.ApiClient;
import com.raltarel.app.network.interfaces.ResponseHandler;

import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity implements SplashContract, ResponseHandler {
    /**
     * If any one of these packages is installed, onCreate shows a toast and finishes before
     * setting a layout or making a network call.
     */
    public static final String[] CONFLICTING_PACKAGES = new String[]{
            "org.lsposed.lspatch",
            "com.applisto.appcloner",
            "me.jsonet.jshook",
            "com.guoshi.httpcanary",
            "com.reqable.android",
            "br.tiagohm.restler",
            "com.replit.app"
    };

    public Class targetActivity;
    /**
     * A value of "0" makes a current-version response navigate directly. Any other value,
     * including this initial "1", goes through the developer-options step.
     */
    public String versionCheckState = "1";


    /**
     * With developer options on, only the dialog is shown and nothing further happens here. With
     * them off, the finally block runs exitApp. An exception from showDialog does not change which
     * branch finally takes.
     */
    public final void handleDeveloperOptions(boolean isDeveloperOptionsEnabled) {
        try {
            if (isDeveloperOptionsEnabled) {
                showDialog(this, getResources().getString(R.string.developerOption), getResources().getString(R.string.developerOptionTxt));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isDeveloperOptionsEnabled) {
                exitApp();
            }
        }
    }


    /**
     * This does not finish the activity. It only constructs a LicenseChecker with this activity as
     * both arguments.
     */
    public final void exitApp() {
        new LicenseChecker(this, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExtensionFunctionsKt.isAnyPackageInstalled(CONFLICTING_PACKAGES, getPackageManager())) {
            Toast.makeText(this, "This app cannot run because a conflicting app is installed.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_splashscreen);

        ApiClient apiClient = new ApiClient(this);
        if (ExtensionFunctionsKt.isInternetAvailable(this)) {
            apiClient.enqueueRequest(RaltarelApp.getApiService().getVersion(""), "version/version/get_version");
        } else if (!isFinishing()) {
            String string = getResources().getString(R.string.no_internet_connection);
            showDialog(this, string, "ExitApp");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void navigateToNextScreen() {
        // The "" default means a missing jwt behaves like an empty one and leads to login. Any
        // non-empty saved value leads to the dashboard.
        String apiJwtToken = PrefsStore.factory.getInstance(this).load("jwt", "");
        if (apiJwtToken.isEmpty()) {
            targetActivity = LoginModuleActivity.class;
        } else {
            targetActivity = DashboardActivity.class;
        }
        // Connectivity is checked again at navigation time. The flags plus finish() keep the
        // splash from staying below the next screen.
        if (ExtensionFunctionsKt.isInternetAvailable(SplashScreenActivity.this)) {
            Intent intent = new Intent(SplashScreenActivity.this, targetActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (!isFinishing()) {
            String string = getResources().getString(R.string.no_internet_connection);
            showDialog(this, string, "ExitApp");
        }
    }

    /**
     * Called by LicenseChecker, off the main thread, once the licence is allowed: runs the device
     * check, whose clean outcome goes on to the next screen.
     */
    public final void proceedAfterServerResponse() {
        new SplashCheckTask(this, 5).run();
    }

    @Override
    public final void handleResponse(String response, String apiType) {
        try {
            if ("version/version/get_version".equals(apiType)) {
                JSONObject json = new JSONObject(response);
                if (json.optJSONObject("data") != null) {
                    // An empty or missing android value becomes "0", which is never above an
                    // installed versionCode, so no update dialog appears. A non-numeric value such
                    // as "abc" throws, the outer catch swallows it, and the splash stays with
                    // nothing shown.
                    String versionFromJson = json.optJSONObject("data").optString("android").isEmpty() ? "0" : json.optJSONObject("data").optString("android");
                    int version = Integer.parseInt(versionFromJson);
                    String update_force_token = json.optJSONObject("data").optString("update_force_token");
                    // The token is saved before the version comparison, so it is stored even when
                    // the update dialog follows. optString gives "" when the key is absent.
                    PrefsStore.factory.getInstance(SplashScreenActivity.this).save("update_force_token", update_force_token);
                    // For example, installed versionCode 12 against a server value of 14 shows the
                    // update dialog, while 12 against 12 continues.
                    if (getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < version) {
                        showUpdateDialog();
                    } else {
                        if (versionCheckState.equals("0")) {
                            navigateToNextScreen();
                        } else {

                            boolean isDeveloperOptionsEnabled = false;

                            // If the check throws, the flag stays false and the finally block
                            // passes false. Flow then continues as if developer options were off.
                            try {
                                isDeveloperOptionsEnabled = ExtensionFunctionsKt.isDeveloperOptionsEnabled(this);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                handleDeveloperOptions(isDeveloperOptionsEnabled);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleMessage(String response) {

    }

    @Override
    public final void handleError(String message, String apiType) {
        // Errors only show a toast, with no retry here, so the splash stays on screen.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void showUpdateDialog() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String string = getString(R.string.app_name);
            builder.setTitle(string);
            builder.setMessage("A New Update is Available");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.raltarel.app"));
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new UpdateCancelListener(this));
            // The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
            // must be chosen.
            builder.setCancelable(false);
            builder.create().show();
        }
    }
}

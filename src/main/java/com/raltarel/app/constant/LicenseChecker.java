package com.raltarel.app.constant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

import com.github.javiersantos.licensing.AESObfuscator;
import com.github.javiersantos.licensing.LibraryChecker;
import com.github.javiersantos.licensing.ServerManagedPolicy;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.PiracyChecker$verify$1;
import com.github.javiersantos.piracychecker.callbacks.AllowCallback;
import com.github.javiersantos.piracychecker.callbacks.DoNotAllowCallback;
import com.github.javiersantos.piracychecker.callbacks.OnErrorCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.github.javiersantos.piracychecker.utils.SaltUtils;
import com.raltarel.app.splash.SplashContract;
import com.raltarel.app.splash.SplashScreenActivity;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * This class runs the installer and licensing checks on start.
 * <p>It reports the result to the splash screen; any problem is shown as a toast.</p>
 */
public final class LicenseChecker implements AllowCallback, DoNotAllowCallback, OnErrorCallback {

    /**
     * Every callback casts this to SplashScreenActivity, so passing any other SplashContract
     * implementation makes the callbacks throw ClassCastException.
     */
    public final SplashContract splashScreen;

    public LicenseChecker(Activity activity, SplashContract splashScreen) {
        this.splashScreen = splashScreen;

        PiracyChecker checker = new PiracyChecker(activity);

        // The same instance goes into f, e and g; f is the one read back as the DoNotAllowCallback
        // when the installer check fails.
        checker.f = this;
        checker.e = this;
        checker.g = this;

        // Must be set before the checks below, since the licensing branch is taken only when a is
        // true; otherwise b(true) is called on the checker instead.
        checker.a = true;

        // Read back as licenseKey when the LibraryChecker is built further down.
        checker.b = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAibPFVEnxwqoxTX0Ji28Pd9z+uyWBiPZNXEX6duYZI2WBdJpRFBbfbNEFw0T/MEUHLjsWcTnZMPNRzwfHv7NQptwzBsJCHBKA9wjUWBpoBtrMKc1t3EYkzWxQGucdF9Ci4xeGYxbJ8ZDrJ4vajAQ9AwMcn+b1qlwOnCnK0YH5AY2/ucGU9LKoJu43+OTOzruOyLTuvcHEyIXW5Y1d5wL3NInYPLevQkoWVPlqjQh+RAqfqd37zftj853BPoeCuIMgbWtR8KBf7rua/ngKDN1FY0Hhlke7bhHM/8e1OrIRJPH0M+/h6L97odezI4RDawLc5ksK0hiZiuy7d2Viv6q6gwIDAQAB";

        // An empty installer list allows any installer
        boolean validInstaller;
        // Each InstallerID in c expands to one or more package names through toIDs, and the app's
        // installer must equal one of them. With no context, or when the package manager reports
        // no installer (null), the check fails.
        if (!checker.c.isEmpty()) {
            Context checkerContext = checker.i;
            if (checkerContext != null) {
                ArrayList<String> allowedInstallers = new ArrayList<>();
                String installerPackageName = checkerContext.getPackageManager()
                        .getInstallerPackageName(checkerContext.getPackageName());
                for (InstallerID id : (ArrayList<InstallerID>) checker.c) {
                    allowedInstallers.addAll(id.toIDs());
                }
                validInstaller = installerPackageName != null && allowedInstallers.contains(installerPackageName);
            } else {
                validInstaller = false;
            }
        } else {
            validInstaller = true;
        }

        if (!validInstaller) {
            DoNotAllowCallback doNotAllowCallback = checker.f;
            if (doNotAllowCallback != null) {
                // The error is reported with a null PirateApp, and nothing else in this
                // constructor runs afterwards.
                doNotAllowCallback.b(PiracyCheckerError.INVALID_INSTALLER_ID, null);
            }
        } else if (checker.a) {
            Context checkerContext = checker.i;
            // The device ID is read here, before the license request is built; with a null context
            // the resolver passed in is null.
            String androidId = Settings.Secure.getString(
                    checkerContext != null ? checkerContext.getContentResolver() : null, "android_id");
            checker.a();
            Context licenseContext = checker.i;
            // The obfuscation salt is created once and kept in the default preferences
            if (SaltUtils.a == null) {
                byte[] storedSalt;
                if (licenseContext != null) {
                    try {
                        SharedPreferences preferences = licenseContext.getSharedPreferences(
                                licenseContext.getPackageName() + "_preferences", 0);
                        if (preferences.contains("salty-salt")) {
                            String savedSalt = preferences.getString("salty-salt", null);
                            if (savedSalt != null) {
                                // The saved text is turned into bytes by SaltUtils.a; any
                                // exception while reading leaves storedSalt null, which leads to a
                                // fresh salt below.
                                storedSalt = SaltUtils.a(savedSalt);
                            } else {
                                storedSalt = null;
                            }
                        } else {
                            storedSalt = null;
                        }
                    } catch (Exception e) {
                        storedSalt = null;
                    }
                } else {
                    storedSalt = null;
                }
                SaltUtils.a = storedSalt;
                if (storedSalt == null) {
                    // Twenty random bytes: nextInt(600) - 300 ranges from -300 to 299 and the byte
                    // cast wraps, so a draw of 450 gives 150, which is stored as -106.
                    SaltUtils.a = new byte[20];
                    SecureRandom random = new SecureRandom();
                    byte[] newSalt = SaltUtils.a;
                    if (newSalt != null) {
                        for (int index = 0; index <= 19; index++) {
                            newSalt[index] = (byte) (random.nextInt(600) - 300);
                        }
                    }
                    if (licenseContext != null) {
                        SharedPreferences.Editor editor = licenseContext.getSharedPreferences(
                                licenseContext.getPackageName() + "_preferences", 0).edit();
                        // Bytes are saved as signed decimals joined by single spaces, such as
                        // "-106 12 7 ...", under the same key read above. With no context the new
                        // salt lives only in memory for this process.
                        StringBuilder builder = new StringBuilder();
                        byte[] saltToSave = SaltUtils.a;
                        if (saltToSave != null) {
                            for (int index = 0; index < saltToSave.length; index++) {
                                if (index > 0) {
                                    builder.append(" ");
                                }
                                builder.append(String.valueOf(saltToSave[index]));
                            }
                        }
                        editor.putString("salty-salt", builder.toString()).apply();
                    }
                }
            }
            byte[] salt = SaltUtils.a;
            Context packageContext = checker.i;
            String packageName = packageContext != null ? packageContext.getPackageName() : null;
            AESObfuscator obfuscator = new AESObfuscator(salt, packageName, androidId);
            ServerManagedPolicy policy = new ServerManagedPolicy(licenseContext, obfuscator);
            String licenseKey = checker.b;
            LibraryChecker libraryChecker = new LibraryChecker(licenseContext, policy, licenseKey);
            // The LibraryChecker is stored in h before the check starts, and the check is given a
            // callback object that wraps checker.
            checker.h = libraryChecker;
            libraryChecker.a(new PiracyChecker$verify$1(checker));
        } else {
            checker.b(true);
        }

    }

    // Callbacks
    @Override
    public void a() {
        // proceedAfterServerResponse runs on AsyncTask's shared background executor rather than
        // the main thread, so anything in it that touches views has to switch back to the main
        // thread.
        SplashScreenActivity activity = (SplashScreenActivity) splashScreen;
        AsyncTask.execute(() -> activity.proceedAfterServerResponse());
    }

    @Override
    public void b(PiracyCheckerError error, PirateApp app) {
        // Shows the error enum's text as a long toast; the PirateApp argument is ignored, and on
        // the installer path it is null.
        ExtensionFunctionsKt.showToastWithLength(Toast.LENGTH_LONG,((SplashScreenActivity)splashScreen), error.toString());
    }

    @Override
    public void c(PiracyCheckerError error) {
        // Uses the same long toast as b, here for the error passed to c.
        ExtensionFunctionsKt.showToastWithLength(Toast.LENGTH_LONG,((SplashScreenActivity)splashScreen), error.toString());
    }

}

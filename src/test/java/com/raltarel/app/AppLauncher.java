/*
 * Launches one app activity under Robolectric against a local backend server and prints how its
 * screen settles. startBackend runs once before start and points the app's base URL property at
 * that server. start can first seed PrefsStore with a session, then builds and sets up the named
 * activity. It then lets AppScreen settle the activity and prints AppScreen.describe.
 * activityClass turns a bare activity name into a class by trying a fixed list of packages.
 */
package com.raltarel.app;

import android.app.Activity;

import com.raltarel.app.baseclass.PrefsStore;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the backend stand-in, then an activity of the app under
 * Robolectric as its host would, and prints what a person would see. -Dactivity names the
 * activity (SplashScreenActivity by default); -Dsession=USER_ID:JWT stores a signed-in session
 * first; -Dbackend.port sets the backend's port.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * These subpackages of com.raltarel.app are tried in this order, and the first one that holds
     * a class of the given name wins.
     */
    private static final String[] PACKAGES = {"splash.", "login.activity.", "dashboard.activity."};

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 8080));
        // This is set before any activity is built, so the app reads this server's address.
        System.setProperty("raltarel.baseUrl", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        String session = System.getProperty("session", "");
        if (!session.isEmpty()) {
            PrefsStore store = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
            // The value must contain a colon: the user id comes before the first colon and the JWT
            // after it. For example, "7:abc" saves user_id 7 and jwt abc.
            store.save("user_id", session.substring(0, session.indexOf(':')));
            store.save("jwt", session.substring(session.indexOf(':') + 1));
            // the dashboard reads the signed-in user from user_data, as sign-in stores it
            store.save("user_data", "{\"id\":\"" + session.substring(0, session.indexOf(':')) + "\"}");
        }
        Activity activity = Robolectric.buildActivity(activityClass(System.getProperty("activity", "SplashScreenActivity")))
                .setup().get();
        AppScreen.settle(activity);
        System.out.println(AppScreen.describe(activity));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return (Class<? extends Activity>) Class.forName("com.raltarel.app." + pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // This is reached only when none of the listed packages has the class.
        throw new ClassNotFoundException(name);
    }
}

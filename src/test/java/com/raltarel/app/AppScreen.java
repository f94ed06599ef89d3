/*
 * Helpers that read and drive the Robolectric-hosted app the way a person would. waitFor is the
 * core: it idles the main looper again and again until a condition holds or a deadline passes.
 * settle, rowWith, waitForScreen and waitForToast are built on it. texts walks the visible views
 * recursively, and describe and requireRow format what it finds. storeSession writes the
 * PrefsStore keys the app reads for a signed-in user, and openView calls it before building
 * ViewActivity.
 */
package com.raltarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.ViewActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a person sees on the running app: used by the tests and the start command.
 */
public final class AppScreen {
    /** Runs the main looper until a toast, a dialog, a started activity or a finish shows, or time runs out. */
    public static void settle(Activity activity) throws InterruptedException {
        // The limit is ten seconds, shorter than waitFor's default. On timeout it returns quietly
        // and the caller sees whatever was showing.
        waitFor(() -> ShadowToast.getLatestToast() != null || shownDialog() != null || activity.isFinishing()
                || shadowOf(activity).peekNextStartedActivity() != null, 10_000);
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed can still be the latest one, so only a showing dialog is
        // returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including unlabelled buttons, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first with children in index order, which gives the layout order
            // the method promises.
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collect(((ViewGroup) view).getChildAt(index), texts);
            }
        }
    }

    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("screen: " + activity.getClass().getSimpleName() + "\n");
        // The decor view spans the whole window, so every text in the activity's window is listed.
        screen.append("  texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        Dialog dialog = shownDialog();
        if (dialog != null) {
            screen.append("  dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            screen.append("  toast: ").append(toast).append('\n');
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            // An intent without a component, such as an implicit ACTION_VIEW, is printed whole
            // instead of as a class name.
            screen.append("  started: ").append(next.getComponent() != null ? next.getComponent().getClassName() : next).append('\n');
        }
        if (activity.isFinishing()) {
            screen.append("  finishing\n");
        }
        return screen.toString();
    }

    /** Runs the main looper until the condition holds, or time runs out. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 30_000);
    }

    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Polls every 20 ms. Reaching the deadline never throws, so callers must check the
        // condition themselves afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs the work posted by the final round, or by the step that met the
        // condition, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of a list that holds all the texts, once there is one (null if none comes). */
    public static View rowWith(Activity activity, int listId, String... texts) throws InterruptedException {
        // A one-element array lets the lambda set a result that it could not reassign as a local
        // variable.
        View[] row = new View[1];
        waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            // An unspecified measure followed by a fixed 480x4000 layout makes the RecyclerView
            // attach rows for its current data on every poll, with no real window pass.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The last matching child wins. A child that doesn't match leaves an earlier match
                // in place, and a match from an earlier poll stays as well.
                row[0] = texts(list.getChildAt(i)).containsAll(java.util.List.of(texts)) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Stores the user's signed-in session as LoginFragment does (the seeded user 1 is Asha Verma). */
    public static void storeSession(String userId) {
        // A new screen test is a new start of the app: the static click gate that an earlier test's
        // last click closed (its re-enabling runnable went with that test's looper) is open again.
        com.raltarel.app.constant.DebouncedClickListener.enabled = true;
        // The jwt value is built from the user id, so user 1 gets jwt-of-user-1.
        PrefsStore store = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        store.save("jwt", "jwt-of-user-" + userId);
        store.save("user_id", userId);
        store.save("user_data", "{\"id\":\"" + userId + "\",\"name\":\"Asha Verma\",\"email\":\"asha.verma@example.com\",\"mobile\":\"9876543210\"}");
    }

    /** rowWith, failing the test with the list's texts when no such row comes. */
    public static View requireRow(Activity activity, int listId, String... texts) throws InterruptedException {
        View row = rowWith(activity, listId, texts);
        if (row == null) {
            View list = activity.findViewById(listId);
            // The message lists the list's visible texts, or says there is no list, so the failure
            // shows what appeared instead.
            throw new AssertionError("No row " + String.join(", ", texts) + " in " + (list == null ? "no list" : texts(list)));
        }
        return row;
    }

    /** Signs user 1 in, then opens ViewActivity with the extras (name, value, ...) as the app's screens pass them. */
    public static ViewActivity openView(String... extras) {
        storeSession("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class);
        // Extras come as key, value pairs; for example, "type", "6" puts type=6 in the intent.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ViewActivity activity = org.robolectric.Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the video lesson list of a course's topic over the activity's screen, with TopicFragment's arguments. */
    public static void openLessons(ViewActivity activity, String courseId, String tileId, String topicId, String title) {
        android.os.Bundle topic = new android.os.Bundle();
        // The type is always video, so the destination shows the topic's video lessons.
        for (String[] pair : new String[][] {{"id", topicId}, {"course_id", courseId}, {"type", "video"}, {"tileId", tileId}, {"title", title}}) {
            topic.putString(pair[0], pair[1]);
        }
        activity.navController.navigate(R.id.layer3Data, topic);
    }

    /** Taps the view; the main looper then runs, as between a person's taps. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until ViewActivity shows the destination, and checks that it does. */
    public static void waitForScreen(ViewActivity activity, int destination) throws InterruptedException {
        waitFor(() -> activity.navController.getCurrentDestination().getId() == destination);
        // Asserting after the wait turns a timeout into a failure that names the expected
        // destination.
        org.junit.Assert.assertEquals(destination, activity.navController.getCurrentDestination().getId());
    }

    /** Waits until the latest toast says the text, and checks that it does. */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // String.valueOf in the wait lets a missing toast compare as the text "null" instead of
        // failing with a null.
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}

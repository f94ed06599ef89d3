/*
 * Robolectric tests for the profile screen, run against the shared BackendRule server. The first
 * test fills in the form, picks a state and a city from the searchable list dialogs, and checks
 * the server record and the user_data kept in PrefsStore. The second follows a gallery photo
 * through the picker result, the cropper and the upload. It checks the stored URL and that the
 * uploaded bytes are JPEG. It also checks that reopening the profile does not replay the last
 * upload result.
 */
package com.raltarel.app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/**
 * Native graphics make Bitmap.compress write real PNG bytes, which the gallery test needs for its
 * picture file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFragmentTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static ViewActivity openProfile() {
        // Type "15" with this title opens the profile screen.
        return AppScreen.openView("type", "15", "title", "Profile");
    }

    /** Waits for the searchable list dialog and taps the row with the name. */
    private static void pick(String name) throws InterruptedException {
        // The dialog and its rows appear after the list is fetched. The helper therefore waits
        // until the latest dialog has a search list with at least one laid-out child.
        AppScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview)).getChildCount() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.search_recyclerview);
        // Only laid-out children are searched, so the name must be among the rows currently on
        // screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.nameTv);
            if (row.getText().toString().equals(name)) {
                AppScreen.tap(row);
                return;
            }
        }
        // On a miss, the error lists the texts that were shown, for diagnosis.
        throw new AssertionError("No row " + name + " in " + AppScreen.texts(rows));
    }

    @Test
    public void editedProfileIsSavedByTheServerAndKeptAsUserData() throws Exception {
        ViewActivity activity = openProfile();
        // Submitting the form unchanged fails first on the missing address.
        AppScreen.tap(activity.findViewById(R.id.submit_button));
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.district_field)).setText("Asha V. Verma");
        ((EditText) activity.findViewById(R.id.address_field)).setText("12 Lake Road");
        // Tapping mobile_text opens the state list, and address_label opens the city list for the
        // chosen state.
        AppScreen.tap(activity.findViewById(R.id.mobile_text));
        pick("Maharashtra");
        AppScreen.tap(activity.findViewById(R.id.address_label));
        pick("Pune");
        // The chosen city name is shown in address_label.
        assertEquals("Pune", ((TextView) activity.findViewById(R.id.address_label)).getText().toString());

        AppScreen.tap(activity.findViewById(R.id.submit_button));
        // The success toast marks the end of the server round trip; the checks below rely on it.
        AppScreen.waitForToast("Profile updated successfully.");

        JsonObject stored = backend.server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Asha V. Verma", stored.get("name").getAsString());
        assertEquals("Pune", stored.get("city_name").getAsString());
        JSONObject userData = new JSONObject(PrefsStore.getInstance(activity).load("user_data", "").toString());
        assertEquals("12 Lake Road", userData.getString("address"));
        assertEquals("Maharashtra", userData.getString("state_name"));
        // The kept user data stores the city as its id "2101", while the server record holds the
        // city name.
        assertEquals("2101", userData.getString("city"));
    }

    @Test
    public void galleryPhotoIsCroppedUploadedAndSetAsProfilePicture() throws Exception {
        // Both permissions are granted up front, so choosing a photo goes straight to the picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ViewActivity activity = openProfile();
        AppScreen.tap(activity.findViewById(R.id.district_container));
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(Arrays.asList("Take Photo", "Choose from Gallery", "Cancel"), Arrays.asList(
                choices.getAdapter().getItem(0), choices.getAdapter().getItem(1), choices.getAdapter().getItem(2)));
        // Position 1 is "Choose from Gallery", as the list check above shows.
        choices.performItemClick(null, 1, 1);

        // A real 40 by 30 PNG in the cache directory stands in for the picked image.
        File picture = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity screen = shadowOf(activity);
        // The picker's result hands back the file Uri, which the screen passes on to the cropper.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // Creating CropImageActivity is enough to obtain the result code and intent it sets. The
        // test passes those back to the profile screen as the crop result.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        screen.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppScreen.waitFor(() -> "Profile picture updated successfully.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        String url = backend.server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("profile_picture").getAsString();
        String prefix = backend.server.baseUrl() + "upload/profile/1/1_";
        // Only the start of the URL is fixed; the rest of the file name after "1_" varies from run
        // to run.
        assertEquals(prefix, url.substring(0, prefix.length()));
        // Uploads are stored base64-encoded and keyed by the URL path after "upload/".
        byte[] uploaded = Base64.getDecoder().decode(backend.server.data.getAsJsonObject("uploads")
                .get(url.substring(backend.server.baseUrl().length() + "upload/".length())).getAsString());
        // A JPEG starts with FF D8, so the PNG source was re-encoded before upload. On failure,
        // the assertion shows the actual bytes.
        assertEquals("JPEG", uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8 ? "JPEG" : Arrays.toString(uploaded));

        // The profile opened again is handed the activity's last upload result: it is not taken again.
        int toasts = ShadowToast.shownToastCount();
        activity.navController.navigate(R.id.profileFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background work time to finish before the second idle, so a replayed
        // result would have shown its toast by then.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

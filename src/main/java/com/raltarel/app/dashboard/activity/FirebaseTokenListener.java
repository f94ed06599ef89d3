/*
 * When a Firebase Auth task completes successfully, reads the signed-in user from the given
 * FirebaseAuth and stores that user's UID under the key "FIREBASE_TOKEN" in the app's PrefsStore.
 */
package com.raltarel.app.dashboard.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.raltarel.app.baseclass.PrefsStore;

public final class FirebaseTokenListener implements OnCompleteListener<AuthResult> {
    public final FirebaseAuth auth;
    public final DashboardActivity activity;

    public FirebaseTokenListener(FirebaseAuth auth, DashboardActivity activity) {
        this.auth = auth;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task writes nothing, so any value already stored under that key is left in
        // place.
        if (task.isSuccessful()) {
            FirebaseUser user = auth.getCurrentUser();
            PrefsStore preferences = PrefsStore.factory.getInstance(activity);
            preferences.save("FIREBASE_TOKEN", user.getUid());
        }
    }
}

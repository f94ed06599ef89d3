/*
 * When a Firebase sign-in task completes unsuccessfully, logs a warning with the task's exception
 * under the tag SignInEmailPassword; a successful task produces no output.
 */
package com.raltarel.app.baseclass;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * The completion listener of SignInEmailPasswordCoroutine's Firebase
 * sign-in; a failed sign-in is logged.
 */
public final class SignInFailureLogger implements OnCompleteListener<AuthResult> {
    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (!task.isSuccessful()) {
            Log.w("SignInEmailPassword", "Firebase sign-in failed", task.getException());
        }
    }
}

/*
 * Starts a CreateEmailAccountCoroutine for the email and activity. Through
 * CreateEmailAccountListener, any unsuccessful result leads to a SignInEmailPasswordCoroutine
 * attempt, whatever the cause.
 */
package com.raltarel.app.baseclass

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/** Creates the Firebase account for the signed-in user (signs in to it when it already exists). */
fun createEmailAccount(email: String, activity: BaseActivity) {
    CreateEmailAccountCoroutine(email, activity).start()
}

/** When the account cannot be created because it exists, signs in to it instead. */
class CreateEmailAccountListener(private val activity: BaseActivity, private val email: String) :
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        // Every failure triggers the sign-in regardless of its exception, and a success does
        // nothing further here.
        if (!task.isSuccessful) {
            SignInEmailPasswordCoroutine(email, activity).start()
        }
    }
}

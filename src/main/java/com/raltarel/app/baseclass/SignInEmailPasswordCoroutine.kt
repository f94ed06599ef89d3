/*
 * Signs in to Firebase with the email and a fixed password string. The result goes to
 * SignInFailureLogger, which is bound to the activity.
 */
package com.raltarel.app.baseclass

import com.google.firebase.auth.FirebaseAuth

class SignInEmailPasswordCoroutine(private val email: String, private val activity: BaseActivity) {
    fun start() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "PASSWORD_PLACEHOLDER")
            .addOnCompleteListener(activity, SignInFailureLogger())
    }
}

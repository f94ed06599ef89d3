/*
 * Starts Firebase email-and-password account creation for the given email with a fixed password
 * string. The result goes to CreateEmailAccountListener, which is bound to the activity.
 */
package com.raltarel.app.baseclass

import com.google.firebase.auth.FirebaseAuth

class CreateEmailAccountCoroutine(private val email: String, private val activity: BaseActivity) {
    fun start() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "PASSWORD_PLACEHOLDER")
            .addOnCompleteListener(activity, CreateEmailAccountListener(activity, email))
    }
}

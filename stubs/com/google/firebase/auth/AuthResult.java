// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served): the outcome of a
// successful sign-in or account creation.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}

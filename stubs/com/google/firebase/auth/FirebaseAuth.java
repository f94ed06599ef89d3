// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served): keeps in memory the
// email accounts it was asked to create and the users signed in with a custom token, and signs them in
// and out. Custom tokens are JWTs (header.payload.signature) whose payload names the user in "uid",
// as Firebase custom tokens do.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String UID_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final Map<String, EmailAccount> accounts = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private static final class EmailAccount {
        final FirebaseUser user;
        final String password;

        EmailAccount(FirebaseUser user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Records a new account and signs it in; an email that already has an account fails. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Email format and password strength are never checked here, and a taken email fails with
        // IllegalStateException rather than Firebase's FirebaseAuthUserCollisionException.
        if (accounts.containsKey(email)) {
            return Tasks.forException(
                    new IllegalStateException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid());
        accounts.put(email, new EmailAccount(user, password));
        users.put(user.getUid(), user);
        return signedIn(user);
    }

    /** Signs in an account created earlier; an unknown email or a wrong password fails. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        EmailAccount account = accounts.get(email);
        if (account == null) {
            return Tasks.forException(new IllegalStateException("There is no user record for this email."));
        }
        // A wrong password gives IllegalStateException, not Firebase's
        // FirebaseAuthInvalidCredentialsException.
        if (!account.password.equals(password)) {
            return Tasks.forException(new IllegalStateException("The password is invalid."));
        }
        return signedIn(account.user);
    }

    /** Signs in the user named by the token's "uid" claim, creating the user on first sign-in. */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        String uid = null;
        String[] parts = token.split("\\.");
        // Only the payload is read and the signature is never verified, unlike Firebase, whose
        // server checks it.
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid");
            } catch (IllegalArgumentException | JSONException e) {
                uid = null;
            }
        }
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The custom token format is incorrect."));
        }
        FirebaseUser user = users.get(uid);
        if (user == null) {
            user = new FirebaseUser(uid);
            users.put(uid, user);
        }
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        // The task is already complete when returned, whereas Firebase finishes sign-in
        // asynchronously.
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }
}

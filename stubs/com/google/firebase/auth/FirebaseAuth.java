/*
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): nobody is signed
 * in, and every sign-in fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Always fails here; Firebase attempts the sign-in.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Firebase sign-in is not available here"));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}

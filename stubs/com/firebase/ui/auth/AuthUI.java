// Stand-in for FirebaseUI Auth: signs out locally; sign-in goes to the local SignInActivity.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() { return INSTANCE; }

    /**
     * Signs out at once; FirebaseUI's signOut also signs out of the providers and completes later.
     */
    public Task<Void> signOut(Context ctx) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() { return new SignInIntentBuilder(); }

    public class SignInIntentBuilder {
        public Intent build() { return new Intent("com.firebase.ui.auth.SIGN_IN"); }
    }
}

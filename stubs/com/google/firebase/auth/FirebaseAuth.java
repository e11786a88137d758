// Stand-in for Firebase Authentication (no sign-in service here): local users, kept in memory.
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Map<String, FirebaseUser> byEmail = new HashMap<>();
    private FirebaseUser user;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public synchronized FirebaseUser getCurrentUser() { return user; }

    public Task<AuthResult> signInAnonymously() {
        long now = System.currentTimeMillis();
        set(new FirebaseUser(UUID.randomUUID().toString(), null, null, now, now));
        return Tasks.forResult(new AuthResult());
    }

    /**
     * Not a Firebase Authentication method: a known e-mail keeps its uid and creation time, and
     * the last sign-in time moves forward by at least 1 ms.
     */
    public void signIn(String name, String email) {
        FirebaseUser u;
        synchronized (this) {
            FirebaseUser old = byEmail.get(email);
            long now = System.currentTimeMillis();
            u = old == null
                    ? new FirebaseUser(UUID.randomUUID().toString(), name, email, now, now)
                    : new FirebaseUser(old.getUid(), name, email, old.getMetadata().getCreationTimestamp(),
                            Math.max(now, old.getMetadata().getLastSignInTimestamp() + 1));
            byEmail.put(email, u);
        }
        set(u);
    }

    public void signOut() { set(null); }

    public void addAuthStateListener(AuthStateListener l) {
        synchronized (this) {
            listeners.add(l);
        }
        l.onAuthStateChanged(this);
    }

    public synchronized void removeAuthStateListener(AuthStateListener l) { listeners.remove(l); }

    private void set(FirebaseUser u) {
        List<AuthStateListener> copy;
        synchronized (this) {
            user = u;
            copy = new ArrayList<>(listeners);
        }
        for (AuthStateListener l : copy) {
            l.onAuthStateChanged(this);
        }
    }
}

package com.minotor.jaiibppb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.Question;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts documents into the in-memory store and opens screens. The store lives as long as the test
 * JVM, so every test works in a question bank of its own.
 */
final class TestData {

    /** A new bank, stored as the chosen one. */
    static String newBank() {
        // A name per call from the clock keeps tests apart in the shared store; storing it as
        // qbankName makes screens opened afterwards use it.
        String bank = "bank" + System.nanoTime();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE)
                .edit().putString("qbankName", bank).commit();
        return bank;
    }

    /** Question n of the bank (id bank + n, three digits, so id order is n order), right answer 1. */
    static Map<String, Object> question(String bank, int n, int likes) {
        Map<String, Object> map = new Question("creator", "Question " + n, "A" + n, "B" + n, "C" + n, "D" + n, 1,
                "Because " + n, bank).addToFirestoreMap();
        map.put("like_number", likes);
        put("qbanklist", id(bank, n), map);
        return map;
    }

    static String id(String bank, int n) {
        // Three-digit padding keeps string order equal to n order: id(b, 7) is b007 and sorts
        // before b012; from n = 1000 on it no longer does.
        return String.format("%s%03d", bank, n);
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static HistoryDatabase history() {
        return new HistoryDatabase(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/", "users.db");
    }

    static void put(String collection, String id, Object data) {
        // Merged, so set() can add a field to a stored question without dropping the rest.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data, SetOptions.merge());
    }

    static Map<String, Object> get(String collection, String id) {
        // Pending main-looper work runs first so its writes are seen.
        idle();
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().getData();
    }

    /** The home screen, as the launcher starts it: signs in, copies users.db, stores the default bank. */
    static UIStart home() {
        return open(UIStart.class);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

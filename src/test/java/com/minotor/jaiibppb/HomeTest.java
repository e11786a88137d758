/*
 * Robolectric tests of the UIStart home screen and the shared drawer. They cover the first start
 * with nobody signed in, which signs in anonymously, writes one user document, creates users.db
 * and stores a default bank; later starts and repeat sign-ins, which keep the existing document; a
 * cancelled login; the bank dialog's store link; the gem check before adding a question; and the
 * drawer's toolbar button and menu items. TestData builds screens and reads and writes documents,
 * and the tests call TestData.idle after actions whose results arrive later.
 */
package com.minotor.jaiibppb;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.minotor.jaiibppb.model.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void firstStartSignsInAnonymouslyAndWritesTheUserOnce() {
        // Signing out first makes this a first start, whatever sign-in earlier tests left behind.
        AuthUI.getInstance().signOut(RuntimeEnvironment.getApplication());
        UIStart home = TestData.home();
        String uid = TestData.uid();
        Map<String, Object> user = TestData.get("user", uid);
        assertEquals("Anonymous", user.get("userName"));
        assertEquals("no email", user.get("userEmail"));
        assertEquals("You're signed in.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(home.getApplicationInfo().dataDir + "/databases/users.db").exists());
        // A first start also stores the default bank name, read back here through the preferences.
        assertEquals("jaiib-ppb", home.getQbankName());

        // A later start keeps the signed-in user and leaves the document alone.
        TestData.put("user", uid, Collections.singletonMap("userGems", 3));
        TestData.home();
        assertEquals(uid, TestData.uid());
        // The gem count put before the second start is still 3, so that start neither signed in
        // anew nor rewrote the user document.
        assertEquals(3, ((Number) TestData.get("user", uid).get("userGems")).intValue());
    }

    /**
     * Drives one sign-in by hand: sign_out starts the sign-in screen for a result, the test fills
     * the first two form fields with name and email, presses the third child, and hands the
     * request code and that screen's result code to home.onActivityResult as the system would.
     */
    private static void signIn(UIStart home, String name, String email) {
        home.findViewById(R.id.sign_out).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        SignInActivity screen = TestData.open(SignInActivity.class, login.intent);
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(email);
        form.getChildAt(2).performClick();
        home.onActivityResult(login.requestCode, shadowOf(screen).getResultCode(), null);
        TestData.idle();
    }

    @Test
    public void signInWritesOnlyAFirstSignInAndCancelCloses() {
        UIStart home = TestData.home();
        // nanoTime makes the email new on every run, so this is a first sign-in and its user
        // document is freshly written.
        String email = "ann" + System.nanoTime() + "@example.com";
        signIn(home, "Ann", email);
        String uid = TestData.uid();
        Map<String, Object> user = TestData.get("user", uid);
        assertEquals("Ann", user.get("userName"));
        assertEquals(email, user.get("userEmail"));
        assertEquals("Ann", home.usernameText.getText().toString());

        TestData.put("user", uid, Collections.singletonMap("userGems", 4));
        signIn(home, "Ann", email);
        assertEquals(uid, TestData.uid());
        // Gems set after the first sign-in still read 4 after signing in again with the same
        // email, so a repeat sign-in keeps the uid and leaves the document alone.
        assertEquals(4, ((Number) TestData.get("user", uid).get("userGems")).intValue());

        // Request code 1 is the one startLogin uses; a cancelled login finishes the home screen.
        home.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void downloadOfferOpensTheStorePage() {
        UIStart home = TestData.home();
        // The bank button opens a dialog whose positive button leads to the store page checked
        // below.
        home.findViewById(R.id.select_qbank).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.qbank", store.getDataString());
    }

    @Test
    public void addingAQuestionNeedsAGem() {
        UIStart home = TestData.home();
        // A user document written from this UserDetail must block adding a question: the
        // not-enough-gems toast shows and no activity starts.
        TestData.put("user", TestData.uid(), new UserDetail(TestData.uid(), "Anonymous", "no email", "", 0, 0));
        home.findViewById(R.id.addquestion).performClick();
        TestData.idle();
        assertEquals(home.getString(R.string.gem_not_enough), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Raising userGems to 1 is enough for the add-question screen to open.
        TestData.put("user", TestData.uid(), Collections.singletonMap("userGems", 1));
        home.findViewById(R.id.addquestion).performClick();
        TestData.idle();
        assertEquals(AddQuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensFromTheToolbarAndItsItemsOpenTheirScreens() {
        // LeaderboardActivity is used here as a screen carrying the drawer, toolbar and banner.
        LeaderboardActivity screen = TestData.open(LeaderboardActivity.class);
        assertEquals(screen.mToolbar, screen.findViewById(R.id.toolbar));
        assertNotEquals(null, screen.getSupportActionBar());
        ViewGroup toolbar = screen.mToolbar;
        // Clicking each ImageButton child of the toolbar includes the drawer toggle's navigation
        // button, which opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides while the screen draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertTrue(screen.mDrawerLayout.isDrawerVisible(screen.mNavigationView));

        // performIdentifierAction runs the listener set in setupNavigation, which closes the
        // drawer and starts the matching screen.
        screen.mNavigationView.getMenu().performIdentifierAction(R.id.nav_select_qbank, 0);
        assertEquals(SelectQbankActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.mNavigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(UIStart.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A second binding is made only to call unbind, which clears the fields on the screen it
        // was given.
        new Drawer_ViewBinding(screen, screen.getWindow().getDecorView()).unbind();
        assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(screen.mDrawerLayout, screen.mNavigationView, screen.mToolbar, screen.mAdView));
    }
}

/*
 * Covers how a user gets in and moves on. The splash sends a new user to the sign-in screen and a
 * signed-in user to the hub. Each hub entry opens its screen, and a sign-in either stores the user
 * or refuses them. Sign-in steps click without settling, so each test waits for its own sign of
 * the reply: a started screen, a toast, or a field error.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelterel.Activity.ContactUs_Activity;
import com.pelterel.Activity.CurrentUpdateActivity;
import com.pelterel.Activity.Intro_Activity;
import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.PDFActivity;
import com.pelterel.Activity.PackageActivity;
import com.pelterel.Activity.Report_Activity;
import com.pelterel.Activity.SendActivity;
import com.pelterel.Activity.Simple_Paper_Activity;
import com.pelterel.Activity.Splash_Screen;
import com.pelterel.Activity.UpdateProfile_Activity;
import com.pelterel.Activity.VideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EntryTest extends AppScenario {

    private Splash_Screen splashDone() {
        Splash_Screen splash = start(Splash_Screen.class);
        // Moves the main looper's clock on three seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void splashLeadsANewUserToSignIn() {
        Splash_Screen splash = splashDone();
        follow(splash, Intro_Activity.class);
        // The splash finishes itself, so it does not stay under the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeadsASignedInUserToTheHub() {
        signedIn();
        follow(splashDone(), MainActivity.class);
    }

    @Test
    public void theHubOpensEachPart() {
        signedIn();
        MainActivity hub = start(MainActivity.class);
        // entries and screens pair up by index. Note that the terms entry opens ContactUs_Activity
        // and the contact entry opens SendActivity.
        int[] entries = {R.id.txt_courses, R.id.txt_videos, R.id.txt_pdfs, R.id.txt_updates, R.id.txt_reports,
                R.id.txt_packages, R.id.txt_profile, R.id.txt_contact, R.id.txt_terms};
        Class<?>[] screens = {Simple_Paper_Activity.class, VideoActivity.class, PDFActivity.class, CurrentUpdateActivity.class,
                Report_Activity.class, PackageActivity.class, UpdateProfile_Activity.class, SendActivity.class, ContactUs_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            click(hub, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen that its own click started.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(next.hasExtra("instituteid"));
        }
        // Only the institute entry passes instituteid, taken from the stored user as NA101.
        click(hub, R.id.txt_institute);
        assertEquals("NA101", shadowOf(hub).getNextStartedActivity().getStringExtra("instituteid"));
    }

    private Intro_Activity signIn(String mobile, String password) {
        Intro_Activity intro = start(Intro_Activity.class);
        ((EditText) intro.findViewById(R.id.edit_mobileno)).setText(mobile);
        ((EditText) intro.findViewById(R.id.edit_password)).setText(password);
        // The click is not settled here, so each caller decides what to wait for.
        intro.findViewById(R.id.txt_login).performClick();
        return intro;
    }

    @Test
    public void signingInStoresTheUserAndOpensTheHub() {
        Intro_Activity intro = signIn("9876543210", "asha123");
        // peek leaves the intent in place, so follow can still take it.
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        follow(intro, MainActivity.class);
        // The stored values match the ones signedIn writes for this user.
        assertEquals("1", prefs().getString("id", ""));
        assertEquals("Asha Verma", prefs().getString("name", ""));
        assertEquals("9876543210", prefs().getString("mobile", ""));
        assertEquals("asha123", prefs().getString("password", ""));
        assertEquals("NA101", prefs().getString("instituteid", ""));
        assertEquals("0", prefs().getString("total_report", ""));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Intro_Activity intro = signIn("9876543210", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect Mobile No or Password", ShadowToast.getTextOfLatestToast());
        // A refusal starts no screen and stores no id.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals("", prefs().getString("id", ""));
    }

    @Test
    public void anEmptyFieldIsPointedOut() {
        Intro_Activity intro = signIn("9876543210", "");
        // An empty password is caught on the field itself, before anything reaches the backend.
        assertEquals("Please Enter Password", ((EditText) intro.findViewById(R.id.edit_password)).getError().toString());
    }
}

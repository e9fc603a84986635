/*
 * Replaces the seed data with a backend that lists a single institute. It checks that a profile
 * update keeping the stored institute code is accepted: the app returns to the hub and the
 * backend's user row holds the new name.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.UpdateProfile_Activity;

import org.junit.Test;

/** A backend (a data file among the tests) that lists a single institute. */
public class OneInstituteTest extends AppScenario {

    @Override
    protected String[] data() {
        return new String[]{"src/test/resources/one-institute.json"};
    }

    @Test
    public void theOnlyInstitutesCodeIsAccepted() {
        signedIn();
        UpdateProfile_Activity profile = start(UpdateProfile_Activity.class);
        ((EditText) profile.findViewById(R.id.edit_name)).setText("Asha Rao");
        // Only the name is changed; the other fields keep the signed-in values the screen starts
        // with.
        click(profile, R.id.txt_register);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        follow(profile, MainActivity.class);
        // The backend's first user row now carries the new name.
        assertEquals("Asha Rao", backend.table("users").get(0).get("name").getAsString());
    }
}

package com.pelterel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.UpdateProfile_Activity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The picked picture is decoded for real to be shown.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppScenario {

    /**
     * Sets the text directly, without key events; the screen reads its fields only when Update is
     * tapped.
     */
    void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void aProfileIsCheckedThenUpdatedWithAnUploadedPicture() throws Exception {
        signedIn();
        UpdateProfile_Activity profile = start(UpdateProfile_Activity.class);
        assertEquals("Asha Verma", text(profile, R.id.edit_name));
        assertEquals("NA101", text(profile, R.id.edit_centercode));

        // An empty name is refused on the screen itself, through the EditText's error and not a
        // toast.
        type(profile, R.id.edit_name, "");
        click(profile, R.id.txt_register);
        assertEquals("Please Enter Name", ((EditText) profile.findViewById(R.id.edit_name)).getError().toString());

        type(profile, R.id.edit_name, "Asha Rao");
        type(profile, R.id.edit_email, "asha.rao@example.org");
        // A centre code the backend does not know is refused with a toast, and the hub is not
        // opened.
        type(profile, R.id.edit_centercode, "ZZ999");
        click(profile, R.id.txt_register);
        assertEquals("Incorrect Centercode", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Files.write(picture.toPath(), Files.readAllBytes(new File("stubs/server/files/notice.png").toPath()));
        pick(profile, Uri.fromFile(picture));

        // The name and email typed earlier are still in their fields, so they are saved along with
        // the accepted code.
        type(profile, R.id.edit_centercode, "SC202");
        update(profile);
        assertEquals("Profile Update", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.table("users").get(0);
        assertEquals("Asha Rao", user.get("name").getAsString());
        assertEquals("SC202", user.get("instituteid").getAsString());
        // The upload is served under port 8089, the port AppScenario starts the backend on; this
        // first upload is number 1.
        assertEquals("http://127.0.0.1:8089/uploads/1.png", user.get("image").getAsString());
        assertEquals("SC202", prefs().getString("instituteid", ""));
        assertEquals("http://127.0.0.1:8089/uploads/1.png", prefs().getString("image", ""));
        // Byte-for-byte equality shows that the screen sends the picked file unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), readAddress(user.get("image").getAsString()));

        // Reopened, the profile shows what was saved; a picture the picker serves as content:// is uploaded too.
        UpdateProfile_Activity again = start(UpdateProfile_Activity.class);
        assertEquals("Asha Rao", text(again, R.id.edit_name));
        assertEquals("asha.rao@example.org", text(again, R.id.edit_email));
        // The preferences are updated too, so screens that read them show the new values.
        assertEquals("Asha Rao", prefs().getString("name", ""));
        assertEquals("asha.rao@example.org", prefs().getString("email", ""));
        byte[] served = Files.readAllBytes(new File("stubs/server/files/question.png").toPath());
        Uri content = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // Robolectric's content resolver answers openInputStream for this Uri with these bytes. No
        // file exists behind it, so the screen has to read the picture through the resolver.
        shadowOf(again.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(served));
        pick(again, content);
        update(again);
        user = backend.table("users").get(0);
        assertEquals("Asha Rao", user.get("name").getAsString());
        assertEquals("asha.rao@example.org", user.get("email").getAsString());
        assertEquals("http://127.0.0.1:8089/uploads/2.jpg", user.get("image").getAsString());
        assertArrayEquals(served, readAddress(user.get("image").getAsString()));
    }

    /** Taps the picture and answers the picker that the cropper opens with the given image. */
    void pick(UpdateProfile_Activity profile, Uri image) {
        // Tapping the picture starts the picker for a result.
        click(profile, R.id.img);
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(203, picker.requestCode);
        // Robolectric records an activity started for a result in both of its queues. This drops
        // the picker from the plain queue, so that follow in update finds the hub next.
        shadowOf(profile).getNextStartedActivity();
        // Delivers RESULT_OK with the image Uri as data, as a picker would.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        settle();
    }

    /** Taps Update and follows the hub that a saved profile opens. */
    void update(UpdateProfile_Activity profile) {
        click(profile, R.id.txt_register);
        // The hub is started only once the save's reply is back, so the looper is polled until a
        // started activity is queued.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        follow(profile, MainActivity.class);
    }

    /**
     * Fetches the address over HTTP from the running backend and returns every byte.
     */
    static byte[] readAddress(String address) throws Exception {
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}

/*
 * Checks the hub's information screens against the seed data: notices, contact details, terms,
 * videos and PDFs. The user is signed in before every test. Screens that load after starting are
 * polled with waitFor. The PDF tests follow a file on external storage: the first click downloads
 * it and a later click opens it through the app's content provider. They also show that a failed
 * download leaves nothing to open.
 */
package com.pelterel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.pelterel.Activity.ContactUs_Activity;
import com.pelterel.Activity.CurrentUpdateActivity;
import com.pelterel.Activity.PDFActivity;
import com.pelterel.Activity.PlayVideoActivity;
import com.pelterel.Activity.SendActivity;
import com.pelterel.Activity.VideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class InformationTest extends AppScenario {

    @Before
    public void signIn() {
        signedIn();
    }

    @Test
    public void currentUpdatesShowTheInstitutesNoticesAndRecordTheNewestSeen() {
        CurrentUpdateActivity updates = start(CurrentUpdateActivity.class);
        // Row 0 is the newest notice.
        View newest = row(updates, R.id.grid, 0);
        assertEquals("New algebra topic", text(newest, R.id.txt_notice));
        assertEquals("2026-12-05 10:30:00", text(newest, R.id.txt_date));
        // Tapping the card shows the notice in a dialog and also reports it as seen. The report
        // runs in the background, so the test polls the seen table.
        click(newest, R.id.card);
        assertEquals("New algebra topic", text(dialog().getWindow().getDecorView(), R.id.txt_title));
        assertEquals("Linear Equations is open in Academy Tests.", text(dialog().getWindow().getDecorView(), R.id.txt_detail));
        waitFor(() -> backend.table("seen").size() == 1);
        JsonObject seen = backend.table("seen").get(0);
        // The seen record pairs notice 2 with the stored user id 1.
        assertEquals("2", seen.get("notification_id").getAsString());
        assertEquals("1", seen.get("user_id").getAsString());
    }

    @Test
    public void contactOpensTheDialerAndMail() {
        SendActivity contact = start(SendActivity.class);
        // The number arrives from the backend after the screen starts, hence the wait.
        waitFor(() -> text(contact, R.id.txt_call).equals("9123456780"));
        click(contact, R.id.txt_call);
        Intent call = shadowOf(contact).getNextStartedActivity();
        // The call uses ACTION_VIEW with a tel: URI, which opens the dialer without placing the
        // call.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:9123456780", call.getDataString());
        click(contact, R.id.txt_email);
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void termsShowTheBackendsText() {
        ContactUs_Activity terms = start(ContactUs_Activity.class);
        waitFor(() -> text(terms, R.id.txt_detail).startsWith("Terms of use"));
    }

    @Test
    public void aVideoPlaysFromItsAddress() {
        VideoActivity videos = start(VideoActivity.class);
        click(row(videos, R.id.grid, 0), R.id.card);
        PlayVideoActivity player = follow(videos, PlayVideoActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.play));
        // The address points at the backend's files on port 8089, where AppScenario starts it.
        // START means playback was begun.
        assertEquals("http://127.0.0.1:8089/files/lesson.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Newton's laws in one minute", text(player, R.id.txt_detail));
    }

    @Test
    public void aPdfDownloadsThenOpensThroughTheProvider() throws Exception {
        PDFActivity pdfs = start(PDFActivity.class);
        assertEquals("Formula sheet", text(row(pdfs, R.id.grid, 0), R.id.txt_notice));
        click(row(pdfs, R.id.grid, 0), R.id.card);
        assertEquals("Download Start...", ShadowToast.getTextOfLatestToast());
        File pdf = new File(Environment.getExternalStorageDirectory(), "Pelterel/Pelterel0.pdf");
        // The downloaded file begins with the PDF signature, so real bytes were written.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));

        // With the file present, a second click opens it instead of downloading again. It opens
        // through the provider's content URI with read permission granted.
        click(row(pdfs, R.id.grid, 0), R.id.card);
        Intent open = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.pelterel.provider/Pelterel/Pelterel0.pdf", open.getDataString());
        assertEquals("application/pdf", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailedPdfDownloadIsFetchedAgainNotOpened() {
        PDFActivity pdfs = start(PDFActivity.class);
        // The row is built while the backend is up, so only the download fails.
        View row = row(pdfs, R.id.grid, 0);
        backend.stop();
        click(row, R.id.card);
        // FileDownloader deletes the partial file when the fetch fails.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pelterel/Pelterel0.pdf").exists());
        // Clearing the toasts makes the next check see only the second click's toast.
        ShadowToast.reset();
        click(row, R.id.card);
        assertEquals("Download Start...", ShadowToast.getTextOfLatestToast());
        // With no file on disk, the second click downloads again and opens nothing.
        assertNull(shadowOf(pdfs).getNextStartedActivity());
    }
}

/*
 * Runs against the seed data plus a stored report. It opens the report from the list, checks its
 * detail counts and chart text, then checks ResulteReviewActivity's row colours, its checked pick
 * and its video address. It also covers list loads that fail with the backend stopped, both with
 * and without an institute, and pages destroyed while their requests are held.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.pelterel.Activity.ReportDetailActivity;
import com.pelterel.Activity.Report_Activity;
import com.pelterel.Activity.ResulteReviewActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user with a stored report (a data file among the tests). */
public class ReportTest extends AppScenario {

    @Override
    protected String[] data() {
        // Both files are loaded by BackendServer.start, the seed first.
        return new String[]{"stubs/server/seed.json", "src/test/resources/reports.json"};
    }

    int background(View row) {
        // Casts without a null check: every row in ResulteReviewActivity is expected to have a
        // colour, unanswered ones included.
        return ((ColorDrawable) row.findViewById(R.id.liner).getBackground()).getColor();
    }

    @Test
    public void aReportOpensToItsCountsAndItsQuestions() {
        // An empty institute id makes Report_Activity show a single list instead of the two pages.
        signedIn().edit().putString("instituteid", "").commit();
        Report_Activity reports = start(Report_Activity.class);
        View report = row(reports, R.id.grid, 0);
        assertEquals("Topic Name : Speed and Velocity", text(report, R.id.txt_topicname));
        // The row shows the quiz's minutes and the time taken, zero-padded as "mm min : ss sec".
        assertEquals("10 min", text(report, R.id.txt_institudeid));
        assertEquals("08 min : 12 sec", text(report, R.id.txt_attend_time));

        click(report, R.id.card);
        ReportDetailActivity detail = follow(reports, ReportDetailActivity.class);
        assertEquals("3", text(detail, R.id.txt_total_Question));
        assertEquals("1", text(detail, R.id.txt_total_correct));
        assertEquals("1", text(detail, R.id.txt_total_not_attend));
        // The chart view's text carries the wrong-answer count.
        assertTrue(text(detail, R.id.any_chart_view).contains("Answers Wrong: 1"));

        click(detail, R.id.txt_review);
        ResulteReviewActivity review = follow(detail, ResulteReviewActivity.class);
        assertEquals(review.getResources().getColor(R.color.lite_green), background(row(review, R.id.grid, 0)));
        // Unlike ResulteActivity, an unanswered question here is drawn in gray_light1.
        assertEquals(review.getResources().getColor(R.color.gray_light1), background(row(review, R.id.grid, 1)));
        View wrong = row(review, R.id.grid, 2);
        assertEquals(review.getResources().getColor(R.color.lite_red), background(wrong));
        assertTrue(((RadioButton) wrong.findViewById(R.id.radio1)).isChecked());
        // Robolectric's VideoView shadow records the URI set on the view, here a file served by
        // the backend.
        assertEquals("http://127.0.0.1:8089/files/lesson.mp4", shadowOf((VideoView) wrong.findViewById(R.id.play)).getVideoURIString());
    }

    @Test
    public void reportsThatCannotLoadCloseTheirDialogsAndSaySo() {
        signedIn().edit().putString("instituteid", "").commit();
        backend.stop();
        // With no backend, the loading dialog must be dismissed and the toast shows the
        // exception's text.
        start(Report_Activity.class);
        assertFalse(dialog().isShowing());
        assertEquals("java.net.ConnectException: Connection refused", ShadowToast.getTextOfLatestToast());

        // Resets the toast count, so the count below covers only the two pages.
        ShadowToast.reset();
        signedIn();                                     // with an institute: the two pages
        Report_Activity pages = start(Report_Activity.class);
        // Each page is a fragment that makes its own request; settle then lets both requests fail.
        waitFor(() -> pages.getSupportFragmentManager().getFragments().size() == 2);
        settle();
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }
        // One toast per failed page.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void pagesLeftBeforeTheirReplyKeepTheAppRunning() {
        signedIn();
        // Blocks the single task thread, so the pages' requests only run after the screen is
        // destroyed.
        CountDownLatch held = holdTasks();
        ActivityController<Report_Activity> reports = Robolectric.buildActivity(Report_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Report_Activity.class)).setup();
        waitFor(() -> reports.get().getSupportFragmentManager().getFragments().size() == 2);
        reports.pause().stop().destroy();
        held.countDown();
        // Released tasks deliver replies to pages that are gone; AppScenario's After check catches
        // any that throw.
        settle();
    }
}

/*
 * Follows one user through the institute side of the app from start to finish. The hub's institute
 * entry leads through the institute's category screens to its topics and an English quiz. The
 * result is then checked in three places: the result screen, the backend's reports tables, and the
 * institute page of the reports screen. Each step depends on the one before it: the report exists
 * only after the quiz is submitted, and the reports screen loads it from the backend.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.pelterel.Activity.Category2_Institut_Activity;
import com.pelterel.Activity.Category3_Institut_Activity;
import com.pelterel.Activity.Category4_Institut_Activity;
import com.pelterel.Activity.Category5_Institut_Activity;
import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.QuizInstitutActivity;
import com.pelterel.Activity.Report_Activity;
import com.pelterel.Activity.Simple_Paper_Activity;
import com.pelterel.Activity.WinnerInstitutActivity;
import com.pelterel.Fragments.Report2Fragment;

import org.junit.Test;

public class InstituteTest extends AppScenario {

    @Test
    public void anInstituteQuizIsReportedUnderTheInstitute() {
        signedIn();
        MainActivity hub = start(MainActivity.class);
        // The institute entry passes the stored instituteid, so this list shows the institute's
        // categories and not the courses.
        click(hub, R.id.txt_institute);
        Simple_Paper_Activity institute = follow(hub, Simple_Paper_Activity.class);
        assertEquals("Academy Tests", text(row(institute, R.id.grid, 0), R.id.txt));
        click(row(institute, R.id.grid, 0), R.id.img);
        Category2_Institut_Activity second = follow(institute, Category2_Institut_Activity.class);
        click(row(second, R.id.grid, 0), R.id.txt);
        Category3_Institut_Activity third = follow(second, Category3_Institut_Activity.class);
        click(row(third, R.id.grid, 0), R.id.txt);
        Category4_Institut_Activity fourth = follow(third, Category4_Institut_Activity.class);
        assertEquals("Equations", text(row(fourth, R.id.grid, 0), R.id.txt));
        click(row(fourth, R.id.grid, 0), R.id.txt);
        Category5_Institut_Activity topics = follow(fourth, Category5_Institut_Activity.class);
        assertEquals("Linear Equations", text(row(topics, R.id.grid, 0), R.id.txt_topicname));

        click(row(topics, R.id.grid, 0), R.id.txt_start);
        click(dialog(), R.id.txt_english);
        QuizInstitutActivity quiz = follow(topics, QuizInstitutActivity.class);
        assertEquals("3", text(quiz, R.id.radio1));
        // Answering the first option and submitting leaves one question unanswered. The result
        // shows 1 correct and 1 not attended.
        click(quiz, R.id.radio1);
        click(quiz, R.id.txt_submit);
        WinnerInstitutActivity result = follow(quiz, WinnerInstitutActivity.class);
        assertEquals("1", text(result, R.id.txt_total_correct));
        assertEquals("1", text(result, R.id.txt_total_not_attend));
        // One row per question is stored, so two rows means both questions were reported. The
        // report's comman_id is the institute code.
        waitFor(() -> backend.table("report_questions").size() == 2);
        assertEquals("NA101", backend.table("reports").get(0).get("comman_id").getAsString());

        Report_Activity reports = start(Report_Activity.class);
        // The reports screen adds two fragment pages. After both exist, settle lets their lists
        // load.
        waitFor(() -> reports.getSupportFragmentManager().getFragments().size() == 2);
        settle();
        Report2Fragment institutePage = null;
        // The institute's reports are on the Report2Fragment page, so the loop picks that page
        // out.
        for (Fragment page : reports.getSupportFragmentManager().getFragments()) {
            if (page instanceof Report2Fragment) {
                institutePage = (Report2Fragment) page;
            }
        }
        GridView grid = institutePage.getView().findViewById(R.id.grid);
        // Only the quiz just taken is listed, labelled with its topic name.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Topic Name : Linear Equations", text(grid.getAdapter().getView(0, null, grid), R.id.txt_topicname));
    }
}

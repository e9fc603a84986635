/*
 * Follows a free quiz from the Motion topic list. It starts from the first topic row in English
 * and moves between questions with Next, Previous and the question grid. It then submits and
 * checks the counts on the result screen, the report and question rows the backend stored, and the
 * colours in ResulteActivity. background reads the colour of a row's "liner", giving 0 when the
 * row has no background.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.pelterel.Activity.Category5_Activity;
import com.pelterel.Activity.QuizActivity;
import com.pelterel.Activity.ResulteActivity;
import com.pelterel.Activity.WinnerActivity;

import java.util.List;

import org.junit.Test;

public class QuizTest extends AppScenario {

    /**
     * Returns 0 for a row without a background, so an unanswered question's row compares without a
     * failed cast.
     */
    int background(View row) {
        return row.findViewById(R.id.liner).getBackground() == null ? 0 : ((ColorDrawable) row.findViewById(R.id.liner).getBackground()).getColor();
    }

    @Test
    public void aFreeQuizIsScoredStoredAndReviewed() {
        Category5_Activity topics = motionTopics();
        // motionTopics signs in and opens Motion's topics; position 0 is the first topic row.
        QuizActivity quiz = quiz(topics, 0, R.id.txt_english);
        assertEquals("Quesion : 1", text(quiz, R.id.txt_quiz));
        assertEquals("Mass", text(quiz, R.id.radio1));

        click(quiz, R.id.radio2);                       // question 1, right
        click(quiz, R.id.txt_next);
        assertEquals("Quesion : 2", text(quiz, R.id.txt_quiz));
        click(quiz, R.id.txt_previos);
        assertEquals("Quesion : 1", text(quiz, R.id.txt_quiz));
        // Going back shows the stored pick, so radio2 is still checked.
        assertTrue(((RadioButton) quiz.findViewById(R.id.radio2)).isChecked());

        click(quiz, R.id.img_box);                      // the question grid: 1 answered, jump to 3
        GridView grid = dialog().findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 0 is in colorAccent because question 1 has a pick.
        assertEquals(quiz.getResources().getColor(R.color.colorAccent), ((ColorDrawable) grid.getAdapter().getView(0, null, grid).getBackground()).getColor());
        // Clicking the grid's third cell (position 2) jumps to question 3.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("Quesion : 3", text(quiz, R.id.txt_quiz));
        assertEquals("m/s", text(quiz, R.id.radid4));
        click(quiz, R.id.radio1);                       // question 3, wrong; question 2 skipped
        click(quiz, R.id.txt_submit);

        WinnerActivity result = follow(quiz, WinnerActivity.class);
        // Three questions: 1 correct, 1 wrong and 1 not attended add up to 3.
        assertEquals("3", text(result, R.id.txt_total_Question));
        assertEquals("1", text(result, R.id.txt_total_correct));
        assertEquals("1", text(result, R.id.txt_total_worng));
        assertEquals("1", text(result, R.id.txt_total_not_attend));
        // The question rows are uploaded after the result screen opens, so the test waits for all
        // three.
        waitFor(() -> backend.table("report_questions").size() == 3);
        JsonObject report = backend.table("reports").get(0);
        assertEquals("1", report.get("question_id").getAsString());
        assertEquals("1", report.get("correct_answer").getAsString());
        assertEquals("", report.get("comman_id").getAsString());
        List<JsonObject> rows = backend.table("report_questions");
        // The picks are stored in question order. The skipped question is sent with an empty
        // answer, and the wrong one with "1" against the correct "4".
        assertEquals("2", rows.get(0).get("user_ans").getAsString());
        assertEquals("", rows.get(1).get("user_ans").getAsString());
        assertEquals("1", rows.get(2).get("user_ans").getAsString());
        assertEquals("4", rows.get(2).get("correct_ans").getAsString());
        // Each question row is linked to the saved report by that report's id.
        assertEquals(report.get("id").getAsString(), rows.get(2).get("quiz_report_id").getAsString());

        click(result, R.id.txt_review);
        ResulteActivity review = follow(result, ResulteActivity.class);
        // Right answers are lite_green, unanswered ones have no background, and wrong ones are
        // lite_red with the wrong pick checked.
        assertEquals(quiz.getResources().getColor(R.color.lite_green), background(row(review, R.id.grid, 0)));
        assertEquals(0, background(row(review, R.id.grid, 1)));
        assertEquals(quiz.getResources().getColor(R.color.lite_red), background(row(review, R.id.grid, 2)));
        assertTrue(((RadioButton) row(review, R.id.grid, 2).findViewById(R.id.radio1)).isChecked());
    }
}

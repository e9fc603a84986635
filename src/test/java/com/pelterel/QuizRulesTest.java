/*
 * Checks the rules of both quizzes, the free QuizActivity and the institute's
 * QuizInstitutActivity. These rules cover a timer running out, a question answered twice, a quiz
 * destroyed before its timer ends, Next on the last question, a topic with no questions, when
 * question rows are uploaded, and the hub clearing stored picks. The helpers start each quiz
 * directly with the extras a topic row would send. Most results are read from the extras of the
 * intent that opens the winner screen, not from a drawn screen.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.QuizActivity;
import com.pelterel.Activity.QuizInstitutActivity;
import com.pelterel.Activity.WinnerActivity;
import com.pelterel.Activity.WinnerInstitutActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class QuizRulesTest extends AppScenario {

    /** A topic's quiz in English, as its topic row starts it. */
    QuizActivity quiz(String topic, String minutes) {
        return start(QuizActivity.class, quizIntent(topic, minutes));
    }

    /**
     * Signs in first, because the quiz reads the user from the preferences. "total_minutes" sets
     * the timer, which the timeout tests pass by idling the looper for exactly that long.
     */
    Intent quizIntent(String topic, String minutes) {
        signedIn();
        return new Intent().putExtra("str_lungague", "0").putExtra("cat_id", topic)
                .putExtra("topic_name", "Quiz").putExtra("total_minutes", minutes);
    }

    /** The institute's quiz on Linear Equations: two questions, the first answered right by radio1. */
    QuizInstitutActivity instituteQuiz() {
        // Reuses the free quiz's extras, which the institute quiz reads the same way.
        return start(QuizInstitutActivity.class, quizIntent("4", "10"));
    }

    QuizActivity powerQuiz(String topic) {
        // Topic "3" ends after its first question, as nextOnTheLastQuestionSubmitsOnce shows; "99"
        // has no questions.
        return quiz(topic, "5");
    }

    @Test
    public void runningOutOfTimeSubmitsEveryPick() {
        // Question 1 is answered right with radio2. Question 2 is answered wrong but Next is never
        // tapped, and question 3 is left alone.
        QuizActivity quiz = quiz("1", "10");
        click(quiz, R.id.radio2);
        click(quiz, R.id.txt_next);
        click(quiz, R.id.radio2);                       // question 2, wrong, and no Next
        // Advancing the clock by the full 10 minutes fires the timer. The pick on question 2 still
        // counts as wrong, because a pick is stored as soon as it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(WinnerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("marks"));
        assertEquals("1", result.getStringExtra("Total_wrong"));
        assertEquals("3", result.getStringExtra("Total_question"));

        // Starting the hub clears the stored "pos"/"ans" picks, so the institute quiz starts with
        // none.
        start(MainActivity.class);
        QuizInstitutActivity institute = instituteQuiz();
        click(institute, R.id.radio1);
        // Only question 1 is answered, right with radio1, before the timer runs out, giving marks
        // "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        result = shadowOf(institute).getNextStartedActivity();
        assertEquals(WinnerInstitutActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("marks"));
    }

    /** Answers the first question right, goes back to it, answers it again and submits. */
    Intent answerTwiceAndSubmit(Activity quiz, int right) {
        // The same pick is made twice for the same question. A score of 1 with 0 wrong shows that
        // picks are kept by question index, not added up.
        click(quiz, right);
        click(quiz, R.id.txt_next);
        click(quiz, R.id.txt_previos);
        click(quiz, right);
        click(quiz, R.id.txt_next);
        click(quiz, R.id.txt_submit);
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void aQuestionAnsweredAgainCountsOnce() {
        Intent result = answerTwiceAndSubmit(quiz("1", "10"), R.id.radio2);
        assertEquals("1", result.getStringExtra("marks"));
        assertEquals("0", result.getStringExtra("Total_wrong"));

        start(MainActivity.class);
        result = answerTwiceAndSubmit(instituteQuiz(), R.id.radio1);
        assertEquals("1", result.getStringExtra("marks"));
        assertEquals("0", result.getStringExtra("Total_wrong"));
    }

    @Test
    public void aQuizThatIsGoneOpensNoResults() {
        // Builds the quiz by hand so its controller can be used to destroy it; start() returns
        // only the activity.
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent("1", "10")
                .setClass(RuntimeEnvironment.getApplication(), QuizActivity.class)).setup();
        settle();
        quiz.pause().stop().destroy();
        // Idling past the 10-minute timer after destroy must start nothing, so the timer's end is
        // not acted on once the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(quiz.get()).getNextStartedActivity());
    }

    @Test
    public void nextOnTheLastQuestionSubmitsOnce() {
        QuizActivity quiz = powerQuiz("3");
        click(quiz, R.id.radio1);
        click(quiz, R.id.txt_next);
        // Next on the only question submits at once: 0 marks and 1 wrong for the radio1 pick.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals("0", result.getStringExtra("marks"));
        assertEquals("1", result.getStringExtra("Total_wrong"));
        // Running past the 5-minute timer must not submit a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void aTopicWithoutQuestionsLeadsBackToTheHub() {
        QuizActivity quiz = powerQuiz("99");
        // The empty topic shows a dialog; tapping its txt_hindi button leads the quiz to the hub.
        click(dialog(), R.id.txt_hindi);
        follow(quiz, MainActivity.class);

        // With the backend stopped, the institute quiz's request fails and ends the same way as an
        // empty topic.
        backend.stop();                                 // questions that cannot be loaded
        QuizInstitutActivity institute = instituteQuiz();
        click(dialog(), R.id.txt_hindi);
        follow(institute, MainActivity.class);
    }

    @Test
    public void questionsAreUploadedOnlyForAReportTheBackendSaved() {
        QuizActivity quiz = powerQuiz("3");
        click(quiz, R.id.radio2);
        click(quiz, R.id.txt_submit);
        Intent result = shadowOf(quiz).getNextStartedActivity();
        // With "Topice_id" set to "99", the backend saves no report, so no question rows are sent.
        // The "total_report" preference still rises from "0" to "1".
        start(WinnerActivity.class, new Intent(result).putExtra("Topice_id", "99"));
        // Waits for the saving dialog to close, which marks the save's end.
        waitFor(() -> !dialog().isShowing());
        assertEquals(0, backend.table("reports").size());
        assertEquals(0, backend.table("report_questions").size());
        assertEquals("1", prefs().getString("total_report", ""));

        // Opened with the original extras, the report is saved and the one question row follows;
        // the counter reaches "2".
        start(WinnerActivity.class, result);
        waitFor(() -> backend.table("report_questions").size() == 1);
        assertEquals("2", prefs().getString("total_report", ""));
    }

    @Test
    public void theHubForgetsTheLastQuizsAnswers() {
        QuizActivity quiz = powerQuiz("3");
        click(quiz, R.id.radio2);
        // The pick is stored at once as "ans0" with the radio's number; the hub removes it along
        // with "pos0".
        assertEquals("2", prefs().getString("ans0", ""));
        start(MainActivity.class);
        assertFalse(prefs().contains("ans0"));
        assertFalse(prefs().contains("pos0"));
    }
}

/*
 * Adds a paid order for the Motion package on top of the seed data. It then checks that the
 * premium topic opens its quiz in Hindi and that the paid package is no longer offered.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.pelterel.Activity.PackageActivity;
import com.pelterel.Activity.QuizActivity;

import org.junit.Test;

/** The same user with the Motion package paid (a data file among the tests). */
public class PaidPackageTest extends AppScenario {

    @Override
    protected String[] data() {
        return new String[]{"stubs/server/seed.json", "src/test/resources/paid-order.json"};
    }

    @Test
    public void aPaidPackageOpensItsPremiumTopicInTheChosenLanguage() {
        // Row 1 is the premium topic. The question is loaded into a WebView, so its text is read
        // from the last loadDataWithBaseURL call.
        QuizActivity quiz = quiz(motionTopics(), 1, R.id.txt_hindi);
        assertEquals("त्वरण समय के साथ किसका परिवर्तन है?", shadowOf((WebView) quiz.findViewById(R.id.txt_quesion)).getLastLoadDataWithBaseURL().data);
        assertEquals("वेग", text(quiz, R.id.radio3));
    }

    @Test
    public void aPaidPackageIsNotOfferedAgain() {
        signedIn();
        PackageActivity packages = start(PackageActivity.class);
        // The paid package's card is hidden with GONE.
        assertEquals(View.GONE, PackageTest.page(packages, 0).findViewById(R.id.card).getVisibility());
    }
}

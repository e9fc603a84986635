/*
 * Walks the course tree from the hub through the course list and the second, third and fourth
 * category screens, checking each title and first row against the seed data. fourthLevel holds
 * that shared path: each click is followed by following the started intent. The tests then check
 * the two ways a fourth-level row opens: straight to topics, or through a fifth level of
 * categories. They also check that a screen whose load fails still closes its loading dialog.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;

import com.pelterel.Activity.Category2_Activity;
import com.pelterel.Activity.Category3_Activity;
import com.pelterel.Activity.Category4_Activity;
import com.pelterel.Activity.Category5_Activity;
import com.pelterel.Activity.Category5_Institut_Activity;
import com.pelterel.Activity.MainActivity;
import com.pelterel.Activity.Simple_Paper_Activity;

import org.junit.Test;

public class CourseTest extends AppScenario {

    /** From the hub down the course tree to its fourth level. */
    Category4_Activity fourthLevel() {
        signedIn();
        MainActivity hub = start(MainActivity.class);
        click(hub, R.id.txt_courses);
        Simple_Paper_Activity courses = follow(hub, Simple_Paper_Activity.class);
        assertEquals("Science", text(row(courses, R.id.grid, 0), R.id.txt));
        // Course rows open from their image; the deeper levels open from their text.
        click(row(courses, R.id.grid, 0), R.id.img);
        Category2_Activity second = follow(courses, Category2_Activity.class);
        assertEquals("Science", text(second, R.id.txt));
        click(row(second, R.id.grid, 0), R.id.txt);
        Category3_Activity third = follow(second, Category3_Activity.class);
        assertEquals("Physics", text(third, R.id.txt));
        click(row(third, R.id.grid, 0), R.id.txt);
        return follow(third, Category4_Activity.class);
    }

    @Test
    public void aFourthLevelWithoutAFifthListsItsTopics() {
        Category4_Activity fourth = fourthLevel();
        assertEquals("Motion", text(row(fourth, R.id.grid, 0), R.id.txt));
        // Motion has no fifth level, so its row leads straight to the topics screen, titled
        // "Motion Topic".
        click(row(fourth, R.id.grid, 0), R.id.txt);
        Category5_Activity topics = follow(fourth, Category5_Activity.class);
        assertEquals("Motion Topic", text(topics, R.id.txt));
        // The adapter count shows that exactly two topics are listed for Motion.
        assertEquals(2, ((GridView) topics.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("Speed and Velocity", text(row(topics, R.id.grid, 0), R.id.txt_topicname));
        assertEquals("Total Question : 3", text(row(topics, R.id.grid, 0), R.id.txt_passing_marks));
    }

    @Test
    public void aFifthLevelListsItsTopics() {
        Category4_Activity fourth = fourthLevel();
        // Row 1 has a fifth level. Category5_Activity first lists its categories and, after one
        // more click, the same class lists the topics.
        click(row(fourth, R.id.grid, 1), R.id.txt);
        Category5_Activity fifth = follow(fourth, Category5_Activity.class);
        assertEquals("Work and Power", text(row(fifth, R.id.grid, 0), R.id.txt));
        click(row(fifth, R.id.grid, 0), R.id.txt);
        Category5_Activity topics = follow(fifth, Category5_Activity.class);
        assertEquals("Power Basics", text(row(topics, R.id.grid, 0), R.id.txt_topicname));
    }

    @Test
    public void aFifthLevelThatCannotLoadClosesItsLoadingDialog() {
        // Stopping the backend before the screens start makes their list requests fail.
        backend.stop();
        motionTopics();
        // dialog() is the latest dialog shown, which here is the screen's loading dialog.
        assertFalse(dialog().isShowing());
        // The institute topics screen is started directly, with only its cat_name extra.
        start(Category5_Institut_Activity.class, new Intent().putExtra("cat_name", "Equations"));
        assertFalse(dialog().isShowing());
    }
}

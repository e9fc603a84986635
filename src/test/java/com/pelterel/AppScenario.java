package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.pelterel.Activity.Category5_Activity;
import com.pelterel.Activity.QuizActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A user's steps through the app against the backend stand-in, started for each test with the
 * seed data and the data files a test adds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScenario {
    protected BackendServer backend;
    private final AtomicInteger pending = new AtomicInteger();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private ExecutorService worker;

    protected String[] data() {
        return new String[]{"stubs/server/seed.json"};
    }

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start(8089, data());
        // The app's AsyncTasks run one after another on one thread, as AsyncTask.execute does;
        // counting them tells when their work is done.
        worker = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            worker.execute(() -> {
                try {
                    task.run();
                } catch (Throwable crash) {
                    crashes.add(crash);
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    @After
    public void stopBackend() {
        worker.shutdownNow();
        backend.stop();
        // A background task that throws would stop the app.
        assertEquals("[]", crashes.toString());
    }

    /** Keeps the app's background tasks waiting until the returned latch is counted down. */
    protected CountDownLatch holdTasks() {
        CountDownLatch gate = new CountDownLatch(1);
        worker.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return gate;
    }

    /** What a sign-in of the seed data's user stores. */
    protected SharedPreferences signedIn() {
        prefs().edit().putString("id", "1").putString("name", "Asha Verma").putString("email", "asha@example.com")
                .putString("mobile", "9876543210").putString("password", "asha123").putString("image", "")
                .putString("instituteid", "NA101").putString("total_report", "0").commit();
        return prefs();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The topics of Motion, opened as its fourth-level row opens them. */
    protected Category5_Activity motionTopics() {
        signedIn();
        return start(Category5_Activity.class, new Intent().putExtra("cat_id1", "1").putExtra("cat_id2", "2")
                .putExtra("cat_id3", "3").putExtra("cat_id4", "4").putExtra("cat_name", "Motion"));
    }

    /** Starts a topic's quiz from its row in the chosen language. */
    protected QuizActivity quiz(Category5_Activity topics, int position, int language) {
        click(row(topics, R.id.grid, position), R.id.txt_start);
        click(dialog(), language);
        return follow(topics, QuizActivity.class);
    }

    /** Runs the main looper until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs until the app's background tasks are done and their results are on screen. */
    protected void settle() {
        waitFor(() -> pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        settle();
        return activity;
    }

    /** Follows the screen that the activity started, as Android would, and checks which it is. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The row view that the list's own adapter makes for the position. */
    protected View row(Activity activity, int list, int position) {
        AdapterView<?> view = activity.findViewById(list);
        waitFor(() -> view.getAdapter() != null);
        return view.getAdapter().getView(position, null, view);
    }

    protected void click(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
        settle();
    }

    protected void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}

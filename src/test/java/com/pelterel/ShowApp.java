/*
 * Starts the app the way a launcher would and saves a picture of the screen it reaches. It finds
 * the launcher activity through the package manager, starts it, and advances the clock past the
 * splash delay. It then starts the screen the splash asked for and draws its window into a PNG
 * under target/screens. Finally it prints which screen opened and where the file is.
 */
package com.pelterel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher would: the manifest's launcher
 * activity, its splash delay, then the screen it opens, drawn into target/screens/. Not a test:
 * `mvn test -Dtest=ShowApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, so the helper works for whichever
        // screen the splash starts.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup runs the screen through create, start and resume; idling then runs the work it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher entry in the manifest; the call throws if there is none.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        Activity splash = launch(main.setClassName(launcher.packageName, launcher.name));
        // Advancing the main looper's clock 3 seconds runs the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = launch(next);

        View root = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view; NATIVE graphics mode makes the drawing produce real
        // pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/screens", screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.name + " opened " + screen.getClass().getName() + ": " + png.getAbsolutePath());
    }
}

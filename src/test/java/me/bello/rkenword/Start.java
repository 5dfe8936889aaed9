/*
 * Boots the app inside the JVM. launch asks the package manager for the launch intent, loads that
 * activity class by name and runs it through setup. cells reads the letter grid back as text. The
 * other tests reuse both helpers, and main runs the single start test through JUnitCore for a
 * command-line run.
 */
package me.bello.rkenword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (host's part only): Robolectric stands in for the device. It launches the app through
 * the launcher activity that the manifest names and prints each cell of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Each failure's trace goes to stderr first; the exit status is 1 when any test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println(cells(launch()));
    }

    /** Starts the manifest's launcher activity as a device would. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // The same launch intent is passed, so the activity gets what a device launch would hand
        // it.
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /** Each grid cell's letter and word count, one cell a line. */
    static String cells(Activity activity) {
        GridView grid = activity.findViewById(R.id.grid_view);
        StringBuilder text = new StringBuilder();
        // Only attached child views are read, so a grid too long for the screen would list just
        // the cells laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            text.append(((TextView) cell.findViewById(R.id.char_text)).getText()).append(' ')
                    .append(((TextView) cell.findViewById(R.id.count_text)).getText()).append('\n');
        }
        return text.toString();
    }
}

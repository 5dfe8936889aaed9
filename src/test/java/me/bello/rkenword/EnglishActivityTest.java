/*
 * Checks the launcher screen in three ways. Bundled word groups appear sorted, with their counts.
 * A GBK-encoded en.CSV in external storage replaces them. A tap hands the chosen group to the
 * quiz.
 */
package me.bello.rkenword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bello.rkenword.data.MainData;

@RunWith(RobolectricTestRunner.class)
public class EnglishActivityTest {

    private static void ownList(String csv) throws Exception {
        // The bytes are GBK, and the assertions expect the Chinese cells back unchanged.
        Files.write(new File(Environment.getExternalStorageDirectory(), "en.CSV").toPath(), csv.getBytes("GBK"));
    }

    @Test
    public void launchShowsBundledGroupsSortedWithCounts() throws Exception {
        assertEquals("A 5\nB 3\nC 4\n", Start.cells(Start.launch()));
    }

    @Test
    public void ownListReplacesBundledAndReadsCommasInQuotes() throws Exception {
        ownList("zoo,,\"动物园,园子\"\r\n\"x,y\",n,甲\r\n");
        EnglishActivity activity = (EnglishActivity) Start.launch();
        // Groups sort by their uppercased first letter, so the x row comes before zoo even though
        // it is second in the file.
        assertEquals("X 1\nZ 1\n", Start.cells(activity));
        // A quoted comma is kept and followed by a space, so "x,y" becomes "x, y". The three
        // columns fill w, s and c, and o starts at 0.
        assertEquals(Map.of("w", "x, y", "s", "n", "c", "甲", "o", "0"), activity.mainList.get(0).getCharList().get(0));
        assertEquals("动物园, 园子", activity.mainList.get(1).getCharList().get(0).get("c"));
    }

    @Test
    public void blankOrShortRowIsSkipped() throws Exception {
        ownList("zoo,,动物园\r\n\r\nbad,row\r\n");
        // bad,row has only two columns and would otherwise form a B group; the blank line adds
        // nothing.
        assertEquals("Z 1\n", Start.cells(Start.launch()));
    }

    @Test
    public void tapOnCellOpensItsGroup() throws Exception {
        Activity activity = Start.launch();
        ((GridView) activity.findViewById(R.id.grid_view)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CharXiaoActivity.class.getName(), intent.getComponent().getClassName());
        MainData group = (MainData) intent.getSerializableExtra("info");
        assertEquals("B", group.getFirstChar());
        assertEquals("book", group.getCharList().get(0).get("w"));
        assertEquals(3, group.getCharList().size());
    }
}

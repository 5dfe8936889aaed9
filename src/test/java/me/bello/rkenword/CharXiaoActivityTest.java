/*
 * Drives the quiz screen through the real app. open launches the launcher, taps a letter cell and
 * builds CharXiaoActivity from the intent that tap started, so every test works on a bundled
 * group. Answers reach the activity as a Handler message and the move to the next word is delayed,
 * so the helpers pump the main looper. Option rows are read back with their colour as + or -, and
 * every media source handed to a player is recorded.
 */
package me.bello.rkenword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CharXiaoActivityTest {
    private final List<DataSource> played = new ArrayList<>();
    private ActivityController<CharXiaoActivity> controller;
    private Activity quiz;

    @Before
    public void recordSounds() {
        // Records each data source a player is given, in order; the returned info gives it a 1000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /** Taps the launcher's cell and starts the quiz it asks for. */
    private void open(int cell) throws Exception {
        Activity english = Start.launch();
        ((GridView) english.findViewById(R.id.grid_view)).getChildAt(cell).performClick();
        controller = Robolectric.buildActivity(CharXiaoActivity.class, shadowOf(english).getNextStartedActivity()).setup();
        quiz = controller.get();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        quiz.findViewById(id).performClick();
        // idle runs only tasks that are due now, such as the Handler message, and leaves delayed
        // ones pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown options, "+" before an open right one and "-" before an open wrong one. */
    private Set<String> options() {
        ListView list = quiz.findViewById(R.id.chinese_list_view);
        Set<String> rows = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            int color = row.getCurrentTextColor();
            // The TreeSet drops row order, so tests compare contents only; a row that is not yet
            // open gets no prefix.
            rows.add((color == Color.parseColor("#25CFBE") ? "+" : color == Color.parseColor("#FF5722") ? "-" : "") + row.getText());
        }
        return rows;
    }

    private void tap(String option) {
        ListView list = quiz.findViewById(R.id.chinese_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(option)) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerAndWait(String option) {
        tap(option);
        // The 800 ms covers the activity's delayed move to the next word, which the plain idle in
        // tap leaves pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @Test
    public void wordShowsPlaceTallyAndOptionsFromItsGroup() throws Exception {
        open(0);
        assertEquals("1 / 5", text(R.id.doing_text));
        assertEquals("0 / 0", text(R.id.err_text));
        assertEquals("a (an)(art)", text(R.id.word_text));
        Set<String> options = options();
        // Four options are drawn from group A's five meanings and include the right one; group B
        // has only three words, so all three show.
        assertEquals(4, options.size());
        assertTrue(options.contains("一个"));
        assertTrue(Set.of("一个", "毕竟", "苹果", "问", "手臂").containsAll(options));
        open(1);
        assertEquals(Set.of("书", "再见", "大的"), options());
    }

    @Test
    public void answerCountsOpensOptionsAndMovesOnUntilLastRevealsClose() throws Exception {
        open(1);
        // A wrong tap raises the second tally number and opens every row, with the answer marked +
        // and the rest marked -.
        tap("再见");
        assertEquals("0 / 1", text(R.id.err_text));
        assertEquals(Set.of("+书", "-再见", "-大的"), options());
        // Tapping a row that is already open is ignored: the tally does not change, and the move
        // to the next word still waits for the delay.
        tap("书");
        assertEquals("0 / 1", text(R.id.err_text));
        assertEquals("1 / 3", text(R.id.doing_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("2 / 3", text(R.id.doing_text));
        assertEquals("bye-bye", text(R.id.word_text));
        answerAndWait("再见");
        assertEquals("1 / 1", text(R.id.err_text));
        // Before the last word the close button stays hidden; answering the last word shows it
        // instead of moving on.
        assertEquals(View.GONE, quiz.findViewById(R.id.close_btn).getVisibility());
        answerAndWait("大的");
        assertEquals("2 / 1", text(R.id.err_text));
        assertEquals("3 / 3", text(R.id.doing_text));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void nextAndPreviousMoveWithinTheGroupAndReopenAnswered() throws Exception {
        open(1);
        // Previous on the first word stays put; later, next on the last word does the same.
        click(R.id.pre_btn);
        assertEquals("1 / 3", text(R.id.doing_text));
        answerAndWait("书");
        click(R.id.next_btn);
        click(R.id.next_btn);
        assertEquals("3 / 3", text(R.id.doing_text));
        assertEquals("big(adj)", text(R.id.word_text));
        click(R.id.pre_btn);
        click(R.id.pre_btn);
        assertEquals("1 / 3", text(R.id.doing_text));
        // Going back shows the first word's options still open, so each word keeps its answer.
        assertEquals(Set.of("+书", "-再见", "-大的"), options());
    }

    @Test
    public void wordAndSpeakerPlayTheWordsOwnSoundAndReleaseThePlayer() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(0);
        click(R.id.sound_image);
        DataSource own = DataSource.toDataSource(quiz.getAssets().openFd("word/w_a_an.mp3"));
        assertEquals(List.of(own, own), played);
        // The second play released the first player, and destroying the activity releases the last
        // one.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void closeEndsTheQuiz() throws Exception {
        open(0);
        click(R.id.close_btn);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void withoutGroupClosesAtOnce() {
        // Started without the info extra, as this plain buildActivity call is, the quiz finishes
        // during setup.
        assertTrue(Robolectric.buildActivity(CharXiaoActivity.class).setup().get().isFinishing());
    }
}

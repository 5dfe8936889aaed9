/*
 * Runs a quiz over one letter's entries, which arrive in the intent as "info": each entry's word
 * is shown and spoken, and its "c" text must be picked from a shuffled list that also holds the
 * "c" texts of other entries. currentPosition is the state every path shares. The previous and
 * next buttons, the sound image and the delayed advance in mHandler all read or move it, and each
 * move is followed by startExam. mHandler is handed to every ChineseAdapter and handles message
 * 999, which updates the tally, marks the entry with "o" set to "1" and schedules the move to the
 * next entry.
 */
package me.bello.rkenword;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.bello.rkenword.adapter.ChineseAdapter;
import me.bello.rkenword.data.ChineseData;
import me.bello.rkenword.data.MainData;

public class CharXiaoActivity extends AppCompatActivity {
    private Context context;
    private MediaPlayer mediaPlayer;
    private TextView wordText, doingText, errText;
    private ImageView soundImg;
    private Button closeBtn, preBtn, nextBtn;
    private ListView mListView;
    private ChineseAdapter adapter;
    private MainData mainData;
    /**
     * Entry count, set once in onCreate before the first startExam; the navigation bounds, the "n
     * / len" label and the number of distractors all depend on it.
     */
    private int mainDataLen;
    /**
     * currentPosition is the shown entry's index, from 0 to mainDataLen - 1; aswRgt and aswErr
     * count answers for the whole session and are only ever incremented, even when an entry is
     * revisited.
     */
    private int currentPosition = 0, aswRgt, aswErr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_char_xiao);
        context = this;

        // Nothing can be shown without the entry set, so the screen closes; finish does not end
        // onCreate, hence the return.
        mainData = (MainData) getIntent().getSerializableExtra("info");
        if (mainData == null) {
            finish();
            return;
        }

        doingText = findViewById(R.id.doing_text);
        errText = findViewById(R.id.err_text);
        wordText = findViewById(R.id.word_text);
        wordText.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
            }
        });
        soundImg = findViewById(R.id.sound_image);
        soundImg.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                // Replays the current entry's own word, as startExam does; the shown text may
                // carry the "(s)" suffix.
                mediaSound(mainData.getCharList().get(currentPosition).get("w"));
            }
        });
        mListView = findViewById(R.id.chinese_list_view);
        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                finish();
            }
        });
        preBtn = findViewById(R.id.pre_btn);
        preBtn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                // Stops at the first entry; going back rebuilds that entry's options and plays its
                // sound again.
                if (currentPosition != 0) {
                    currentPosition --;
                    doingText.setText((currentPosition + 1) + " / " + mainDataLen);
                    startExam(currentPosition);
                }
            }
        });
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                // Stops at the last entry, which keeps currentPosition inside the list.
                if (currentPosition != mainDataLen-1) {
                    currentPosition ++;
                    doingText.setText((currentPosition + 1) + " / " + mainDataLen);
                    startExam(currentPosition);
                }
            }
        });

        // Must be set before startExam runs, since startExam sizes the distractor set from it.
        mainDataLen = mainData.getCharList().size();
        doingText.setText(1 + " / " + mainDataLen);
        // Both counts start at 0; mHandler rebuilds the same markup after each answer.
        errText.setText(Html.fromHtml("<font color=#25CFBE>"+aswRgt+"</font> " +
                "<font color=#000000>/</font> " +
                "<font color=#FF5722>"+aswErr+"</font>"));
        startExam(currentPosition);
    }


    /**
     * Plays "word/w_<name>.mp3" from assets. "..." is replaced before "." so an ellipsis becomes
     * one underscore. For example "a (n)" becomes "a__n" and then "a_n", giving "w_a_n.mp3". Any
     * failure, such as a missing asset, is printed and no sound plays. The previous player is
     * released first, and the last one when the screen is destroyed.
     */
    private void mediaSound(String str){
        try {

            // media player
            String mFileName = "w_"+str
                    .replace(" ","_")
                    .replace("-","_")
                    .replace("'","_")
                    .replace("...","_")
                    .replace("(","_")
                    .replace(")","")
                    .replace(".","_")
                    .replace("__","_")
                    .toLowerCase()+".mp3";
            // Releasing the old player before creating the next keeps one player alive when
            // entries change quickly.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd("word/" + mFileName);
            mediaPlayer.setDataSource(afd);
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception e){
            System.out.println(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending advance would otherwise start a new player after the release.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * Shows entry current and rebuilds its options: the entry's own "c" as the right answer plus
     * the "c" of other entries as distractors. With 10 entries at index 4, three distinct indices
     * other than 4 are drawn; with 3 entries, two are drawn; with one entry, none, so only the
     * right answer is listed. A new adapter replaces the previous one on each call.
     */
    private void startExam(int current){

        String wordStr = mainData.getCharList().get(current).get("w");
        mediaSound(wordStr);
        // A non-empty "s" is shown in brackets after the word, for example "run" with "v" becomes
        // "run(v)"; the sound has already been started with the bare word.
        String subStr = mainData.getCharList().get(current).get("s");
        String chinaStr = mainData.getCharList().get(current).get("c");
        // "o" becomes "1" only after the entry is answered and is read here before any new answer,
        // so the options get the open flag only when an answered entry is shown again.
        String openStr = mainData.getCharList().get(current).get("o");

        if (subStr != null && !subStr.equals("")) {
            wordStr += "(" + subStr + ")";
        }

        wordText.setText(wordStr);
        ArrayList<ChineseData> mArrayList = new ArrayList<>();
        int[] aswList;
        // Fewer than four entries leave fewer than three others to draw from; asking randomNums
        // for more than arrayLen - 1 indices would keep it looping.
        if (mainDataLen < 4) {
            aswList = randomNums(mainDataLen, current, mainDataLen -1);
        }else{
            aswList = randomNums(mainDataLen, current, 3);
        }

        for (int i = 0; i < aswList.length; i++) {
            ChineseData mChineseData = new ChineseData();
            mChineseData.setChineseStr(mainData.getCharList().get(aswList[i]).get("c"));
            mChineseData.setAnswer(false);
            mChineseData.setOpen("1".equals(openStr));
            mArrayList.add(mChineseData);
        }
        mArrayList.add(new ChineseData(chinaStr,
                true,
                "1".equals(openStr)));

        // Shuffling after the right answer is appended puts it at a random row.
        Collections.shuffle(mArrayList);
        adapter = new ChineseAdapter(context, mArrayList, mHandler);
        mListView.setAdapter(adapter);
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 999:
                    // An arg1 of 666 counts as right; any other value counts as wrong.
                    if (msg.arg1 == 666) {
                        aswRgt ++;
                    }else{
                        aswErr ++;
                    }
                    // The mark matters only to a later startExam for this entry, which then builds
                    // its options with open set.
                    mainData.getCharList().get(currentPosition).put("o","1");
                    errText.setText(Html.fromHtml("<font color=#25CFBE>"+aswRgt+"</font> " +
                            "<font color=#000000>/</font> " +
                            "<font color=#FF5722>"+aswErr+"</font>"));
                    // After 800 ms it advances, or on the last entry only reveals the close
                    // button. If the user has moved to another entry meanwhile, it does nothing.
                    final int answered = currentPosition;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPosition != answered) {
                                return;
                            }
                            if (currentPosition == mainDataLen -1) {
                                closeBtn.setVisibility(View.VISIBLE);
                            }else{
                                currentPosition++;
                                doingText.setText((currentPosition + 1) + " / " + mainDataLen);
                                startExam(currentPosition);
                            }
                        }
                    },800);
                    break;
            }
        }
    };

    /**
     * Draws maxLen distinct indices in 0..arrayLen-1, none equal to currPosition, by rejection:
     * duplicates and currPosition are drawn again. It ends only when arrayLen - 1 >= maxLen, which
     * startExam keeps; with maxLen 0 it returns an empty array at once.
     */
    private int[] randomNums(int arrayLen, int currPosition, int maxLen){
        int[] integers = new int[maxLen];
        List aswList = new ArrayList<>();
        Random rand = new Random();
        while (aswList.size() < maxLen) {
            int randomNum = rand.nextInt(arrayLen);
            if (!aswList.contains(randomNum) && (randomNum != currPosition)) {
                aswList.add(randomNum);
            }
        }

        for (int i = 0; i < aswList.size(); i++){
            integers[i] = (int) aswList.get(i);
            System.out.println("================"+arrayLen+"========="+currPosition+"======"+integers[i]+"===");
        }
        return integers;
    }
}

/*
 * Lists one word's option strings using item_chinese, whose root view is itself the TextView. The
 * open flag lives in each ChineseData rather than in the view. After the first tap marks every
 * item open, notifyDataSetChanged redraws all rows with their colours. Later taps do nothing, even
 * on rows that are drawn again afterwards.
 */
package me.bello.rkenword.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.bello.rkenword.R;
import me.bello.rkenword.data.ChineseData;

/**
 * The options of one word. The first tap opens every row and reports to the handler with what 999,
 * arg1 666 when the tapped row is the answer; open rows show the answer in the right colour and
 * the others in the wrong colour, and ignore taps.
 */
public class ChineseAdapter extends ArrayAdapter<ChineseData> {
    /**
     * Receives the answer message; it is supplied by whoever builds the adapter.
     */
    private Handler mHandler;

    public ChineseAdapter(Context context, ArrayList<ChineseData> mList, Handler mHandler) {
        super(context, R.layout.item_chinese, mList);
        this.mHandler = mHandler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chinese, parent, false);
        }
        final ChineseData chineseData = getItem(position);
        TextView textView = (TextView) convertView;
        textView.setText(chineseData.getChineseStr());
        if (chineseData.isOpen()) {
            textView.setTextColor(Color.parseColor(chineseData.isAnswer() ? "#25CFBE" : "#FF5722"));
        }
        convertView.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                // Only the first tap of a word counts: once one row is open all rows are, so any
                // further tap returns before sending another message.
                if (chineseData.isOpen()) {
                    return;
                }
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setOpen(true);
                }
                notifyDataSetChanged();
                // The message is sent only after every item is marked open, so a second tap made
                // before it is handled still returns early.
                mHandler.obtainMessage(999, chineseData.isAnswer() ? 666 : 0, 0).sendToTarget();
            }
        });
        return convertView;
    }
}

/*
 * Binds MainData groups to grid cells built from item_char. Each cell shows the group's letter and
 * how many word maps it holds. A tap serializes the whole group into an Intent extra named "info"
 * and starts CharXiaoActivity with it; for example, a B group of three words shows "B" and "3".
 */
package me.bello.rkenword.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.bello.rkenword.CharXiaoActivity;
import me.bello.rkenword.R;
import me.bello.rkenword.data.MainData;

/**
 * One grid cell per letter group, showing its letter and word count. A tap opens the group's quiz.
 */
public class CharAdapter extends ArrayAdapter<MainData> {

    public CharAdapter(Context context, ArrayList<MainData> mList) {
        super(context, R.layout.item_char, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell skips inflation, so its texts and listener must be set again on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_char, parent, false);
        }
        final MainData mainData = getItem(position);
        ((TextView) convertView.findViewById(R.id.char_text)).setText(mainData.getFirstChar());
        ((TextView) convertView.findViewById(R.id.count_text)).setText("" + mainData.getCharList().size());
        // A fresh listener is set each time, so a reused cell opens the group now at this position
        // and not the one it showed before.
        convertView.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(getContext(), CharXiaoActivity.class);
                intent.putExtra("info", mainData);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}

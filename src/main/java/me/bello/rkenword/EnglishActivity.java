/*
 * Loads the word list from en.CSV and groups it by first letter for the grid. readCSVFile turns
 * each row into a map with keys "w", "s", "c" and "o", with "o" set to "0". It then collects the
 * distinct uppercased first letters, sorts them and builds one MainData per letter, holding that
 * letter's rows in file order. Rows are added to mainList after the adapter is created on it, so
 * onCreate notifies the adapter once reading ends.
 */
package me.bello.rkenword;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.bello.rkenword.adapter.CharAdapter;
import me.bello.rkenword.data.MainData;

public class EnglishActivity extends AppCompatActivity {
    private Context context;
    ArrayList<MainData> mainList = new ArrayList<>();
    private GridView mGridView;
    private CharAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english);
        context = this;

        mGridView = findViewById(R.id.grid_view);
        adapter = new CharAdapter(context, mainList);
        mGridView.setAdapter(adapter);
        readCSVFile();
        adapter.notifyDataSetChanged();
    }

    private void readCSVFile() {
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        List<String> charList = new ArrayList<String>();
        try {
            InputStreamReader reader;
            // A copy at the external storage root takes precedence over the bundled asset; both
            // are decoded as GBK.
            File filePath = new File(Environment.getExternalStorageDirectory() , "en.CSV");
            if(filePath.exists()){
                reader = new InputStreamReader(new FileInputStream(filePath), "GBK");
            }else{
                reader = new InputStreamReader(getAssets().open("en.CSV"), "GBK");
            }
            BufferedReader bReader = new BufferedReader(reader);
            for (String line; (line = bReader.readLine()) != null;) {
                Log.d("line --> ", line);
                HashMap<String, String> hashMap = new HashMap<>();
                // A plain split on commas, so a quoted field holding a comma arrives as two pieces
                // and the row has four fields.
                String[] spArray = line.split(",");
                // A blank or short row, or one with an empty word, is skipped.
                if (spArray.length < 3 || spArray[0].isEmpty()) {
                    continue;
                }

                if (spArray.length == 3) {
                    hashMap.put("w", spArray[0]);
                    hashMap.put("s", spArray[1]);
                    hashMap.put("c", spArray[2]);
                    hashMap.put("o", "0");
                }else{
                    // A four-field row is taken to have one quoted comma: if field 0 starts with a
                    // quote the word was split, otherwise the meaning was. For example "a,b",n,x
                    // gives w "a, b", s "n" and c "x". Fields past the fourth are ignored.
                    if (spArray[0].startsWith("\"")) {
                        hashMap.put("w", (spArray[0] + ", " + spArray[1]).replace("\"",""));
                        hashMap.put("s", spArray[2]);
                        hashMap.put("c", spArray[3]);
                        hashMap.put("o", "0");
                    }else{
                        hashMap.put("w", spArray[0]);
                        hashMap.put("s", spArray[1]);
                        hashMap.put("c", (spArray[2] + ", " + spArray[3]).replace("\"",""));
                        hashMap.put("o", "0");
                    }
                }

                dataList.add(hashMap);
                // The key is the first character uppercased, so "apple" and "Art" both go to "A".
                String str = hashMap.get("w").substring(0, 1).toUpperCase();
                boolean isListed = false;
                for (int i = 0 ; i < charList.size(); i++) {
                    if (str.equals(charList.get(i))) {
                        isListed = true;
                    }
                }
                if (!isListed) {
                    charList.add(str);
                }
            }
            bReader.close();
            // Letters sort in String order, which is the order the groups appear in the grid.
            Collections.sort(charList);

            for (int i = 0; i < charList.size(); i++) {
                MainData mainData = new MainData();
                mainData.setFirstChar(charList.get(i));
                mainData.setCharList(new ArrayList<HashMap<String, String>>());
                mainList.add(mainData);
            }

            // Each row goes to the group with its letter; the letters are distinct, so it lands in
            // exactly one.
            for (int j = 0; j < dataList.size(); j++) {
                String str = dataList.get(j).get("w").substring(0, 1).toUpperCase();
                for (int i = 0; i < mainList.size(); i++) {
                    if (str.equals(mainList.get(i).getFirstChar())) {
                        mainList.get(i).getCharList().add(dataList.get(j));
                    }
                }
            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }
}

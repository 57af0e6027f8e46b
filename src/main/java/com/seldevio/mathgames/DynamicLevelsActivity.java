/*
 * Shows the list of levels for the current game and opens the game screen for a level the player
 * has unlocked. onCreate reads the highest completed level for SettingsUtil.gameCode from the
 * "MyPrefs" preferences. It then builds a RecyclerView whose adapter gets that count and reports
 * taps back here. A tap either starts GameActivity or shows a toast. Starting a level or pressing
 * back finishes this activity.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.adapters.RecyclerAdapterLevels;
import com.seldevio.mathgames.model.DataProviderLevels;
import com.seldevio.mathgames.model.ListItemLevels;

import java.util.ArrayList;

public class DynamicLevelsActivity extends AppCompatActivity implements RecyclerAdapterLevels.ItemClickCallback {

    ListView listView;

    private ArrayList listData;
    private RecyclerView recyclerView;
    private RecyclerAdapterLevels myAdapter;
    String range[];
    int completedLevel = 0;

    public static final String BUNDLE_EXTRAS_LANDING = "BUNDLE_EXTRAS_LANDING";
    public static final String TITLE_BUNDLE = "TITLE_BUNDLE";
    public static final String SUBTITLE_BUNDLE = "SUBTITLE_BUNDLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dynamic_levels);

        range = new String[]{"1 - 10", "1 - 20", "1 - 30", "1 - 40", "1 - 50", "1 - 60", "1 - 70", "1 - 80", "1 - 90", "1 - 100"};

        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The key is built per game, so each game code keeps its own progress; the default of 0
        // leaves only the first level open.
        completedLevel = prefs.getInt(SettingsUtil.gameCode + "_COMPLETED_LEVEL", 0);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // This list is kept so that onItemClick can look up the tapped item by its position.
        listData = (ArrayList) DataProviderLevels.getListData();

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView = findViewById(R.id.recycler_view_levels);
        recyclerView.setLayoutManager(manager);

        recyclerView.setHasFixedSize(true);

        // The adapter gets the completed count, presumably to draw locked and unlocked rows, and
        // this activity is registered as its click callback.
        myAdapter = new RecyclerAdapterLevels(DataProviderLevels.getListData(), getApplicationContext(), completedLevel);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setItemClickCallback(this);
    }

    @Override
    public void onItemClick(int position) {
        ListItemLevels listItemLevels = (ListItemLevels) listData.get(position);

        // Positions start at 0, so a level is open when its position is at most the completed
        // count. For example, with completedLevel 2, positions 0 to 2 (levels 1 to 3) start the
        // game, and tapping position 3 shows "Complete Level 3 To Play This Level".
        if (position <= completedLevel) {
            // currentLevel starts at 1, so position 0 becomes level 1.
            SettingsUtil.currentLevel = position + 1;
            startActivity(new Intent(this, GameActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Complete Level " + position + " To Play This Level", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and the next line still opens MainActivity, so
        // back always returns to the main menu.
        super.onBackPressed();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

/*
 * Shows a screen where the user picks a state from a list loaded from the Parse "States" class,
 * sorted by its "state" field. On creation it also caches link strings from Parse Config into the
 * "links" SharedPreferences, but only while "LISTING_XML" is not yet stored. A back arrow and a
 * location label appear only when the launching intent carries "location_name". The activity
 * finishes itself whenever it is paused or stopped, and a static field tracks the most recently
 * created instance.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrivex.lotteryapp.gameadapters.AdapterLocation;
import com.melrivex.lotteryapp.models.LotterySelectionPojo;
import com.melrivex.views.R;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ActivityLocation extends AppCompatActivity {
    ArrayList<LotterySelectionPojo> arrSelectLocation;
    AdapterLocation adapterChooseLocation;
    public ImageView mIvBack;
    public TextView mTvTitle;
    public TextView mTvLocation;
    public ImageView mIvOptionMenu;
    public ListView mLvLottryType;
    public static ActivityLocation instance;

    public SharedPreferences prefsLinks;
    public SharedPreferences settings;
    public SharedPreferences.Editor editorLinks;
    private static final String PREFS_NAME = "preferenceName";

    /**
     * Returns the static instance, calling the constructor when none is set; the constructor
     * itself assigns instance, and synchronized guards the null check.
     */
    public static synchronized ActivityLocation getInstance() {
        if (instance == null) {
            instance = new ActivityLocation();
        }
        return instance;
    }

    /**
     * Each new instance replaces the static one, so getInstance() returns the most recently
     * created activity until onDestroy clears it.
     */
    public ActivityLocation() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        mLvLottryType = findViewById(R.id.lvLottryType);
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvOptionMenu = findViewById(R.id.ivOptionMenu);
        mTvLocation = findViewById(R.id.location);
        mTvTitle.setText("Select Your State:");
        mIvOptionMenu.setVisibility(View.GONE);
        arrSelectLocation = new ArrayList<LotterySelectionPojo>();
        // Without the "location_name" extra, the back arrow is hidden and the label is blanked.
        if (getIntent().hasExtra("location_name")) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvLocation.setText(getIntent().getStringExtra("location_name"));
        } else {
            mIvBack.setVisibility(View.GONE);
            mTvLocation.setText("");
        }
        prefsLinks = getSharedPreferences("links",
                Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        // The adapter starts empty and gets rows only from the States query callback, so the list
        // stays blank until that query returns.
        adapterChooseLocation = new AdapterLocation(ActivityLocation.this, new ArrayList<LotterySelectionPojo>());

        // LISTING_XML stands in as the marker that all six link keys are cached, because they are
        // written together in one apply; if the fetch fails, nothing is written and the next
        // onCreate tries again.
        if (prefsLinks.getString("LISTING_XML", null) == null) {
            Log.d("prefsnullLocation", "prefs_isnull");
            ParseConfig.getInBackground(new ConfigCallback() {
                @Override
                public void done(ParseConfig config, ParseException e) {
                    if (e == null) {
                        String LISTING = config.getString("LISTING_XML");
                        String RESULT_BY_DATE = config.getString("RESULT_BY_DATE");
                        String RESULT_PICK_SMART = config.getString("RESULT_PICK_SMART");
                        String DID_I_WIN = config.getString("DID_I_WIN");
                        String GRAPH_BREAKDOWN = config.getString("GRAPH_BREAKDOWN");
                        String BACKUP = config.getString("BACKUP_LISTING_XML");

                        editorLinks.putString("LISTING_XML", LISTING);
                        editorLinks.putString("RESULT_BY_DATE", RESULT_BY_DATE);
                        editorLinks.putString("RESULT_PICK_SMART", RESULT_PICK_SMART);
                        editorLinks.putString("DID_I_WIN", DID_I_WIN);
                        editorLinks.putString("GRAPH_BREAKDOWN", GRAPH_BREAKDOWN);
                        editorLinks.putString("BACKUP_LISTING_XML", BACKUP);

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editorLinks.apply();
                    }
                }
            });
        } else {
            Log.d("prefsnull", "prefs Not null");
        }

        mLvLottryType.setAdapter(adapterChooseLocation);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("States");
        query.addAscendingOrder("state");
        // Rows are added in the order returned, so the list keeps the ascending "state" order; on
        // error the failure is only logged and the list stays empty.
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    for (int i = 0; i < scoreList.size(); i++) {
                        adapterChooseLocation.add(scoreList.get(i));
                    }

                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reuses the normal back handling rather than finishing directly.
                ActivityLocation.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means any loss of focus, such as another activity covering this one,
        // closes the screen; the finish in onStop then repeats it.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this activity, so a newer instance
        // stored by its constructor is kept.
        if (instance == this) {
            instance = null;
        }
        finish();
    }
}

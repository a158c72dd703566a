/*
 * Lists the breakdown patterns for one game; at present there is a single Number Frequency row,
 * built from row_pattern. Tapping the row opens Frequency, and tapping its info icon opens
 * ActivityBreakdownInformation. Both intents copy this screen's extras and set "from" to
 * "pattern", and this screen finishes right after starting either one. Coming back therefore
 * depends on those screens starting this one again, which GameScreensTest checks.
 */
package com.melrivex.lotteryapp.lotteryactivities.informationLotto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.Frequency;
import com.melrivex.views.R;

/**
 * The breakdown patterns for one game. A pattern opens its screen, its info icon the pattern's
 * Breakdown Information; both come back here with a new screen, so this one closes.
 */
public class ActivityChoosePattern extends AppCompatActivity {
    private static final String NUMBER_FREQUENCY = "Number Frequency";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        ((TextView) findViewById(R.id.tvTitle)).setText("Choose Pattern");
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout mLlOptions = findViewById(R.id.llOptions);
        // row_pattern provides the name text and the ivInfo icon; the icon has its own listener,
        // separate from the row's.
        View row = getLayoutInflater().inflate(R.layout.row_pattern, mLlOptions, false);
        ((TextView) row.findViewById(R.id.tvPatternName)).setText(NUMBER_FREQUENCY);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in MoreLottoChoices, Frequency starts with the first draw_amounts entry.
                open(pattern(Frequency.class)
                        .putExtra("draws_amount", getResources().getStringArray(R.array.draw_amounts)[0]));
            }
        });
        row.findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern's display name is the search term. A term with no breakdown entry
                // leads to NoInformation, as GameScreensTest shows with "Hot Pairs".
                open(pattern(ActivityBreakdownInformation.class).putExtra("searchTerm", NUMBER_FREQUENCY));
            }
        });
        mLlOptions.addView(row);
    }

    private Intent pattern(Class<?> screen) {
        // "from" = "pattern" is what makes back from Frequency or Breakdown Information start this
        // screen again.
        return new Intent(this, screen).putExtras(getIntent()).putExtra("from", "pattern");
    }

    private void open(Intent intent) {
        startActivity(intent);
        // Finishing here is safe only because the opened screen starts a new copy of this one when
        // the user goes back.
        finish();
    }
}

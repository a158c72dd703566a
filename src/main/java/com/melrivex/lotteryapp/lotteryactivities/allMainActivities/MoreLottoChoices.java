/*
 * Lists the options for one game as tappable rows in a LinearLayout: information, number
 * frequency, choose pattern and more information. Every option's Intent is built once, when the
 * screen is created. It carries all the extras this screen received, such as game_id, nameOfGame
 * and state, with "from" set to "options" so that the opened screen can tell where it was reached
 * from. Back always goes to the main screen.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityChoosePattern;
import com.melrivex.views.R;

/**
 * The options for one game. Each option opens its screen with the extras this screen was given
 * and "from" = "options".
 */
public class MoreLottoChoices extends AppCompatActivity {
    LinearLayout mLlOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        mLlOptions = findViewById(R.id.llOptions);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("nameOfGame"));
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addOption("Game Information", option(LottoGameInformation.class));
        // Frequency starts with the first entry of the draw_amounts array as its draw count.
        addOption("Number Frequency", option(Frequency.class)
                .putExtra("draws_amount", getResources().getStringArray(R.array.draw_amounts)[0]));
        addOption("Choose Pattern", option(ActivityChoosePattern.class));
        addOption(getString(R.string.more_information), option(MoreLottoInformation.class));
    }

    private Intent option(Class<?> screen) {
        // All incoming extras are copied first, and "from" is put after them, so it replaces any
        // "from" this screen was given.
        return new Intent(this, screen).putExtras(getIntent()).putExtra("from", "options");
    }

    private void addOption(String name, final Intent intent) {
        // The row is inflated against mLlOptions to get the right layout params but is not
        // attached, because addView below attaches it.
        TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, mLlOptions, false);
        row.setText(name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Intent object is started on every tap of this row.
                startActivity(intent);
            }
        });
        mLlOptions.addView(row);
    }

    /**
     * Screens returning here may have cleared the task, so back opens the main screen.
     */
    @Override
    public void onBackPressed() {
        Utils.redirectToHome(this);
        // finish() closes this screen even when the redirect does not clear it, so it is not left
        // behind the main screen.
        finish();
    }
}

/*
 * Shows a fixed "no information" message under the Information title. The menu icon is hidden, and
 * the back arrow behaves like the system back key.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrivex.views.R;

/**
 * Says that no information was found for what the user asked for.
 */
public class NoInformation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_information);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.information);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        ImageView mIvBack = findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen has no back handling of its own, so this simply closes it and returns
                // to whatever screen is under it.
                onBackPressed();
            }
        });
    }
}

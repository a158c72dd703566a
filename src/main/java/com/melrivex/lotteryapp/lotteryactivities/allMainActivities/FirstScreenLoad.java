/*
 * Routes the app's launch: it logs one analytics event, then on the next main-thread turn sends
 * the user to ActivityLocation when no location preference is stored, or to MainActivity
 * otherwise, and closes itself.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.melrivex.lotteryapp.helpermethods.Constant;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.MainActivity;
import com.melrivex.views.R;

import java.util.Date;

public class FirstScreenLoad extends AppCompatActivity {

	Handler mHandler;
	Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_load);

		// A failure in event tracking is only printed, so the navigation below still runs.
		try {
			PayloadBuilder payloadBuilder = new PayloadBuilder();
			payloadBuilder.putAttrInt("user", 2)
					.putAttrString("device", "android")
					.putAttrDate("eventDate", new Date())
					.putAttrString("eventName", "Test");
			MoEHelper.getInstance(this).trackEvent("User", payloadBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mHandler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				Constant.Is_CHECKED_LOCATION = false;
				// An empty stored value means no location has been chosen yet.
				if (Utils.getPreference(FirstScreenLoad.this, Constant.location).equals("")) {
					startActivity(new Intent(FirstScreenLoad.this, ActivityLocation.class));
					finish();
				} else {
					startActivity(new Intent(FirstScreenLoad.this, MainActivity.class));
					finish();
				}
			}
		};
		// A zero delay still queues the runnable, so it runs after onCreate returns.
		mHandler.postDelayed(runnable, 0);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps this screen off the back stack once it is left.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}

/*
 * Shows the draw schedule and rules for one lottery game, and runs ads around leaving the screen.
 * onCreate reads the game id and other extras from the launching intent, records an analytics
 * event, and queries GameCalendar for rows whose gameID matches. The query callback inflates one
 * row per comma-separated draw day and fills in the rules text, or opens NoInformation when there
 * is no match, no draw days, or an error. Both interstitials load for every user, but the AdMob
 * banner is added only for non-subscribers. Every back path ends by opening MainActivity and
 * finishing, and the activity also finishes itself whenever it is paused or stopped.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.melrivex.lotteryapp.gameadapters.AdapterLocation;
import com.melrivex.lotteryapp.lotteryactivities.GlobalActivity;
import com.melrivex.lotteryapp.lotteryactivities.MainActivity;
import com.melrivex.lotteryapp.models.LotterySelectionPojo;
import com.melrivex.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;
import java.util.List;

public class LottoGameInformation extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Copied from the 'dateSum' intent extra in onCreate; nothing else in this class reads it.
     */
    public String dateSum;
    /**
     * Container that receives one inflated drawing-times row per draw day from the GameCalendar
     * query.
     */
    LinearLayout mLlSmartPicksList;
    ImageView mIvBack;
    ImageView help;
    ImageView help1;
    LinearLayout mLlAdView;
    TextView mTvTitle;
    TextView gameRulesInfo;
    ImageView mIvOptionMenu;
    ArrayList<LotterySelectionPojo> arrSelectLocation;
    /**
     * Value of the 'game_id' extra, used as the key matched against the gameID column of
     * GameCalendar.
     */
    String gameId;
    ProgressDialog dialog;
    String drawsAmount;
    public String numberResult;
    /**
     * Set by the constructor to the newest instance, and cleared in onDestroy only if it still
     * points to the one being destroyed.
     */
    public static LottoGameInformation instance;
    /**
     * Returns whichever instance was constructed last, because the constructor overwrites the
     * field on every creation, until onDestroy clears it.
     */
    public static synchronized LottoGameInformation getInstance() {
        if (instance == null) {
            instance = new LottoGameInformation();
        }
        return instance;
    }
    AdapterLocation adapterChooseLocation;
    public SharedPreferences settings;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;
    /**
     * The 'links' preferences; SUBSCRIPTION_STATUS decides whether the banner is added and whether
     * back skips interstitials. A missing entry reads as 'Unknown' and counts as a non-subscriber.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private InterstitialAd mInterstitial;

    private String gameID;
    public static PinpointManager pinpointManager;
    private String gameName;
    private String state;
    private String date;
    private static final String PREFS_NAME = "preferenceName";
    /**
     * Value of the 'from' extra; 'options' makes a closed AdMob interstitial relaunch MainActivity
     * in a cleared task.
     */
    private String comingFrom;

    public LottoGameInformation() {
        instance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_information);
        mLlSmartPicksList = findViewById(R.id.llSmartPicksList);
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        gameRulesInfo = findViewById(R.id.gameRulesInfo);
        mIvOptionMenu = findViewById(R.id.ivOptionMenu);
        help = findViewById(R.id.help);
        help1 = findViewById(R.id.help1);
        mLlAdView = findViewById(R.id.adView);
        mTvTitle.setText("Game Information");
        mIvOptionMenu.setVisibility(View.GONE);
        arrSelectLocation = new ArrayList<>();

        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // Both interstitials start loading here for subscribers too; only onBackPressed decides
        // whether one is shown, by checking readiness at that moment.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();


        // The MoPub banner is configured here but not loaded; its loadAd call happens only in the
        // AdMob banner's failure callback below.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);


        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest);

        // Only the exact value 'Subscriber' skips the banner; 'Unknown', a missing key or any
        // other text shows it.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest1);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // When the AdMob banner cannot load, the MoPub banner loads in its place.
                    moPubView.loadAd();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });

            mLlAdView.addView(adView);
        }



        Intent i = getIntent();
        gameId = i.getStringExtra("game_id");
        drawsAmount = i.getStringExtra("draws_amount");
        gameName = i.getStringExtra("nameOfGame");
        state = i.getStringExtra("state");
        numberResult = i.getStringExtra("numberResult");
        dateSum = i.getStringExtra("dateSum");
        comingFrom = i.getStringExtra("from");

        Log.d("helloctest",String.valueOf(gameId));

        // Each creation records a 'Game Information' event and submits it at once through the
        // Pinpoint client shared by GlobalActivity.
        AnalyticsEvent event1 = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Game Information");

        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event1);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        ParseQuery<ParseObject> query1 = ParseQuery.getQuery("GameCalendar");
        query1.whereEqualTo("gameID", gameId);
        // The callback runs after onCreate has returned, so the schedule rows and rules text
        // appear only once the query completes.
        query1.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                Log.d("helloyou",String.valueOf(objects == null ? 0 : objects.size()));
                if (e == null) {
                    // With no matching row, or an empty drawDays on the first row, NoInformation
                    // opens and return skips the rules text. Because onPause finishes this
                    // activity, opening NoInformation also closes this screen.
                    if(objects.size()==0||objects.get(0).getString("drawDays").isEmpty()){
                        Intent i1 = new Intent(LottoGameInformation.this,NoInformation.class);
                        startActivity(i1);
                        return;
                    }
                    // Only the first matching row is used. Example: 'Mon, Wed,Sat' splits into
                    // 'Mon', ' Wed' and 'Sat', giving three rows whose day text is trimmed, and
                    // each row shows the same cutoff and draw time taken from that row.
                    String[] drawDays = objects.get(0).getString("drawDays").split(",");
                    for (String draws : drawDays) {

                        Log.e("Responce1", draws);
                        // Inflated with attachToRoot false and then added explicitly, so each row
                        // gets the container's layout params before it is attached.
                        final View view = getLayoutInflater().inflate(R.layout.row_drawing_times, mLlSmartPicksList, false);
                        final TextView tvDay = view.findViewById(R.id.drawDay);
                        final TextView tvTicketCutoff = view.findViewById(R.id.ticketCutoff);
                        final TextView tvDrawTime = view.findViewById(R.id.drawTime);
                        tvDay.setText(draws.trim());
                        tvTicketCutoff.setText(objects.get(0).getString("drawTicketCutoff").trim());
                        tvDrawTime.setText(objects.get(0).getString("drawTimes").trim());
                        mLlSmartPicksList.addView(view);
                    }
                    gameRulesInfo.setText(objects.get(0).getString("gameRules"));
                } else {
                    // A query error takes the same NoInformation path as an empty result.
                    Intent i1 = new Intent(LottoGameInformation.this,NoInformation.class);
                    startActivity(i1);
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {

                // The isFinishing check stops a dialog from being shown on an activity that is
                // closing. setCancelable(false) leaves the OK button as the only way to dismiss
                // it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!LottoGameInformation.this.isFinishing()) {
                            new AlertDialog.Builder(LottoGameInformation.this)

                                    .setTitle("Important Information")
                                    .setMessage(R.string.time_warning)
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.cancel();
                                        }
                                    })

                                    .show();
                        }
                    }
                });
            }
        });

        // Monitor launch times and interval from installation
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(1)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

    }


    /**
     * Finishing here means this screen never survives being covered by another activity or leaving
     * the foreground; coming back to it requires a new launch with fresh extras.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * The instance check stops a newer instance created in the meantime from being cleared. The
     * MoPub banner is also released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        moPubView.destroy();
        finish();
    }

    /**
     * Picks one of four exits in order. Subscribers go straight to MainActivity. Otherwise a
     * loaded AdMob interstitial is shown and its listener navigates once it closes or fails.
     * Otherwise a ready MoPub interstitial is shown and onInterstitialDismissed navigates. With no
     * ad ready, navigation happens at once.
     */
    @Override
    public void onBackPressed(){

        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            startActivity(new Intent(LottoGameInformation.this, MainActivity.class));
            finish();
        }else if(mInterstitial.isLoaded()){
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Coming from 'options', MainActivity starts in a new task with the existing
                    // back stack cleared; from anywhere else it is pushed on top of the current
                    // stack.
                    if(comingFrom.equals("options")) {
                        Intent in = new Intent(LottoGameInformation.this, MainActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        finish();
                    }
                    else {
                        Intent in = new Intent(LottoGameInformation.this, MainActivity.class);
                        startActivity(in);
                        finish();
                    }

                }
                @Override
                public void onAdFailedToLoad(int errorCode){
                    super.onAdFailedToLoad(errorCode);

                    if(comingFrom.equals("options")) {
                    Intent in = new Intent(LottoGameInformation.this, MainActivity.class);

                    startActivity(in);
                    finish();
                }
                    else {
                        Intent in = new Intent(LottoGameInformation.this, MainActivity.class);
                        startActivity(in);
                        finish();
                    }

                }

            });
        }else if(mMopubInterstitial.isReady()){
            mMopubInterstitial.show();

        }else{
            if(comingFrom.equals("options")) {
                startActivity(new Intent(LottoGameInformation.this, MainActivity.class));
                finish();
            }
            else {
                startActivity(new Intent(LottoGameInformation.this, MainActivity.class));
                finish();
            }

        }

    }

    /**
     * Banner callbacks are required by the listener interface and do nothing, so a MoPub banner
     * failure triggers no further fallback.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Completes the MoPub path of onBackPressed: once the ad is dismissed, MainActivity opens and
     * this activity finishes; both branches of the 'options' check act the same.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        if(comingFrom.equals("options")) {
            startActivity(new Intent(LottoGameInformation.this, MainActivity.class));
            finish();
        }
        else {
            startActivity(new Intent(LottoGameInformation.this, MainActivity.class));
            finish();
        }
    }
}

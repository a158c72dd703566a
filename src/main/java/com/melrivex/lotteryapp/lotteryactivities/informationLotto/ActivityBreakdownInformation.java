/*
 * Shows the description and usage text of one breakdown option, fetched from the Parse class
 * "BreakdownInfo" by the "searchTerm" extra, and sends the user to NoInformation when nothing
 * matches or the query fails. Whether ads appear depends on SUBSCRIPTION_STATUS in the "links"
 * preferences. Non-subscribers get an AdMob banner with a MoPub banner fallback, and on back press
 * an AdMob or MoPub interstitial when one is ready. Every back route ends in
 * ActivityChoosePattern, which receives the game extras this screen was given. The "from" extra
 * decides whether that return clears the whole task or just finishes this screen.
 */
package com.melrivex.lotteryapp.lotteryactivities.informationLotto;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.NoInformation;
import com.melrivex.lotteryapp.models.LotterySelectionPojo;
import com.melrivex.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both MoPub listener interfaces so this activity receives banner and interstitial
 * events itself; only the interstitial dismissal callback does any work.
 */
public class ActivityBreakdownInformation extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    private static final String PREFS_NAME = "preferenceName";
    public static ActivityBreakdownInformation instance;
    public static PinpointManager pinpointManager;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    public SharedPreferences settings;
    /**
     * Taken from the incoming intent and passed back to ActivityChoosePattern unchanged, like
     * numberResult below.
     */
    public String dateSum;
    public String numberResult;
    AdapterLocation adapterChooseLocation;
    ImageView mIvBack;
    ImageView mIvOptionMenu;
    TextView mTvTitle;
    TextView breakdownInfo;
    TextView breakdownUse;
    /**
     * Read from the "game_id" extra and sent back under both "game_id" and "gameid" keys.
     */
    String strGameId;
    String drawsAmount;
    ArrayList<LotterySelectionPojo> arrSelectLocation;
    LinearLayout mLlAdView;
    ProgressDialog dialog;
    private InterstitialAd mInterstitial;
    private String date;
    private MoPubInterstitial mMopubInterstitial;
    private String gameID;
    private String gameName;
    private String state;
    private String breakdownSearch;
    /**
     * From the "from" extra; the value "options" selects the return path that clears the task
     * instead of finishing this screen.
     */
    private String comingFrom;
    private MoPubView moPubView;

    /**
     * Each new screen overwrites the static instance, so it refers to the most recently
     * constructed one until onDestroy clears it.
     */
    public ActivityBreakdownInformation() {
        instance = this;
    }

    /**
     * Returns the live screen when one is registered, otherwise constructs one with new, and the
     * constructor stores it in instance; synchronized so two callers of this method cannot both
     * construct one.
     */
    public static synchronized ActivityBreakdownInformation getInstance() {
        if (instance == null) {
            instance = new ActivityBreakdownInformation();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdown_info);

        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        breakdownInfo = findViewById(R.id.breakdownInfo);
        breakdownUse = findViewById(R.id.breakdownUse);
        mIvOptionMenu = findViewById(R.id.ivOptionMenu);
        mLlAdView = findViewById(R.id.adView);

        mTvTitle.setText(R.string.information);
        mIvOptionMenu.setVisibility(View.GONE);
        arrSelectLocation = new ArrayList<>();

        // The same "links" preferences are read again in onBackPressed, so the subscription check
        // is made at both points.
        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        //MoPub Interstitial Ad
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();


        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The AdMob interstitial is the first choice on back press; its isLoaded state is checked
        // there.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitial.loadAd(interstitialRequest);


        // Any value other than exactly "Subscriber", including the "Unknown" default when the key
        // is absent, counts as a non-subscriber and gets a banner.
        String subscriptionStatus = prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");

        if (!subscriptionStatus.equals("Subscriber")) {

            // The banner is built in code and placed in the mLlAdView container; for subscribers
            // neither banner loads, because the MoPub banner is only loaded from this listener's
            // failure callback.
            AdView adView = new AdView(getApplicationContext());

            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdLoaded() {
                                     }

                                     // The MoPub banner is requested only here, after the AdMob
                                     // banner has failed.
                                     @Override
                                     public void onAdFailedToLoad(int errorCode) {
                                // Fall back to the MoPub banner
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
                                 }

            );
            mLlAdView.addView(adView);
        }

        // Each extra is null when the caller did not supply it.
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");

        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        breakdownSearch = getIntent().getStringExtra("searchTerm");
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");

        // Records and submits a "Breakdown Information" event through GlobalActivity's shared
        // manager, which must already be set up before this screen is created.
        AnalyticsEvent event =
                GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Breakdown Information");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Matches rows whose optionName equals the searchTerm extra; the query runs in the
        // background and the callback fills the two text views.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("BreakdownInfo");
        query.whereEqualTo("optionName", breakdownSearch);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // Logs the row count, writing 0 when the result list is null.
                Log.d("helloyou", String.valueOf(objects == null ? 0 : objects.size()));
                if (e == null) {
                    // An empty result opens NoInformation; once that screen covers this one,
                    // onPause finishes this activity.
                    if (objects.size() == 0) {
                        Intent intent = new Intent(ActivityBreakdownInformation.this, NoInformation.class);
                        startActivity(intent);
                        return;
                    }
                    // Only the first returned row is used, so with two rows sharing an optionName
                    // the second is ignored.
                    breakdownInfo.setText(objects.get(0).getString("OptionDescription"));
                    breakdownUse.setText(objects.get(0).getString("BreakdownUse"));
                } else {
                    Intent intent = new Intent(ActivityBreakdownInformation.this, NoInformation.class);
                    startActivity(intent);
                }
            }
        });


        // Back click listener
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishing on pause means this screen does not outlive any activity started over it, such as
     * NoInformation or ActivityChoosePattern.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Applies the same rule at the stop stage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Clears the static reference only when it still points here. For example, if screen B was
     * constructed before screen A is destroyed, instance stays B.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Releases the MoPub banner.
        moPubView.destroy();
        finish();
    }

    /**
     * Never calls super, so default back handling does not run. Subscribers navigate at once.
     * Otherwise a loaded AdMob interstitial is shown and its listener navigates; failing that, a
     * ready MoPub interstitial is shown and onInterstitialDismissed navigates; if neither is
     * ready, it navigates at once.
     */
    @Override
    public void onBackPressed() {

        String subscriptionStatus = prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");
        if (subscriptionStatus.equals("Subscriber")) {
            if (comingFrom.equals("options")) {
                Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                // ActivityChoosePattern starts a fresh task and no finish call is needed on this
                // branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                startActivity(intent);
                // The non-"options" path keeps the rest of the back stack and only removes this
                // screen.
                finish();
            }
        } else {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // The listener is attached after show() and replaces the one set in onCreate;
                // navigation waits until the user closes the ad.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            } else {
                // Navigation for the MoPub ad happens in onInterstitialDismissed, not here.
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();
                } else {
                    // No interstitial is ready, so the user is sent back without an ad.
                    if (comingFrom.equals("options")) {
                        Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame", gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum", dateSum);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame", gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum", dateSum);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * The banner callbacks are left empty; a MoPub banner failure does not trigger another
     * attempt.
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

    /**
     * Only the dismissal callback below acts; load and show events need no handling.
     */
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
     * Finishes the back navigation begun in onBackPressed when a MoPub interstitial was shown,
     * using the same two return paths chosen by the "from" extra.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (comingFrom.equals("options")) {
            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            startActivity(intent);
            finish();
        }
    }
}

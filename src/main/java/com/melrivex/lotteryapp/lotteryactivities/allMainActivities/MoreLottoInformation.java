/*
 * Shows a web page inside the app under a title bar that has a back icon and an options menu, with
 * the same subscription-dependent ad setup as the other screens. The WebView gets a client that
 * keeps link navigation inside it, but only when a network connection is reported. Clicks on the
 * back icon and the options icon both go to onClick, and the menu offers rating the app or
 * returning home. Back shows an interstitial to non-subscribers when one is ready, and on every
 * path ends by finishing this activity, not by starting another.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.GlobalActivity;
import com.melrivex.views.R;

public class MoreLottoInformation extends GlobalActivity  implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    ImageView mIvBack;
    ImageView mIvOptionMenu;
    LinearLayout mLlAdView;
    TextView mTvTitle;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private InterstitialAd mInterstitial;

    /**
     * Configured in onCreate only when a connection is reported at that moment.
     */
    WebView wvMoreInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv_information);
        mIvBack = findViewById(R.id.ivBack);
        mIvOptionMenu = findViewById(R.id.ivOptionMenu);
        mTvTitle = findViewById(R.id.tvTitle);
        wvMoreInformation = findViewById(R.id.webview);
        mLlAdView = findViewById(R.id.adView);
        mTvTitle.setText(getResources().getString(R.string.more_information));
        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        // Without a connection the WebView keeps its default client and settings, so links are not
        // routed through MyBrowser.
        if (Utils.isConnectingToInternet(MoreLottoInformation.this)) {
            wvMoreInformation.setWebViewClient(new MyBrowser());
            wvMoreInformation.getSettings().setLoadsImagesAutomatically(true);
            wvMoreInformation.getSettings().setJavaScriptEnabled(true);
            wvMoreInformation.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        }

        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // Both interstitials start loading for every user; the subscription check applies only
        // when back is pressed.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();


        // This banner loads only from the AdMob banner's failure callback below.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);


        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest);

        // Any value other than exactly 'Subscriber', including the 'Unknown' default, adds the
        // AdMob banner.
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

    }

    /**
     * Shared click handler for the back and options icons, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOptionMenu:
                // Anchored to the options icon, and rebuilt with fresh styled titles on every tap.
                final PopupMenu popup = new PopupMenu(MoreLottoInformation.this, mIvOptionMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Returns true for every item, which marks the click as handled even for
                        // ids not matched here.
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(MoreLottoInformation.this);
                                break;
                            case R.id.menuhome:

                                Utils.redirectToHome(MoreLottoInformation.this);

                                break;
                        }

                        return true;
                    }
                });

                // Titles are replaced by position, so index 0 is treated as the rate entry and
                // index 1 as home; if popup_menu were reordered, the styled rate title would land
                // on a different item.
                MenuItem item = popup.getMenu().getItem(0);

                SpannableString spanString = new SpannableString(getResources().getString(R.string.menu_rate_app));
                // Both spans cover the whole title from 0 to its length. The rate entry gets the
                // smartpick colour plus centring, while home gets only centring.
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0,spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
                item.setTitle(spanString);

                MenuItem itemHome = popup.getMenu().getItem(1);

                SpannableString spanStringHome = new SpannableString(getResources().getString(R.string.menu_home));
                spanStringHome.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanStringHome.length(), 0);
                itemHome.setTitle(spanStringHome);

                popup.show();//showing popup menu

                break;
        }
    }

    /**
     * Loading the URL in the same view and returning true keeps navigation inside the WebView, so
     * the link is not handed to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }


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
     * Ends the MoPub path of onBackPressed by finishing once the ad is dismissed.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        finish();

    }

    /**
     * Releases the MoPub banner and interstitial created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        moPubView.destroy();
        mMopubInterstitial.destroy();
    }

    /**
     * Subscribers finish at once. Otherwise a loaded AdMob interstitial is shown with a listener
     * that finishes when it closes or fails. Otherwise a ready MoPub interstitial is shown and its
     * dismissal finishes through onInterstitialDismissed. With no ad ready, the activity finishes
     * directly.
     */
    @Override
    public void onBackPressed(){

        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {


            finish();
        }else if(mInterstitial.isLoaded()){
            mInterstitial.show();
            // Finishing is held back until the ad reports that it has closed or failed.
            mInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    finish();
                }
                @Override
                public void onAdFailedToLoad(int errorCode){
                    super.onAdFailedToLoad(errorCode);

                    finish();
                }

            });
        }else if(mMopubInterstitial.isReady()){
            mMopubInterstitial.show();

        }else{


            finish();
        }
    }
}

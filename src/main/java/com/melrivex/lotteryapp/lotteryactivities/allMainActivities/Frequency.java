/*
 * Shows per-number hit counts and ranks for one lottery game over a chosen number of draws.
 * onCreate reads the game and navigation extras, sets up ads unless the "links" preferences mark
 * the user as a subscriber, records an analytics event, and starts DownloadPrimaryChartData. That
 * task fetches an XML document on a background thread into the shared fields doc and nodesSort,
 * then adds one row view per sort_by_numbers entry on the UI thread. Changing the draw amount
 * restarts this activity with new extras. Leaving goes through onBackPressed or a dismissed
 * interstitial, and the "from" extra picks the destination.
 */
package com.melrivex.lotteryapp.lotteryactivities.allMainActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.melrivex.lotteryapp.lotteryactivities.GlobalActivity;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityChoosePattern;
import com.melrivex.views.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Frequency extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener,
		MoPubInterstitial.InterstitialAdListener {

	ImageView mIvBack;
	TextView mTvTitle;
	ListView list1;

	public GraphView rankByNumberGraph;
	public Calendar c;
	public int month;
	public int year;
	public int day;
	public String gameId;
	public Activity activity;
	public String dateSum;
	SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * Preferences file "links", read for SUBSCRIPTION_STATUS and for the GRAPH_BREAKDOWN base URL
	 * of the download.
	 */
	public SharedPreferences prefsLinks;
	public SharedPreferences.Editor editorLinks;
	public LineGraphSeries<DataPoint> series;
	public GraphView chartGraph1;
	public GraphView chartGraph3;
	public GraphView chartGraph4;
	public GraphView hitAndRankBarGraph;
	public GraphView chartGraph5;
	public TabLayout mBottomTab;
	public Document doc;
	/**
	 * Shared by both download tasks, which each append to it, so a run of each would interleave
	 * their numbers in one list.
	 */
	public List<String> numbersList;
	public List<String> hitList;
	public List<String> rankList;
	public List<String> rankOfNumberList;
	public List<String> ballHitList;
	private String strGameId = "";
	public String drawsAmount;
	public String numberResult;
	public String comingFrom;
	public String nameOfGame;
	public String state;
	public String draws;
	/**
	 * Written by doInBackground and read in onPostExecute; it stays null when the fetch or parse
	 * throws, which is the failure signal.
	 */
	private NodeList nodesSort;
	ProgressDialog pDialog;
	int ballNumber;
	LinearLayout updateDrawAmount;
	NodeList nl;
	public TextView gameText;
	private String gameName;
	LinearLayout mLlSmartPicksList;
	LinearLayout mLlAdView;
	private MoPubInterstitial mMopubInterstitial;
	private MoPubView moPubView;
	private InterstitialAd mInterstitial;
	TextView totalDraws;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequency_stats);

		mIvBack = findViewById(R.id.ivBack);
		mTvTitle = findViewById(R.id.tvTitle);
		updateDrawAmount = findViewById(R.id.updateDrawAmount);
		mLlSmartPicksList = findViewById(R.id.llSmartPicksList);
		mLlAdView = findViewById(R.id.adView);
		totalDraws = findViewById(R.id.totalDraws);

		mTvTitle.setText("Number Frequency");

		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
		editorLinks = prefsLinks.edit();
		// The MoPub interstitial is loaded up front so it can be ready as the fallback when
		// onBackPressed finds no AdMob interstitial loaded.
		mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
		mMopubInterstitial.setInterstitialAdListener(Frequency.this);
		mMopubInterstitial.load();
		// This banner gets its listener here but is only loaded from the AdMob banner's
		// onAdFailedToLoad.
		moPubView = findViewById(R.id.mopubView);
		moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
		moPubView.setBannerAdListener(Frequency.this);

		// Loaded for every user, but onBackPressed only shows it to non-subscribers.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		AdRequest ar = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		mInterstitial.loadAd(ar);

		// Any status other than exactly "Subscriber", including the "Unknown" default for a
		// missing key, counts as a non-subscriber and gets the banner.
		if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
			// Create an ad.
			AdView mAdViewBanner = new AdView(this.getApplicationContext());
			// The banner is built on the application context and added to the adView container at
			// the end of this block.
			mAdViewBanner.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
			mAdViewBanner.setAdSize(AdSize.SMART_BANNER);
			AdRequest ar2 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
			mAdViewBanner.loadAd(ar2);
			mAdViewBanner.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				// The MoPub banner is the fallback when the AdMob banner cannot load.
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					moPubView.loadAd();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}
			});
			mLlAdView.addView(mAdViewBanner);
		}

		// pinpointManager is inherited from GlobalActivity; the event is submitted at once rather
		// than left batched.
		AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Frequency");
		pinpointManager.getAnalyticsClient().recordEvent(event);
		pinpointManager.getAnalyticsClient().submitEvents();

		// getStringExtra returns null for a missing key; comingFrom is later compared with equals,
		// so callers must supply "from" before back navigation can run.
		strGameId = getIntent().getStringExtra("game_id");
		drawsAmount = getIntent().getStringExtra("draws_amount");
		gameName = getIntent().getStringExtra("nameOfGame");
		state = getIntent().getStringExtra("state");
		comingFrom = getIntent().getStringExtra("from");
		numberResult = getIntent().getStringExtra("numberResult");
		dateSum = getIntent().getStringExtra("dateSum");

		// Shows the draw amount exactly as passed in, the same string sent as the draws parameter
		// of the download.
		totalDraws.setText(drawsAmount);

		// A new draw amount is applied by restarting this activity with fresh extras, not by
		// reloading the list in place.
		updateDrawAmount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item 0 is preselected, so getCheckedItemPosition gives a valid index even when
				// OK is pressed without a tap.
				new AlertDialog.Builder(Frequency.this).setTitle("Select Draw Amounts")
				                                       .setSingleChoiceItems(R.array.draw_amounts, 0,
						                                       null)
				                                       .setPositiveButton("OK",
						                                       new DialogInterface.OnClickListener() {
							                                       @Override
							                                       public void onClick(DialogInterface dialog, int which) {

								                                       dialog.dismiss();
								                                       int selectedPosition = ((AlertDialog) dialog).getListView()
								                                                                                    .getCheckedItemPosition();
								                                       // The selected array entry's text becomes the new
								                                       // draws_amount; for example picking the third entry
								                                       // reads its string at position 2.
								                                       String selectedDraws = String.valueOf(((AlertDialog) dialog).getListView()
								                                                                                                  .getAdapter()
								                                                                                                  .getItem(selectedPosition));

								                                       // Every extra is copied forward so the restarted
								                                       // screen keeps its game and navigation context; the
								                                       // game id is sent under both "game_id" and "gameid".
								                                       Intent b = new Intent(Frequency.this, Frequency.class);
								                                       b.putExtra("game_id", strGameId);
								                                       b.putExtra("gameid", strGameId);
								                                       b.putExtra("nameOfGame",
										                                       gameName);
								                                       b.putExtra("state", state);
								                                       b.putExtra("from", comingFrom);
								                                       b.putExtra("numberResult", numberResult);
								                                       b.putExtra("draws_amount", selectedDraws);
								                                       b.putExtra("dateSum", dateSum);
								                                       startActivity(b);
								                                       // Finishing leaves only the restarted copy on the
								                                       // back stack.
								                                       finish();
							                                       }
						                                       })
				                                       .show();
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();

		// Lists are created before the download starts, since onPostExecute appends to them.
		hitList = new ArrayList<String>();
		rankList = new ArrayList<String>();
		ballHitList = new ArrayList<String>();
		numbersList = new ArrayList<String>();
		rankOfNumberList = new ArrayList<String>();

		// The URL is the stored base plus query pieces: base B, game 7 and draws 50 give
		// "B&game=7&src=1&draws=50". A missing GRAPH_BREAKDOWN makes the string begin with "null",
		// new URL throws, nodesSort stays null and NoInformation opens.
		new DownloadPrimaryChartData().execute(prefsLinks.getString("GRAPH_BREAKDOWN", null) + "&game=" + strGameId
				+ "&src=1&draws=" + drawsAmount);

	}

	/**
	 * Runs after a MoPub interstitial opened from onBackPressed is closed, finishing the
	 * navigation that the ad delayed.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		// The "options" origin returns to MoreLottoChoices; NEW_TASK with CLEAR_TASK clears the
		// whole task, so this branch needs no finish.
		if (comingFrom.equals("options")) {
			Intent b = new Intent(Frequency.this, MoreLottoChoices.class);
			b.putExtra("game_id", strGameId);
			b.putExtra("gameid", strGameId);
			b.putExtra("nameOfGame", gameName);
			b.putExtra("state", state);
			b.putExtra("numberResult", numberResult);
			b.putExtra("dateSum", dateSum);
			b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(b);

		} else {

			Intent b = new Intent(Frequency.this, ActivityChoosePattern.class);
			b.putExtra("game_id", strGameId);
			b.putExtra("gameid", strGameId);
			b.putExtra("nameOfGame", gameName);
			b.putExtra("state", state);
			b.putExtra("numberResult", numberResult);
			b.putExtra("dateSum", dateSum);
			startActivity(b);
			finish();
		}
	}

	/**
	 * Never calls super: every path either starts the next screen or hands that job to an ad
	 * callback.
	 */
	@Override
	public void onBackPressed() {
		// Subscribers skip ads and navigate at once, using the same two destinations as the ad
		// callbacks.
		if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
			if (comingFrom.equals("options")) {
				Intent b = new Intent(Frequency.this, MoreLottoChoices.class);
				b.putExtra("game_id", strGameId);
				b.putExtra("gameid", strGameId);
				b.putExtra("nameOfGame", gameName);
				b.putExtra("state", state);
				b.putExtra("numberResult", numberResult);
				b.putExtra("dateSum", dateSum);
				b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(b);

			} else {

				Intent b = new Intent(Frequency.this, ActivityChoosePattern.class);
				b.putExtra("game_id", strGameId);
				b.putExtra("gameid", strGameId);
				b.putExtra("nameOfGame", gameName);
				b.putExtra("state", state);
				b.putExtra("numberResult", numberResult);
				b.putExtra("dateSum", dateSum);
				startActivity(b);
				finish();
			}
		} else {
			// AdMob is tried first; when it shows, navigation waits for onAdClosed in the listener
			// set below.
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();

				// onAdFailedToLoad and onAdClosed both run the same navigation as the no-ad
				// branch, so a failed or closed ad does not strand the user here.
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);

						if (comingFrom.equals("options")) {
							Intent b = new Intent(Frequency.this, MoreLottoChoices.class);
							b.putExtra("game_id", strGameId);
							b.putExtra("gameid", strGameId);
							b.putExtra("nameOfGame", gameName);
							b.putExtra("state", state);
							b.putExtra("numberResult", numberResult);
							b.putExtra("dateSum", dateSum);
							b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(b);

						} else {

							Intent b = new Intent(Frequency.this, ActivityChoosePattern.class);
							b.putExtra("game_id", strGameId);
							b.putExtra("gameid", strGameId);
							b.putExtra("nameOfGame", gameName);
							b.putExtra("state", state);
							b.putExtra("numberResult", numberResult);
							b.putExtra("dateSum", dateSum);
							startActivity(b);
							finish();
						}
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();

						if (comingFrom.equals("options")) {
							Intent b = new Intent(Frequency.this, MoreLottoChoices.class);
							b.putExtra("game_id", strGameId);
							b.putExtra("gameid", strGameId);
							b.putExtra("nameOfGame", gameName);
							b.putExtra("state", state);
							b.putExtra("numberResult", numberResult);
							b.putExtra("dateSum", dateSum);
							b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(b);

						} else {

							Intent b = new Intent(Frequency.this, ActivityChoosePattern.class);
							b.putExtra("game_id", strGameId);
							b.putExtra("gameid", strGameId);
							b.putExtra("nameOfGame", gameName);
							b.putExtra("state", state);
							b.putExtra("numberResult", numberResult);
							b.putExtra("dateSum", dateSum);
							startActivity(b);
							finish();
						}
					}

					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}
				});
			} else if (mMopubInterstitial.isReady()) {

				// Navigation then happens in onInterstitialDismissed.
				mMopubInterstitial.show();
			} else {

				// With neither interstitial ready, navigation happens right away.
				if (comingFrom.equals("options")) {
					Intent b = new Intent(Frequency.this, MoreLottoChoices.class);
					b.putExtra("game_id", strGameId);
					b.putExtra("gameid", strGameId);
					b.putExtra("nameOfGame", gameName);
					b.putExtra("state", state);
					b.putExtra("numberResult", numberResult);
					b.putExtra("dateSum", dateSum);
					b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(b);

				} else {

					Intent b = new Intent(Frequency.this, ActivityChoosePattern.class);
					b.putExtra("game_id", strGameId);
					b.putExtra("gameid", strGameId);
					b.putExtra("nameOfGame", gameName);
					b.putExtra("state", state);
					b.putExtra("numberResult", numberResult);
					b.putExtra("dateSum", dateSum);
					startActivity(b);
					finish();
				}
			}
		}
	}

	/**
	 * Opens the store page of this app through the market scheme.
	 */
	public void goRateApp() {
		Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext()
		                                                 .getPackageName());
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// Without an app for the market scheme, ActivityNotFoundException falls back to the
			// store's web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
					+ this.getApplicationContext()
					      .getPackageName())));
		}
	}

	/**
	 * The toolbar home button takes the same path as the back key, ads included.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Fetches the breakdown XML and lists the sort_by_numbers section as rows; a progress dialog
	 * covers the wait.
	 */
	private class DownloadPrimaryChartData extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread in onPreExecute and dismissed in onPostExecute on both the
			// failure and success paths.
			pDialog = new ProgressDialog(Frequency.this);
			pDialog.setTitle("Fetching your Lottery Information");
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				Log.d("urlstuffstt", arg0[0]);
				URL url = new URL(arg0[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are left unexpanded while the response is parsed.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				// try-with-resources closes the network stream even when parsing throws.
				try (InputStream in = url.openStream()) {
					doc = db.parse(new InputSource(in));
				}
				doc.getDocumentElement()
				   .normalize();
				// The first child of the document is taken as the root element; its children are
				// the sections, such as sort_by_numbers, matched below.
				NodeList nodeList = doc.getChildNodes();
				Node node = nodeList.item(0);
				nodesSort = node.getChildNodes();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void args) {

			// nodesSort is set only when the download and parse in doInBackground succeed. When they
			// fail, the progress dialog closes and NoInformation says nothing was found.
			if (nodesSort == null) {
				pDialog.dismiss();
				startActivity(new Intent(Frequency.this, NoInformation.class));
				return;
			}
			// Only sections named sort_by_numbers produce rows; others are skipped.
			for (int a = 0; a < nodesSort.getLength(); a++) {
				Node node = nodesSort.item(a);


				if (node.getNodeName()
				        .equals("sort_by_numbers")) {
					Log.d("SORT BY: ", node.getNodeName());
					NodeList nn = node.getChildNodes();
					for (int b = 0; b < nn.getLength(); b++) {

						Node n = nn.item(b);
						NodeList fields = n.getChildNodes();


						// Whitespace text nodes between entries have no children, so this skips
						// them and only element entries get a row.
						if (fields.getLength() > 0) {
							String num = null;
							String hit = null;
							String rank = null;

							LayoutInflater mInflater = getLayoutInflater();
							// One fresh row per entry, inflated without a parent and added to
							// mLlSmartPicksList after its fields are read.
							View view = mInflater.inflate(R.layout.row_frequency_test, null);

							// Each pass rewrites all three labels, so the row ends up with the
							// last value seen per field; for an entry of number 7, hit 12, rank 3
							// it shows 7, 12 and 3, and a missing field leaves its label empty.
							for (int c = 0; c < fields.getLength(); c++) {

								Node n2 = fields.item(c);

								if (n2.getNodeName()
								      .equals("number")) {
									num = n2.getTextContent();
									// numbersList, hitList and rankOfNumberList stay index-aligned only
									// while every entry holds all three fields.
									numbersList.add(num);

								} else if (n2.getNodeName()
								             .equals("hit")) {
									hit = n2.getTextContent();
									hitList.add(hit);

								} else if (n2.getNodeName()
								             .equals("rank")) {
									rank = n2.getTextContent();
									rankOfNumberList.add(rank);

								}


								TextView number = view.findViewById(R.id.number);
								TextView hits = view.findViewById(R.id.hits);
								TextView ranks = view.findViewById(R.id.rank);
								number.setText(num);
								hits.setText(hit);
								ranks.setText(rank);
							}

							mLlSmartPicksList.addView(view);
							System.out.println("number=" + num + ", hit=" + hit + ", rank=" + rank);
						}
					}
				}
			}

			// The dialog closes only after every row is added.
			pDialog.dismiss();


		}

	}

	/**
	 * The MoPub banner and interstitial are released with the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		moPubView.destroy();
		mMopubInterstitial.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onBannerLoaded(final MoPubView banner) {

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
	 * Interstitial callback methods
	 */
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {

	}

	/**
	 * A failed MoPub load leaves isReady false, so onBackPressed then navigates directly.
	 */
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
	 * Same fetch and parse as DownloadPrimaryChartData, but it reads the sort_by_rank section into
	 * ballHitList and rankList and appends numbers to the shared numbersList without building rows
	 * or showing a dialog.
	 */
	private class DownloadSortByRank extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				Log.e("Hello", arg0[0]);
				URL url = new URL(arg0[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				try (InputStream in = url.openStream()) {
					doc = db.parse(new InputSource(in));
				}
				doc.getDocumentElement()
				   .normalize();
				NodeList nodeList = doc.getChildNodes();
				Node node = nodeList.item(0);
				nodesSort = node.getChildNodes();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void args) {

			// On a failed fetch it opens NoInformation; this task has no progress dialog to close.
			if (nodesSort == null) {
				startActivity(new Intent(Frequency.this, NoInformation.class));
				return;
			}
			for (int a = 0; a < nodesSort.getLength(); a++) {
				Node node = nodesSort.item(a);

				if (node.getNodeName()
				        .equals("sort_by_rank")) {
					NodeList nn = node.getChildNodes();
					for (int b = 0; b < nn.getLength(); b++) {

						Node n = nn.item(b);
						NodeList fields = n.getChildNodes();

						// Skips whitespace text nodes, so only element entries are read.
						if (fields.getLength() > 0) {
							String num = null;
							String hit = null;
							String rank = null;

							for (int c = 0; c < fields.getLength(); c++) {

								Node n2 = fields.item(c);

								if (n2.getNodeName()
								      .equals("number")) {
									num = n2.getTextContent();
									numbersList.add(num);
								} else if (n2.getNodeName()
								             .equals("hit")) {
									hit = n2.getTextContent();
									ballHitList.add(hit);

								} else if (n2.getNodeName()
								             .equals("rank")) {
									rank = n2.getTextContent();
									rankList.add(rank);

								}

							}

							System.out.println("number=" + num + ", hit=" + hit + ", rank=" + rank);
						}
					}
				}
			}

		}

	}
}

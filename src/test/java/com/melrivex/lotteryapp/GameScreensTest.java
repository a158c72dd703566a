/*
 * Drives the per-game screens under Robolectric against the local stub servers. Each test opens a
 * screen with the extras that MoreLottoChoices or ActivityChoosePattern would send, waits until
 * the feed-driven views are filled, then checks the texts, the last analytics event, and where
 * back or a menu leads. @Before stores the Parse Config links first, so every screen can find its
 * feed URLs in the "links" preferences. Navigation is read from Robolectric's queue of started
 * activities through nextStarted, one intent at a time, in the order the app asked for them.
 */
package com.melrivex.lotteryapp;

import static com.melrivex.lotteryapp.AppScreens.links;
import static com.melrivex.lotteryapp.AppScreens.nextStarted;
import static com.melrivex.lotteryapp.AppScreens.open;
import static com.melrivex.lotteryapp.AppScreens.storeLinks;
import static com.melrivex.lotteryapp.AppScreens.visibleText;
import static com.melrivex.lotteryapp.AppScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrivex.lotteryapp.lotteryactivities.GlobalActivity;
import com.melrivex.lotteryapp.lotteryactivities.MainActivity;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.Frequency;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.LottoGameInformation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.MoreLottoChoices;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.MoreLottoInformation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.NoInformation;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityBreakdownInformation;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityChoosePattern;
import com.melrivex.views.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    @Before
    public void storeTheLinks() {
        // Each test gets a fresh app, so the links have to be fetched again before every test.
        storeLinks();
    }

    private static Intent game(String gameId, String from) {
        // "Game <id>" gives each game a predictable title that assertBackTo can check.
        return new Intent().putExtra("game_id", gameId).putExtra("nameOfGame", "Game " + gameId)
                .putExtra("state", "New York").putExtra("from", from);
    }

    private static String lastEvent() {
        // The list comes from the shared manager that GlobalActivity creates, so this is the event
        // logged most recently by any screen.
        List<AnalyticsEvent> events = GlobalActivity.pinpointManager.getAnalyticsClient().getSubmittedEvents();
        return events.get(events.size() - 1).getEventType();
    }

    private static void assertBackTo(Class<?> screen, String gameId, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(gameId, started.getStringExtra("game_id"));
        // Returning screens are expected to carry the id under both "game_id" and "gameid".
        assertEquals(gameId, started.getStringExtra("gameid"));
        assertEquals("Game " + gameId, started.getStringExtra("nameOfGame"));
        assertEquals("New York", started.getStringExtra("state"));
    }

    private static String row(LinearLayout rows, int index) {
        // The row's visible texts are joined with spaces, so a row with the texts 5, 2 and 2 reads
        // "5 2 2".
        return visibleText(rows.getChildAt(index)).replace('\n', ' ').trim();
    }

    @Test
    public void frequencyShowsTheFeedsHitsAndRanksAndReopensForANewDrawAmount() {
        Frequency frequency = open(Frequency.class, game("301", "options").putExtra("draws_amount", "10"));
        LinearLayout rows = frequency.findViewById(R.id.llSmartPicksList);

        // Game 301's feed gives 15 rows; waiting on the count means the download and layout have
        // finished.
        waitUntil(() -> rows.getChildCount() == 15);
        assertEquals("10", ((TextView) frequency.findViewById(R.id.totalDraws)).getText().toString());
        assertEquals("5 2 2", row(rows, 4));
        // With 10 draws, rows 4 and 11 read "5 2 2" and "12 3 1"; with 3 draws below they drop to
        // "5 1 1" and "12 1 1", so the counts follow the draw amount.
        assertEquals("12 3 1", row(rows, 11));
        assertEquals("Frequency", lastEvent());

        frequency.findViewById(R.id.updateDrawAmount).performClick();
        AlertDialog amounts = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Checking index 2 of the draw-amount dialog is expected to pick "50", which the reopened
        // intent must carry.
        amounts.getListView().setItemChecked(2, true);
        amounts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent reopened = nextStarted();
        assertBackTo(Frequency.class, "301", reopened);
        assertEquals("50", reopened.getStringExtra("draws_amount"));
        assertEquals("options", reopened.getStringExtra("from"));
        // The screen reopens itself with the new amount and finishes, keeping "from" unchanged.
        assertTrue(frequency.isFinishing());

        // The amount is overridden to 3 directly, which skips the dialog and tests a small draw
        // window.
        Frequency fewer = open(Frequency.class, reopened.putExtra("draws_amount", "3"));
        LinearLayout fewerRows = fewer.findViewById(R.id.llSmartPicksList);
        waitUntil(() -> fewerRows.getChildCount() == 15);
        assertEquals("5 1 1", row(fewerRows, 4));
        assertEquals("12 1 1", row(fewerRows, 11));

        open(Frequency.class, game("999", "options").putExtra("draws_amount", "10"));
        // Game 999 has no frequency data in the stub feed, so the screen sends the user to
        // NoInformation.
        assertEquals(NoInformation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adsShowABannerThatFallsBackToMoPubAndBackLeavesAtOnceWithNoInterstitial() {
        Frequency frequency = open(Frequency.class, game("301", "options").putExtra("draws_amount", "10"));
        LinearLayout adView = frequency.findViewById(R.id.adView);
        // Non-subscribers get exactly one child in adView, which is the banner view that is cast
        // and loaded below.
        assertEquals(1, adView.getChildCount());
        MoPubErrorCode[] mopub = new MoPubErrorCode[1];
        MoPubView moPubView = frequency.findViewById(R.id.mopubView);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            public void onBannerLoaded(MoPubView banner) {
            }

            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                mopub[0] = errorCode;
            }

            public void onBannerClicked(MoPubView banner) {
            }

            public void onBannerExpanded(MoPubView banner) {
            }

            public void onBannerCollapsed(MoPubView banner) {
            }
        });
        ((AdView) adView.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        // Only the failure callback is recorded; the wait ends once the MoPub view reports an
        // error code.
        waitUntil(() -> mopub[0] != null);

        frequency.onBackPressed();
        Intent back = nextStarted();
        assertBackTo(MoreLottoChoices.class, "301", back);
        // An exact match on the flags: back clears the task and starts MoreLottoChoices in a new
        // one, with no other flag set, and nothing else is started first.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void subscribersGetNoBannerAndBackFromAPatternReturnsToChoosePattern() {
        // commit() writes the value synchronously, so it is stored before the screen reads the
        // subscription status.
        links().edit().putString("SUBSCRIPTION_STATUS", "Subscriber").commit();
        Frequency frequency = open(Frequency.class, game("301", "pattern").putExtra("draws_amount", "10"));

        assertEquals(0, ((LinearLayout) frequency.findViewById(R.id.adView)).getChildCount());
        // This screen is expected not to contain an option-menu view at all.
        assertNull(frequency.findViewById(R.id.ivOptionMenu));
        frequency.findViewById(R.id.ivBack).performClick();
        // With "from" = "pattern", back returns to ActivityChoosePattern instead of
        // MoreLottoChoices.
        assertBackTo(ActivityChoosePattern.class, "301", nextStarted());
        assertTrue(frequency.isFinishing());
    }

    @Test
    public void gameInformationShowsADrawDayRowEachWithTheRules() throws Exception {
        // AppRate keeps the first context it is given for the whole JVM; each test has its own app.
        Field appRate = AppRate.class.getDeclaredField("singleton");
        appRate.setAccessible(true);
        // Setting the static field to null makes the next AppRate use build a new instance around
        // this test's context.
        appRate.set(null, null);
        LottoGameInformation info = open(LottoGameInformation.class, game("101", "options"));
        LinearLayout rows = info.findViewById(R.id.llSmartPicksList);

        // Game 101 has one draw-day row per weekday, Mon through Sun, each showing two times.
        waitUntil(() -> rows.getChildCount() == 7);
        assertEquals("Mon 2:20 PM 2:30 PM", row(rows, 0));
        assertEquals("Sun 2:20 PM 2:30 PM", row(rows, 6));
        assertEquals("Pick 5 numbers from 1 to 39. Match 2 or more to win.",
                ((TextView) info.findViewById(R.id.gameRulesInfo)).getText().toString());
        assertEquals("Game Information", lastEvent());
        // A launch count above zero in AppRate's preference file shows the screen recorded a
        // launch.
        assertTrue(AppScreens.app().getSharedPreferences("android_rate_pref_file", 0)
                .getInt("android_rate_launch_times", 0) > 0);

        info.findViewById(R.id.help).performClick();
        assertEquals(info.getString(R.string.time_warning),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        info.onBackPressed();
        // Unlike Frequency, back from Game Information goes to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void gameInformationWithEmptyDrawDaysOrNoCalendarRowOpensNoInformation() {
        // The two ids cover the two cases in the test's name, and each must produce NoInformation
        // with no rows added.
        for (String gameId : new String[]{"102", "301"}) {
            LottoGameInformation info = open(LottoGameInformation.class, game(gameId, "options"));
            assertEquals(NoInformation.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(0, ((LinearLayout) info.findViewById(R.id.llSmartPicksList)).getChildCount());
        }
    }

    @Test
    public void breakdownInformationShowsTheOptionAndBackReturnsToChoosePattern() {
        ActivityBreakdownInformation info = open(ActivityBreakdownInformation.class,
                game("301", "pattern").putExtra("searchTerm", "Number Frequency"));
        TextView use = info.findViewById(R.id.breakdownUse);

        // Non-empty text in breakdownUse marks that the download has been applied.
        waitUntil(() -> use.getText().length() > 0);
        assertTrue(((TextView) info.findViewById(R.id.breakdownInfo)).getText().toString().startsWith("How many times"));
        assertEquals("Breakdown Information", lastEvent());

        info.onBackPressed();
        assertBackTo(ActivityChoosePattern.class, "301", nextStarted());
        assertTrue(info.isFinishing());
    }

    @Test
    public void breakdownInformationForAnUnknownOptionOpensNoInformation() {
        // "Hot Pairs" has no breakdown entry in the stub feed.
        open(ActivityBreakdownInformation.class, game("301", "pattern").putExtra("searchTerm", "Hot Pairs"));

        assertEquals(NoInformation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void moreInformationMenuRatesTheAppOrGoesHomeAndBackClosesIt() {
        MoreLottoInformation more = open(MoreLottoInformation.class, game("301", "options"));
        assertEquals("More Information", ((TextView) more.findViewById(R.id.tvTitle)).getText().toString());

        more.findViewById(R.id.ivOptionMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener click = shadowOf(menu).getOnMenuItemClickListener();
        click.onMenuItemClick(menu.getMenu().getItem(0));
        // The app's package is com.melrivex.views, so the market URI names that package.
        assertEquals(Uri.parse("market://details?id=com.melrivex.views"), nextStarted().getData());
        click.onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.melrivex.views");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(AppScreens.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves. Only the web URI was registered above, so the market intent fails and
        // appRating falls back to the web listing.
        shadowOf(AppScreens.app()).checkActivities(true);
        click.onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(web, nextStarted().getData());

        more.findViewById(R.id.ivBack).performClick();
        // The back arrow closes the screen; no start is checked here.
        assertTrue(more.isFinishing());
    }
}

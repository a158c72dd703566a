/*
 * Robolectric tests that walk the lottery screens: the home list, the game options screen, the
 * pattern chooser and the no-information screen. Each test opens a screen with an intent and
 * presses its views. It then takes each intent that screen started from nextStarted and checks the
 * target class and extras. game() builds the game extras shared by the tests, and assertOpens
 * checks that a tapped screen passes them on along with a "from" tag naming its origin.
 */
package com.melrivex.lotteryapp;

import static com.melrivex.lotteryapp.AppScreens.nextStarted;
import static com.melrivex.lotteryapp.AppScreens.open;
import static com.melrivex.lotteryapp.AppScreens.storeLinks;
import static com.melrivex.lotteryapp.AppScreens.visibleText;
import static com.melrivex.lotteryapp.AppScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.lotteryapp.helpermethods.Constant;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.MainActivity;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.ActivityLocation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.Frequency;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.LottoGameInformation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.MoreLottoChoices;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.MoreLottoInformation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.NoInformation;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityBreakdownInformation;
import com.melrivex.lotteryapp.lotteryactivities.informationLotto.ActivityChoosePattern;
import com.melrivex.views.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Game extras shared by the tests: id "101", name "Take 5", state "New York"; assertOpens
     * expects exactly these values in every intent a tap starts from a screen opened with them.
     */
    private static Intent game() {
        return new Intent().putExtra("game_id", "101").putExtra("nameOfGame", "Take 5").putExtra("state", "New York");
    }

    /**
     * Compares the started intent's component with screen's class name, then the three game
     * extras, then "from"; passing null for from asserts that the intent carries no such extra.
     */
    private static void assertOpens(Class<?> screen, Intent started, String from) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("game_id"));
        assertEquals("Take 5", started.getStringExtra("nameOfGame"));
        assertEquals("New York", started.getStringExtra("state"));
        assertEquals(from, started.getStringExtra("from"));
    }

    @Test
    public void mainScreenListsTheSavedStatesGamesAndOpensOneWithItsExtras() {
        // Links and the saved location are set before open, so the screen sees both from its first
        // load and shows "New York" as its state.
        storeLinks();
        Utils.setPreference(AppScreens.app(), Constant.location, "New York");
        MainActivity main = open(MainActivity.class, new Intent());
        ListView games = main.findViewById(R.id.lvGames);

        // The list is not read at once: the count is polled until it holds the two New York games,
        // and only then are rows 0 and 1 checked by name.
        waitUntil(() -> games.getCount() == 2);
        assertEquals("New York", ((TextView) main.findViewById(R.id.tvState)).getText().toString());
        assertEquals("Take 5", games.getItemAtPosition(0));
        assertEquals("Lotto", games.getItemAtPosition(1));

        // Clicking row 0 ("Take 5") must start the options screen with that game's extras and no
        // "from" extra, unlike the taps made inside the options and pattern screens.
        games.performItemClick(null, 0, 0);
        assertOpens(MoreLottoChoices.class, nextStarted(), null);

        // The change-state button hands the current location on as "location_name" so the location
        // screen starts from it.
        main.findViewById(R.id.btnChangeState).performClick();
        Intent change = nextStarted();
        assertEquals(ActivityLocation.class.getName(), change.getComponent().getClassName());
        assertEquals("New York", change.getStringExtra("location_name"));
    }

    @Test
    public void gameOptionsOpenEachGameScreenAndBackGoesHome() {
        MoreLottoChoices options = open(MoreLottoChoices.class, game());
        LinearLayout rows = options.findViewById(R.id.llOptions);

        assertEquals("Take 5", ((TextView) options.findViewById(R.id.tvTitle)).getText().toString());
        // The expected text ends each row with a newline, and the row order must match the screens
        // array index for index, because row i is checked against screens[i].
        assertEquals("Game Information\nNumber Frequency\nChoose Pattern\nMore Information\n", visibleText(rows));
        Class<?>[] screens = {LottoGameInformation.class, Frequency.class, ActivityChoosePattern.class,
                MoreLottoInformation.class};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            Intent started = nextStarted();
            assertOpens(screens[i], started, "options");
            // Only Frequency gets draws_amount, set to "10"; for the other three screens the extra
            // must be absent (null).
            assertEquals(screens[i] == Frequency.class ? "10" : null, started.getStringExtra("draws_amount"));
        }

        options.findViewById(R.id.ivBack).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back must start MainActivity with the clear-top bit set, which drops the screens above
        // it, and must also finish the options screen itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(options.isFinishing());
    }

    @Test
    public void choosePatternOpensNumberFrequencyAndItsBreakdownInformation() {
        // Opened with from = "options", yet the Frequency intent it starts carries "pattern": the
        // chooser tags itself as the origin and finishes once the row is tapped.
        ActivityChoosePattern patterns = open(ActivityChoosePattern.class, game().putExtra("from", "options"));
        LinearLayout rows = patterns.findViewById(R.id.llOptions);

        assertEquals("Number Frequency\n", visibleText(rows));
        rows.getChildAt(0).performClick();
        Intent frequency = nextStarted();
        assertOpens(Frequency.class, frequency, "pattern");
        assertEquals("10", frequency.getStringExtra("draws_amount"));
        assertTrue(patterns.isFinishing());

        // Reopened without "from" to tap the info icon inside row 0 rather than the row; that
        // opens the breakdown screen with the row title "Number Frequency" as searchTerm.
        patterns = open(ActivityChoosePattern.class, game());
        ((LinearLayout) patterns.findViewById(R.id.llOptions)).getChildAt(0).findViewById(R.id.ivInfo).performClick();
        Intent info = nextStarted();
        assertOpens(ActivityBreakdownInformation.class, info, "pattern");
        assertEquals("Number Frequency", info.getStringExtra("searchTerm"));
    }

    @Test
    public void noInformationSaysSoAndBackClosesIt() {
        NoInformation none = open(NoInformation.class, new Intent());

        // The message is sought in the text of the whole window, so it only has to appear
        // somewhere on the screen, in any view.
        assertTrue(visibleText(none.getWindow().getDecorView()).contains("No information was found."));
        none.findViewById(R.id.ivBack).performClick();
        assertTrue(none.isFinishing());
    }
}

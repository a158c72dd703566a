/*
 * Covers the launch path and state selection under Robolectric with a fresh app per test, so the
 * preferences start empty unless a test writes them. A first launch logs a MoEngage "User" event
 * and goes to ActivityLocation, while a saved state leads to MainActivity. ActivityLocation lists
 * the states, stores the Parse Config links only when none are stored yet, and saves a tapped
 * state through AdapterLocation. When it is opened with "location_name", it shows that state and a
 * back arrow.
 */
package com.melrivex.lotteryapp;

import static com.melrivex.lotteryapp.AppScreens.links;
import static com.melrivex.lotteryapp.AppScreens.nextStarted;
import static com.melrivex.lotteryapp.AppScreens.open;
import static com.melrivex.lotteryapp.AppScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melrivex.lotteryapp.helpermethods.Constant;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.MainActivity;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.ActivityLocation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.FirstScreenLoad;
import com.melrivex.views.R;
import com.moe.pushlibrary.MoEHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndStateTest {

    @Test
    public void firstLaunchLogsItsEventAndOpensStateSelection() {
        FirstScreenLoad launcher = open(FirstScreenLoad.class, new Intent());

        assertEquals(ActivityLocation.class.getName(), nextStarted().getComponent().getClassName());
        // The launcher finishes once it has forwarded the user.
        assertTrue(launcher.isFinishing());
        assertTrue(MoEHelper.getInstance(launcher).getTrackedEvents().contains("User"));
    }

    @Test
    public void launchWithASavedStateOpensTheMainScreen() {
        // Any non-empty saved location makes the launcher skip state selection.
        Utils.setPreference(AppScreens.app(), Constant.location, "Texas");

        open(FirstScreenLoad.class, new Intent());

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void choosingAStateListsStatesInOrderStoresLinksAndSavesTheTap() {
        ActivityLocation screen = open(ActivityLocation.class, new Intent());
        ListView states = screen.findViewById(R.id.lvLottryType);

        // The states and the links arrive separately, so the test waits for both;
        // BACKUP_LISTING_XML is among the six links stored.
        waitUntil(() -> states.getCount() == 4 && links().contains("BACKUP_LISTING_XML"));
        assertEquals(View.GONE, screen.findViewById(R.id.ivBack).getVisibility());
        // The states are expected in alphabetical order.
        assertEquals("[California, Florida, New York, Texas]", String.valueOf(java.util.Arrays.asList(
                states.getItemAtPosition(0), states.getItemAtPosition(1), states.getItemAtPosition(2),
                states.getItemAtPosition(3))));
        for (String link : new String[]{"LISTING_XML", "RESULT_BY_DATE", "RESULT_PICK_SMART", "DID_I_WIN",
                "GRAPH_BREAKDOWN", "BACKUP_LISTING_XML"}) {
            // Every link must point at the local stub server, which shows the values came from the
            // stubbed Parse Config.
            assertTrue(link, links().getString(link, "").startsWith("http://127.0.0.1:8101/"));
        }

        // Row 2 is "New York"; clicking the adapter's view runs AdapterLocation's listener, which
        // saves the state and redirects home.
        states.getAdapter().getView(2, null, states).performClick();

        assertEquals("New York", Utils.getPreference(screen, Constant.location));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedLinksAreNotFetchedAgain() {
        // A LISTING_XML that is already stored marks the links as fetched.
        links().edit().putString("LISTING_XML", "http://127.0.0.1:8101/stored").commit();

        ActivityLocation screen = open(ActivityLocation.class, new Intent());
        ListView states = screen.findViewById(R.id.lvLottryType);
        waitUntil(() -> states.getCount() == 4);
        long settle = System.currentTimeMillis() + 1000;
        // The extra second leaves time for a late fetch to write; GRAPH_BREAKDOWN still missing
        // afterwards shows that no fetch ran.
        waitUntil(() -> System.currentTimeMillis() > settle);

        assertEquals("http://127.0.0.1:8101/stored", links().getString("LISTING_XML", null));
        assertNull(links().getString("GRAPH_BREAKDOWN", null));
    }

    @Test
    public void changingStateShowsTheCurrentOneAndABackArrow() {
        ActivityLocation screen = open(ActivityLocation.class, new Intent().putExtra("location_name", "Florida"));

        assertEquals("Florida", ((android.widget.TextView) screen.findViewById(R.id.location)).getText().toString());
        // The back arrow appears only when a current state is passed in; a first launch hides it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivBack).getVisibility());
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
        // getPreference returns "" when nothing is stored, so a length of zero means going back
        // saved no state.
        assertFalse(Utils.getPreference(screen, Constant.location).length() > 0);
    }
}

/*
 * Checks MatchListActivity's navigation. Each drawer item finishes the list and starts its screen.
 * The home header button finishes the list and opens MainActivity, while the live match button
 * opens the live TV screen without finishing it. Back first closes an open drawer and only then
 * leaves.
 */
package com.calvetix.cricket247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

public class NavigationTest extends AppTestBase {

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndFinishTheList() {
        int[] items = {R.id.nav_live_score, R.id.nav_live_tv, R.id.nav_fixtures, R.id.nav_about, R.id.nav_send};
        Class<?>[] screens = {MatchListActivity.class, ChanelListActivity.class, FixturesActivity.class, AboutUsActivity.class, FeedbackActivity.class};
        // Entry 0 is never read, because the check below runs only for i above 0; each other
        // screen's first content child must show the matching string.
        int[] names = {0, R.string.live_tv, R.string.fixtures, R.string.about_text, R.string.feedback};
        for (int i = 0; i < items.length; i++) {
            // A fresh list is started for each item, because each drawer action finishes the
            // activity it came from.
            MatchListActivity list = start(MatchListActivity.class);
            ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            assertTrue(list.isFinishing());
            Intent intent = nextStarted(list);
            assertEquals(screens[i].getName(), target(intent));
            // For the live score item, only the target class is checked.
            if (i > 0) {
                Activity screen = start(screens[i].asSubclass(Activity.class), intent);
                TextView name = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals(screen.getString(names[i]), name.getText().toString());
            }
        }
    }

    @Test
    public void homeClearsTheTaskAndLiveMatchOpensLiveTv() {
        MatchListActivity list = start(MatchListActivity.class);
        list.findViewById(R.id.btnLiveMatch).performClick();
        assertEquals(ChanelListActivity.class.getName(), target(nextStarted(list)));
        assertFalse(list.isFinishing());

        ((NavigationView) list.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.nav_home).performClick();
        assertTrue(list.isFinishing());
        assertEquals(MainActivity.class.getName(), target(nextStarted(list)));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MatchListActivity list = start(MatchListActivity.class);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer fully open at once, so the first Back has a
        // drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        list.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // Robolectric draws nothing, so the slide is stepped here.
            // Sixty frames of 16 ms give the closing slide about a second to settle.
            shadowOf(list.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The first Back only closed the drawer; the activity keeps running until the second Back.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}

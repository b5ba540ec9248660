/*
 * Drives MatchListActivity against the ApiServer data: row contents and images, the error and
 * no-connection toasts, the offline view, the refresh button, the autorefresh task and the banner
 * ad. setNetwork removes the active NetworkInfo, so CheckConnectivity reports false. Refresh has
 * two behaviours the tests pin down. With the list on screen it fetches again in place, while from
 * the offline view it finishes the activity and starts a new one.
 */
package com.calvetix.cricket247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MatchListActivityTest extends AppTestBase {

    @Test
    public void showsEachMatchTheServerSends() {
        MatchListActivity activity = start(MatchListActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The data file holds three matches, so the list here and the home slider both expect
        // three.
        assertEquals(3, rv.getAdapter().getItemCount());

        View row = row(rv, 0);
        assertEquals("Sri Lanka vs New Zealand", text(row, R.id.tvTeams));
        assertEquals("2nd Test", text(row, R.id.tvTitle));
        assertEquals("Galle International Stadium", text(row, R.id.tvVenu));
        assertEquals("305 & 122/3 (41.0 ov)", text(row, R.id.tvRun));
        assertEquals("281 (88.2 ov)", text(row, R.id.tvRun1));
        assertEquals("Day 4: Sri Lanka lead by 146 runs", text(row, R.id.tvMatchStatus));
        assertEquals(R.drawable.flag_sri_lanka, image(row, R.id.ivTeam1));
        assertEquals(R.drawable.flag_new_zealand, image(row, R.id.ivTeam2));

        // The second row expects the team_1 and team_2 drawables rather than flag images.
        row = row(rv, 1);
        assertEquals(R.drawable.team_1, image(row, R.id.ivTeam1));
        assertEquals(R.drawable.team_2, image(row, R.id.ivTeam2));
    }

    @Test
    public void wrongKeyShowsErrorAndNoAnswerShowsNoConnection() throws Exception {
        serve("another-key");
        MatchListActivity activity = start(MatchListActivity.class);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv)).getAdapter());

        server.stop();
        activity.findViewById(R.id.refresh).performClick();
        // The refresh click starts a request whose callback is posted to the main looper, so the
        // looper must be idled before the toast is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("No Internet Connection, Check please.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsOfflineViewAndRefreshBringsTheListBack() {
        setNetwork(false);
        MatchListActivity activity = start(MatchListActivity.class);
        ViewGroup content = activity.findViewById(R.id.content_match_list);
        // An offline start leaves the content with a single offline child and no list, so looking
        // up rv gives null.
        assertEquals(1, content.getChildCount());
        assertNull(activity.findViewById(R.id.rv));
        TextView offline = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.no_connection), offline.getText().toString());

        setNetwork(true);
        activity.findViewById(R.id.refresh).performClick();
        // From the offline view, refresh finishes this activity and starts a new one, which the
        // test launches from the recorded intent.
        assertTrue(activity.isFinishing());
        MatchListActivity again = start(MatchListActivity.class, nextStarted(activity));
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void refreshFetchesInPlaceUntilTheNetworkGoes() {
        MatchListActivity activity = start(MatchListActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        RecyclerView.Adapter<?> first = rv.getAdapter();
        activity.findViewById(R.id.refresh).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // A different adapter object shows that the list was fetched again without restarting the
        // activity.
        assertNotSame(first, rv.getAdapter());
        assertFalse(activity.isFinishing());

        setNetwork(false);
        // autorefresh is run directly; with no network, the list is replaced by the offline view.
        activity.autorefresh.run();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.rv));
        setNetwork(true);
        // Once the network is back, autorefresh restarts the activity, just as refresh does from
        // the offline view.
        activity.autorefresh.run();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MatchListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void adsLoadOnlyWhenStartedWithAConnection() {
        AdView banner = start(MatchListActivity.class).findViewById(R.id.adView);
        // With a connection the banner starts loading with the configured unit id, while an
        // offline start leaves it not loading.
        assertTrue(banner.isLoading());
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());

        setNetwork(false);
        MatchListActivity offline = start(MatchListActivity.class);
        assertFalse(((AdView) offline.findViewById(R.id.adView)).isLoading());
    }
}

/*
 * Checks the home screen against the data file the ApiServer serves: three slider pages, the
 * second news card and the live score button. It then checks the error toast for a wrong key and
 * the no-connection toast when nothing answers.
 */
package com.calvetix.cricket247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void homeShowsMatchPagesAndNewsAndOpensTheList() {
        MainActivity activity = start(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem asks the adapter to build the view for that position, so the test reads
        // it without scrolling the pager.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Sri Lanka vs New Zealand", text(page, R.id.tvTeams));
        assertEquals("305 & 122/3 (41.0 ov)", text(page, R.id.tvRun));
        assertEquals(R.drawable.flag_sri_lanka, image(page, R.id.image));
        page = (View) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(R.drawable.team_2, image(page, R.id.image1));

        View card = row(activity.findViewById(R.id.rvNews), 1);
        assertEquals("Squad named for the T20I series", text(card, R.id.person_name));
        assertEquals("Tue, 15 Dec 2026 18:40:00 GMT", text(card, R.id.time));

        activity.findViewById(R.id.btnLiveScore).performClick();
        assertEquals(MatchListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void wrongKeyShowsErrorAndNoAnswerShowsNoConnection() throws Exception {
        // The server now accepts only another key, so the app's key gets error true in both
        // replies and neither adapter is set.
        serve("another-key");
        MainActivity activity = start(MainActivity.class);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvNews)).getAdapter());

        // A stopped server refuses the connection, so AsyncRequest hands on null and the
        // no-connection toast follows.
        server.stop();
        start(MainActivity.class);
        assertEquals("No Internet Connection, Check please.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Follows taps from a match list row or a slider page to MatchDetailsActivity, then checks the
 * match_id extra and the scorecard URL that gets loaded. The other cases expect no activity to
 * start. A match without a scorecard gives one toast in the list and a different one in the
 * slider. Losing the network after the screens have loaded gives two connection toasts, whose
 * wording differs in letter case.
 */
package com.calvetix.cricket247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MatchDetailsTest extends AppTestBase {

    /**
     * Each helper starts a fresh activity, so its rows come from a new request to the server.
     */
    private View listRow(int position) {
        return row(start(MatchListActivity.class).findViewById(R.id.rv), position);
    }

    private View sliderPage(int position) {
        ViewPager pager = start(MainActivity.class).findViewById(R.id.pager);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    private Intent tap(View view) {
        view.performClick();
        // getNextStartedActivity gives null when the tap started nothing, which the negative tests
        // assert.
        return nextStarted((Activity) view.getContext());
    }

    @Test
    public void tappedRowOrPageOpensThatScorecard() {
        Intent intent = tap(listRow(1));
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002.html", intent.getStringExtra("match_id"));
        WebView web = start(MatchDetailsActivity.class, intent).findViewById(R.id.webView);
        assertEquals(server.url() + "/scorecard/1002.html", shadowOf(web).getLastLoadedUrl());

        assertEquals("1001.html", tap(sliderPage(0)).getStringExtra("match_id"));
    }

    @Test
    public void matchWithoutScorecardOpensNothing() {
        assertNull(tap(listRow(2)));
        assertEquals("Data Loading Failed", ShadowToast.getTextOfLatestToast());
        assertNull(tap(sliderPage(2)));
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkAtTapOpensNothing() {
        View row = listRow(0);
        View page = sliderPage(0);
        setNetwork(false);
        assertNull(tap(row));
        assertEquals("No Internet Connection, Please check", ShadowToast.getTextOfLatestToast());
        assertNull(tap(page));
        assertEquals("No Internet connection, Please Check", ShadowToast.getTextOfLatestToast());
    }
}

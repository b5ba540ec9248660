/*
 * Unlike the tests, AsyncTasks here run on their real background executor, so the method polls
 * until both adapters are set. print then walks the window's view tree depth first and writes the
 * text of every visible, non-empty TextView. It skips whole subtrees that are hidden or off
 * screen.
 */
package com.calvetix.cricket247;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The host's part, not a test: starts the stand-in API server, points server_url at it, launches
 * MainActivity as the launcher would and prints what the home screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/api-data.json"), new Authentication().get_api_key());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("server_url", server.url()).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        RecyclerView news = home.findViewById(R.id.rvNews);
        // 200 rounds of 50 ms come to about ten seconds. Thread.sleep gives the background
        // requests real time, and idleFor delivers their posted results.
        for (int i = 0; i < 200 && (pager.getAdapter() == null || news.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        print(home.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // getGlobalVisibleRect returns false for a view with no area on screen, so views scrolled
        // away or of zero size are left out along with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Every test gets a fresh ApiServer on a loopback port with server_url pointing at it, and each
 * AsyncTask runs its background work on the calling thread. start takes an activity through setup,
 * keeps its controller so stopAll can pause it, and drains the main looper so the request
 * callbacks have run before it returns. The static helpers read what a screen shows: bound list
 * rows, text, the drawable resource ids and the next started intent.
 */
package com.calvetix.cricket247;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Runs each test against the stand-in API server from stubs/, with requests finished in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ApiServer server;
    private NetworkInfo network;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpServer() throws Exception {
        // Background work runs at once inside execute, but onPostExecute is still posted to the
        // main looper, which start idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Keeps the default network so that setNetwork(true) can restore it after it was removed.
        network = connectivity().getActiveNetworkInfo();
        serve(new Authentication().get_api_key());
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : started) c.pause();
        server.stop();
    }

    void serve(String apiKey) throws Exception {
        // A second serve in the same test replaces the server from setUpServer, so only one runs
        // and stopAll stops the latest one.
        if (server != null) server.stop();
        server = new ApiServer(new File("stubs/api-data.json"), apiKey);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("server_url", server.url()).commit();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void setNetwork(boolean up) {
        shadowOf(connectivity()).setActiveNetworkInfo(up ? network : null);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        // Delivers the posted onPostExecute calls, so the replies are already applied when the
        // test reads the views.
        shadowOf(c.get().getMainLooper()).idle();
        return c.get();
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Lays the list out as the screen would, so its rows are bound. */
    static View row(RecyclerView rv, int position) {
        // The 480 by 4000 pixel size decides which rows get holders. A row outside it has none,
        // and reading itemView then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int image(View row, int id) {
        // Returns the resource id the drawable was loaded from, so tests compare it with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

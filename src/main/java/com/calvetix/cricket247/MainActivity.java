/*
 * onCreate wires the views, makes sure server_url is stored, then starts two POST requests,
 * match_list and news_list, with the same params. Both replies come back through asyncResponse,
 * which tells them apart only by whether the JSON has a matches key. Matches go to the ViewPager
 * through SlidingImage_Adapter, and news items go to the RecyclerView through RVAdapter. A null or
 * empty reply shows the no-connection toast, and a reply whose error field is not "false" shows
 * the error toast.
 */
package com.calvetix.cricket247;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen: a slider of the live matches and the news cards, both from the server, and a
 * button to the live score list. Stores the server address in the default preferences on first start.
 */
public class MainActivity extends AppCompatActivity implements AsyncRequest.OnAsyncRequestComplete {

    ViewPager pager;
    RecyclerView rvNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pager = findViewById(R.id.pager);
        rvNews = findViewById(R.id.rvNews);
        // The layout manager must be in place before an adapter arrives, or the RecyclerView lays
        // out no rows.
        rvNews.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btnLiveScore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MatchListActivity.class));
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Only a start that has nothing stored writes the built-in address, so a value already
        // stored, as the tests set it, is kept.
        if (!prefs.contains("server_url")) {
            prefs.edit().putString("server_url", getString(R.string.server_url)).apply();
        }
        // The null default is not reached after the write above, because apply updates the
        // in-memory preferences at once.
        String serverUrl = prefs.getString("server_url", null);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api_key", new Authentication().get_api_key());
        params.put("value1", new User().getName());

        // Both tasks read the same map and never change it. execute queues them on AsyncTask's
        // serial executor, so they run one after the other.
        new AsyncRequest(this, "POST", params).execute(serverUrl + "/api/v1/match_list");
        new AsyncRequest(this, "POST", params).execute(serverUrl + "/api/v1/news_list");
    }

    @Override
    public void asyncResponse(String response) {
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If the error key is missing, getString throws JSONException, which the catch
                // below only logs, so both views stay empty.
                if (jsonObject.getString("error").equals("false")) {
                    // Any successful reply without matches is read as the news reply; if it has no
                    // news array either, the catch handles it.
                    if (jsonObject.has("matches")) {
                        JSONArray array = jsonObject.getJSONArray("matches");
                        List<Match> matches = new ArrayList<Match>();
                        for (int i = 0; i < array.length(); i++) {
                            // One row missing a key aborts the whole list, so the pager keeps the
                            // adapter it had before.
                            matches.add(Match.fromJson(array.getJSONObject(i)));
                        }
                        pager.setAdapter(new SlidingImage_Adapter(this, matches));
                    } else {
                        JSONArray array = jsonObject.getJSONArray("news");
                        List<CricketNews> newses = new ArrayList<CricketNews>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject n = array.getJSONObject(i);
                            newses.add(new CricketNews(n.getString("title"), n.getString("description"), n.getString("pubDate")));
                        }
                        rvNews.setAdapter(new RVAdapter(newses));
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Error occured", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // This is reached for a failed request, which includes a refused connection or an
            // error status, and for an empty body, whatever the device's network state.
            Toast.makeText(this, "No Internet Connection, Check please.", Toast.LENGTH_LONG).show();
        }
    }
}

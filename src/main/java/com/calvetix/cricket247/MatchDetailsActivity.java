/*
 * Reads server_url from the default preferences and loads serverUrl + "/scorecard/" + match_id
 * into the WebView. For example, match_id 1002.html gives a URL ending in /scorecard/1002.html.
 */
package com.calvetix.cricket247;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the full scorecard page of the match named by the "match_id" extra.
 */
public class MatchDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        String serverUrl = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("server_url", null);
        WebView webView = findViewById(R.id.webView);
        // A missing extra or an unset server_url is joined in as the text null, so the URL then
        // holds null and nothing fails here.
        webView.loadUrl(serverUrl + "/scorecard/" + getIntent().getStringExtra("match_id"));
    }
}

/*
 * Plain holder for one match's text fields, built from one JSON row by fromJson and passed as a
 * list to the slider and list adapters.
 */
package com.calvetix.cricket247;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One match row of the server's match list.
 */
public class Match {
    String title;
    String team1;
    String team2;
    String venu;
    String time;
    String runOver1;
    String runOver2;
    String matchStatus;
    String fullScoredUrl;

    Match(String title, String team1, String team2, String venu, String time, String runOver1,
          String runOver2, String matchStatus, String fullScoredUrl) {
        this.title = title;
        this.team1 = team1;
        this.team2 = team2;
        this.venu = venu;
        this.time = time;
        this.runOver1 = runOver1;
        this.runOver2 = runOver2;
        this.matchStatus = matchStatus;
        this.fullScoredUrl = fullScoredUrl;
    }

    /** Reads one row of the match list; every row must carry all nine keys. */
    static Match fromJson(JSONObject m) throws JSONException {
        // Four JSON keys differ from the field names: run_over1, run_over2, match_status and
        // fullscored_url. The tests expect the last path segment of fullscored_url to become the
        // match_id extra that opens the scorecard.
        return new Match(m.getString("title"), m.getString("team1"), m.getString("team2"), m.getString("venu"), m.getString("time"), m.getString("run_over1"), m.getString("run_over2"), m.getString("match_status"), m.getString("fullscored_url"));
    }
}

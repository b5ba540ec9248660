package com.calvetix.cricket247;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the live match list from the server and polls it again every 30 seconds while resumed.
 * Results come back through asyncResponse.
 */
public class MatchListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AsyncRequest.OnAsyncRequestComplete, View.OnClickListener {

    RecyclerView rv;
    CheckConnectivity check;
    Boolean conn;
    private InterstitialAd interstitialAd;
    private List<Match> matches;
    AutoRefresh autorefresh;
    private int connectionFlag=0;
    boolean exitApp=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);

          /*
        toolbar add
        */

Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


/* drawer _add navigation*/
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // get the nav header.
View headerLayout =
                ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);

        // use the above referenced nav header, to have access to its elements for event binding.
headerLayout.findViewById(R.id.nav_home).setOnClickListener(this);


        // Live Match Buton Point

        Button btnLiveMatch = findViewById(R.id.btnLiveMatch);
        btnLiveMatch.setOnClickListener(this);

        rv=findViewById(R.id.rv);

        check = new CheckConnectivity();
        conn = check.checkNow(getApplicationContext());
        if(conn) {

            uiUpdate();
        }else {
            // The offline view replaces the list layout, so refresh must restart the activity.
            connectionFlag=1;
            // get the root container.
RelativeLayout rl = findViewById(R.id.content_match_list);
            // remove all children.
rl.removeAllViews();
            // when user not connected in internet on this page.
LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the full-screen params are given when it is added.
            View v = inflater.inflate(R.layout.check_internet_connection, null);
            // params to make the new view be placed all over the screen.
LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // add this new view to the parent which was previously removed using removeAllViews();
rl.addView(v, layoutParams);

        }

// refresh
        ImageView refresh = toolbar.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);


        // Ads are only requested if there was a connection when the activity was created.
        if(conn) {

// Google Admob banner

AdView mAdView = findViewById(R.id.bottomAdPortion).findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

//Google Admob Interstitial Point of Entry

launchInter();
// Must follow launchInter, which creates interstitialAd and sets its listener before any load can
// finish.
loadInterstitial();
        }

   }

@Override
protected void onResume() {
// A fresh task is made on every resume and cancelled in onPause, so polling only runs between
// resume and pause. With 30, the first refresh comes 30 seconds after resume.
autorefresh = new AutoRefresh(MatchListActivity.this, 30); // seconds
        super.onResume();
        }

@Override
protected void onPause() {
autorefresh.cancel();
// Ends the timer's thread too; onResume makes a new one.
autorefresh.timer.cancel();
        super.onPause();
        }

        // back press handle

@Override
public void onBackPressed() {
DrawerLayout drawer = findViewById(R.id.drawer_layout);
if (drawer.isDrawerOpen(GravityCompat.START)) {
        drawer.closeDrawer(GravityCompat.START);
        } else {
        super.onBackPressed();
        }
        }



@Override
public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the toolbar options menu from being shown.
        return false;
        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
        return true;
        }

        return super.onOptionsItemSelected(item);
        }

@SuppressWarnings("StatementWithEmptyBody")
@Override
public boolean onNavigationItemSelected(MenuItem item) {
// Handle navigation view item clicks here.
int id = item.getItemId();

        // Each item finishes this activity before starting the next one, so the back stack does
        // not grow. Live score restarts this same screen.
        if (id == R.id.nav_live_score) {
finish();
Intent i = new Intent(MatchListActivity.this, MatchListActivity.class);
        startActivity(i);
        }else  if(id == R.id.nav_live_tv) {
        finish();
        Intent i = new Intent(MatchListActivity.this, ChanelListActivity.class);
        startActivity(i);
        }else if (id == R.id.nav_fixtures) {
        finish();
        Intent i = new Intent(MatchListActivity.this, FixturesActivity.class);
        startActivity(i);
        }
        else if (id == R.id.nav_about) {
        finish();
        Intent i = new Intent(MatchListActivity.this, AboutUsActivity.class);
        startActivity(i);
        }
        else if (id == R.id.nav_send) {
        finish();
        Intent i = new Intent(MatchListActivity.this, FeedbackActivity.class);
        startActivity(i);
        }
        else if(id == R.id.nav_exit){
        // Ends every activity in the task, then ends the process.
        finishAffinity();
        System.exit(0);
        }

DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
        }

@Override
public void asyncResponse(String response) {

        if(response!=null && !response.isEmpty()){
        try {
// Extract JSON array from the response
JSONObject jsonObject =  new JSONObject(response);  // create json object

        // The old adapter still holds the previous list. If any key is missing, JSONException is
        // thrown, init is never reached, and the screen keeps showing the previous matches.
        matches = new ArrayList<Match>();
if( jsonObject.getString("error").equals("false")) {
JSONArray matchArray = jsonObject.getJSONArray("matches"); // extract matches array
// populate match list with values from the json array

for (int i = 0; i < matchArray.length(); i++) {

        JSONObject matchObject = matchArray.getJSONObject(i);

        // Every row must carry all nine keys that Match.fromJson reads.
        matches.add(Match.fromJson(matchObject));
        }

init();

        }
        else{

        Toast tst = Toast.makeText(getBaseContext(), "Error occured", Toast.LENGTH_LONG);
        tst.show();
        }

        } catch (JSONException e) {
        e.printStackTrace(); // print exception if occurs
        }
        }
        else{

        // A null or empty body is taken as a lost connection.
        Toast tst = Toast.makeText(this, "No Internet Connection, Check please.", Toast.LENGTH_LONG);
        tst.show();
        }
        }

private void init() {

        LinearLayoutManager llm = new LinearLayoutManager(this.getBaseContext());
        rv.setLayoutManager(llm);

        MatchListAdapter adapter = new MatchListAdapter(matches, this);
        rv.setAdapter(adapter);

        }


@Override
public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
        }

@Override
public void onClick(View v) {

        int view_id = v.getId();

        switch (view_id){
        case R.id.nav_home:
        // Clears every activity in this task before opening the home screen.
        finishAffinity();
        Intent i = new Intent (MatchListActivity.this, MainActivity.class);
        startActivity(i);
        break;

        case R.id.btnLiveMatch:
        Intent intent = new Intent(MatchListActivity.this, ChanelListActivity.class);
        startActivity(intent);
        break;

        case R.id.refresh:
        // Flag 0 means the last check found a connection and rv is still in the layout, so the
        // list is fetched again in place. Flag 1 means the content was swapped for the offline
        // view, so the activity restarts itself to get its layout back.
        if(connectionFlag==0){
        uiUpdate();
        }
        else {
        finish();
        Intent pIntent = new Intent(getBaseContext(), MatchListActivity.class);
        startActivity(pIntent);
        }
        break;

        default:
        break;
        }

        }



public void uiUpdate(){
check = new CheckConnectivity();
conn = check.checkNow(getApplicationContext());
        if(conn) {

        // Marks the list layout as still present, for the refresh button and auto refresh.
        connectionFlag=0;
Authentication auth = new Authentication();
User user = new User();

        // send to request to server using Post method, for this JSON Object using
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
// Expects server_url to be stored in the default preferences before this screen loads.
String URLForMatchList = prefs.getString("server_url",null) + "/api/v1/match_list";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api_key", auth.get_api_key());
        params.put("value1", user.getName());


        AsyncRequest getPosts = new AsyncRequest(this,"POST", params);
        getPosts.execute(URLForMatchList);
        }

        else
        {
// get the root container.
connectionFlag=1;
RelativeLayout rl = findViewById(R.id.content_match_list);
        // remove all children.
rl.removeAllViews();
        // when user not connected in internet on this page.
LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.check_internet_connection, null);
        // params to make the new view be placed all over the screen.
LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // add this new view to the parent which was previously removed using removeAllViews();
rl.addView(v, layoutParams);

        }
        }

//Interstitial Method

private void launchInter(){
interstitialAd = new InterstitialAd(this);
interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new AdListener() {


@Override
public void onAdLoaded() {
// The interstitial is shown as soon as it loads, without waiting for a user action.
showAdInter();
        }



@Override
public void onAdFailedToLoad(int errorCode) {
// Code to be executed when an ad request fails.
String.format(
        "onAdFailedToLoad (%s)",getErrorReason(errorCode));

        }

@Override
public void onAdClosed() {
        // Code to be executed when the interstitial ad is closed.
if(exitApp){
finish();
        }


        }
        });
        }

private void showAdInter(){
        if (interstitialAd.isLoaded()) {
        interstitialAd.show();
        }
        }

private void loadInterstitial() {
// replace with your device hash code.
AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("walton-primo_rm2-0123456789ABCDEF")
        .build();
        interstitialAd.loadAd(adRequest);
        }

/**
 * Unknown codes give an empty string.
 */
public String getErrorReason(int errorCode) {
String errorReason = "";
        switch(errorCode) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
        errorReason = "Internal Error";
        break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
        errorReason = "Invalid Error";
        break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
        errorReason = "Network Error";
        break;
        case AdRequest.ERROR_CODE_NO_FILL:
        errorReason = "No Fill";
        break;
        }
        return errorReason;
        }




/*Auto Refresh on Activity*/


protected class AutoRefresh extends TimerTask {
AppCompatActivity context = null;
Timer timer;

public AutoRefresh(AppCompatActivity context, int seconds) {
        this.context = context;
        timer = new Timer();
        // Delay and period are both in milliseconds. For example, 30 seconds gives 30000 ms before
        // the first run and between runs.
        timer.schedule(this, seconds * 1000, seconds * 1000);
        }

@Override
public void run() {
        if (context == null || context.isFinishing()) {
        cancel();
        return;
        }

        context.runOnUiThread(new Runnable() {
@Override
public void run() {
        // Same rule as the refresh button. This runs on the UI thread because uiUpdate and finish
        // touch views and the activity.
        if(connectionFlag==0){
        uiUpdate();
        }
        else {
        finish();
        Intent pIntent = new Intent(getBaseContext(), MatchListActivity.class);
        startActivity(pIntent);
        }
        }
        });
        }
        }

        }

/*
 * Feeds a RecyclerView with one card per Match. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder copies the match's teams, title, venue, scores and status into the row's views
 * and picks a flag image for each team. Each holder keeps the bound match's score URL. Tapping a
 * row pulls a match id from the end of that URL and opens MatchDetailsActivity with it when a
 * connection check passes. The adapter keeps the list it is given and reads its size and entries
 * on every call.
 */
package com.calvetix.cricket247;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> {

    /**
     * Held by reference, so it must be non-null: getItemCount and every bind read it directly.
     */
    List<Match> matches;
    /**
     * Used only to look up flag drawables by name in onBindViewHolder.
     */
    Context context;
    MatchListAdapter(List<Match> matches,Context context){

        this.matches = matches;
        this.context=context;

    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_list_row_item, viewGroup, false);
        return new MatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder matchViewHolder, int i) {

        // Rows are recycled, so every view is set on each bind. A skipped field would keep showing
        // the previous match's text.
        matchViewHolder.tvTeams.setText(matches.get(i).team1+" vs "+ matches.get(i).team2);
        matchViewHolder.tvTitle.setText(matches.get(i).title);
        matchViewHolder.tvVenu.setText(matches.get(i).venu);
        // Only the &amp; entity is turned back into &. Other entities are shown as they are.
        matchViewHolder.tvRun.setText(matches.get(i).runOver1.replace("&amp;", "&"));
        matchViewHolder.tvRun1.setText(matches.get(i).runOver2.replace("&amp;", "&"));
        matchViewHolder.tvMatchStatus.setText(matches.get(i).matchStatus);
        // Stored on the holder so the click handler uses the URL of the match this row currently
        // shows.
        matchViewHolder.setURL(matches.get(i).fullScoredUrl);

        // Flag drawables are named from the team name, lowercased with spaces turned into
        // underscores, e.g. "New Zealand" becomes flag_new_zealand.
        String team1_name = "flag_"+matches.get(i).team1.toLowerCase().replace(" ","_");
        String team2_name = "flag_"+matches.get(i).team2.toLowerCase().replace(" ","_");

        int resId = context.getResources().getIdentifier(team1_name,"drawable","com.calvetix.cricket247");
        Drawable d;

        // getIdentifier returns 0 when no drawable has that name, so a team without its own flag
        // gets the generic team_1 image.
        if(resId==0) {
int resId_1_default = context.getResources().getIdentifier("team_1","drawable","com.calvetix.cricket247");
            d = context.getResources().getDrawable(resId_1_default);
            matchViewHolder.ivTeam1.setImageDrawable(d);
       }
       else{
           d = context.getResources().getDrawable(resId);
           matchViewHolder.ivTeam1.setImageDrawable(d);
       }

       int resId1 = context.getResources().getIdentifier(team2_name, "drawable", "com.calvetix.cricket247");
        // Same fallback for the second team, using the team_2 image.
        if(resId1==0) {
int resId_2_default = context.getResources().getIdentifier("team_2","drawable","com.calvetix.cricket247");
            d = context.getResources().getDrawable(resId_2_default);
            matchViewHolder.ivTeam2.setImageDrawable(d);
        }
        else{
            d = context.getResources().getDrawable(resId1);
            matchViewHolder.ivTeam2.setImageDrawable(d);

        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Static, so it holds no adapter reference. At click time it needs only its views and the URL
     * set by setURL.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cv;
        TextView tvTeams;
        TextView tvTitle;
        TextView tvVenu;
        ImageView ivTeam1;
        ImageView ivTeam2;
        TextView tvRun;
        TextView tvRun1;
        TextView tvMatchStatus;
        /**
         * Empty until the first bind. An empty URL fails the pattern in onClick and shows the
         * loading-failure toast.
         */
        String URL = "";

        MatchViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            tvTeams = itemView.findViewById(R.id.tvTeams);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvVenu = itemView.findViewById(R.id.tvVenu);
            ivTeam1 = itemView.findViewById(R.id.ivTeam1);
            ivTeam2 = itemView.findViewById(R.id.ivTeam2);
            tvRun = itemView.findViewById(R.id.tvRun);
            tvRun1 = itemView.findViewById(R.id.tvRun1);
            tvMatchStatus = itemView.findViewById(R.id.tvMatchStatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Captures the trailing digits together with the html suffix that ends the URL, e.g.
            // .../scores/12345.html yields 12345.html, which is passed on whole as the match id.
            Pattern lastIntPattern = Pattern.compile("([0-9]+(.html))$");

            Matcher matcher = lastIntPattern.matcher(URL);
            // The pattern is anchored with $, so the digits and suffix must sit right at the end
            // of the URL. A query string or trailing slash makes find() fail.
            if (matcher.find())
            {
                CheckConnectivity check = new CheckConnectivity();
                Boolean conn = check.checkNow(v.getContext());

                // Connectivity is checked on each tap, not at bind time, so a connection lost
                // after the list loaded is caught here.
                if(conn) {


                    String match_id_string = matcher.group(1);
                    Intent i = new Intent(v.getContext(), MatchDetailsActivity.class);
                    i.putExtra("match_id", match_id_string);
                    v.getContext().startActivity(i);
                }
                else{

                    Toast tst = Toast.makeText(v.getContext(), "No Internet Connection, Please check", Toast.LENGTH_LONG);
                    tst.show();
                }
            }

            else {

                Toast toast = Toast.makeText(v.getContext(),"Data Loading Failed", Toast.LENGTH_LONG);
                toast.show();
            }
        }


        /**
         * Called on each bind; it replaces the previous match's URL when the holder is recycled.
         */
        public void setURL(String url){
            this.URL = url;

        }
    }
}

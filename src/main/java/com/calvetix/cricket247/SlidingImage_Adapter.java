/*
 * Pages through matches in a ViewPager, one slide per Match. instantiateItem inflates a slide,
 * fills in teams, scores, status, title and flag images, adds it to the container and returns the
 * slide view itself as the page key. isViewFromObject and destroyItem both rely on that key being
 * the view. Tapping a slide extracts a match id from the end of its score URL and opens
 * MatchDetailsActivity if a connection check passes. No page state is saved or restored.
 */
package com.calvetix.cricket247;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SlidingImage_Adapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Context context;
    /**
     * Indexed by page position. getCount returns its size, so the pager shows exactly these
     * entries.
     */
    private List<Match> matches;

    public SlidingImage_Adapter(Context context, List<Match> matches) {

        this.context = context;
        this.matches = matches;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the slide view itself as the page object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // Inflated without attaching; the slide is added to the container explicitly further down.
        View matchLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        assert matchLayout != null;
        final ImageView imageView = matchLayout.findViewById(R.id.image);
        final ImageView imageView1 = matchLayout.findViewById(R.id.image1);
        final TextView tvTeams = matchLayout.findViewById(R.id.tvTeams);
        final TextView tvRun = matchLayout.findViewById(R.id.tvRun);
        final TextView tvRun1 = matchLayout.findViewById(R.id.tvRun1);
        TextView tvMatchStatus = matchLayout.findViewById(R.id.tvMatchStatus);
        TextView tvMatchTitle = matchLayout.findViewById(R.id.tvMatchTitle);


        tvTeams.setText(matches.get(position).team1 + " vs " + matches.get(position).team2);
        // Only &amp; is turned back into &. Any other HTML entity stays literal in the score text.
        tvRun.setText(matches.get(position).runOver1.replace("&amp;", "&"));
        tvRun1.setText(matches.get(position).runOver2.replace("&amp;", "&"));
        tvMatchStatus.setText(matches.get(position).matchStatus);
        tvMatchTitle.setText(matches.get(position).title);

        // Flag names are built as in the match list rows, e.g. "Sri Lanka" becomes flag_sri_lanka.
        final String team1_name = "flag_" + matches.get(position).team1.toLowerCase().replace(" ", "_");
        final String team2_name = "flag_" + matches.get(position).team2.toLowerCase().replace(" ", "_");

        final int resId = view.getResources().getIdentifier(team1_name, "drawable", "com.calvetix.cricket247");
        // Shadows the context field. Both the drawable lookups and the connectivity check in the
        // click handler use the container's context.
        Context context = view.getContext();
        Drawable d;
        // A zero identifier means no drawable has that name, so the generic team_1 image is used
        // instead.
        if (resId == 0) {
            int resId_1_default = context.getResources().getIdentifier("team_1", "drawable", "com.calvetix.cricket247");
            d = context.getResources().getDrawable(resId_1_default);
            imageView.setImageDrawable(d);
        } else {
            d = context.getResources().getDrawable(resId);
            imageView.setImageDrawable(d);
        }

        int resId1 = view.getResources().getIdentifier(team2_name, "drawable", "com.calvetix.cricket247");
        if (resId1 == 0) {
int resId_2_default = context.getResources().getIdentifier("team_2", "drawable", "com.calvetix.cricket247");
            d = context.getResources().getDrawable(resId_2_default);
            imageView1.setImageDrawable(d);
     } else {
            d = context.getResources().getDrawable(resId1);
            imageView1.setImageDrawable(d);

        }


        // PagerAdapter requires instantiateItem to add its view to the container before returning
        // it.
        view.addView(matchLayout, 0);

         matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the match list rows: trailing digits plus the html suffix, e.g.
                // .../12345.html gives 12345.html as the match id.
                Pattern lastIntPattern = Pattern.compile("([0-9]+(.html))$");
                // The list is read when the slide is tapped, not when it was built, so the URL
                // comes from whatever entry sits at this position at that moment.
                Matcher matcher = lastIntPattern.matcher(matches.get(position).fullScoredUrl);
                if (matcher.find())
                {
                    CheckConnectivity check = new CheckConnectivity();
                    Boolean conn = check.checkNow(context);

                    if(conn) {

                        String match_id_string = matcher.group(1);
                        Intent i = new Intent(v.getContext(), MatchDetailsActivity.class);
                        i.putExtra("match_id", match_id_string);
                        v.getContext().startActivity(i);
                    }
                    else{

                        Toast tst = Toast.makeText(v.getContext(), "No Internet connection, Please Check", Toast.LENGTH_LONG);
                        tst.show();
                    }
                }
                else{
                    Toast tst = Toast.makeText(v.getContext(), "Something wrong", Toast.LENGTH_LONG);
                     tst.show();
                }

            }
        });


        return matchLayout;

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the slide views themselves, so comparing the view with the key is enough.
        return view.equals(object);
    }



    /**
     * Left empty, and saveState returns null, so the adapter keeps no state across recreation and
     * slides are rebuilt from the list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}

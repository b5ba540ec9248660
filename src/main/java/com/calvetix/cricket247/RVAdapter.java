/*
 * Shows a list of CricketNews items in a RecyclerView, one inflated news row per item. Each row
 * gets that item's title, description and publication date, and the item count is the size of the
 * list passed to the constructor.
 */
package com.calvetix.cricket247;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.CricketNewsViewHolder> {

    /**
     * Kept by reference and must be non-null, since getItemCount reads its size.
     */
    List<CricketNews> newses;
    RVAdapter(List<CricketNews> newses){

        this.newses = newses;
    }

    @Override
    public CricketNewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_row, viewGroup, false);
        return new CricketNewsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CricketNewsViewHolder cricketNewsViewHolder, int i) {
        // All three texts are set on every bind because recycled rows still hold the previous
        // item's text.
        cricketNewsViewHolder.tvTitle.setText(newses.get(i).title);
        cricketNewsViewHolder.tvDescription.setText(newses.get(i).description);
        cricketNewsViewHolder.pubDate.setText(newses.get(i).pubDate);
    }

    @Override
    public int getItemCount() {
        return newses.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class CricketNewsViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView tvTitle;
        TextView tvDescription;
        TextView pubDate;

        CricketNewsViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            // The title and description go into the row layout's person_name and person_age views.
            tvTitle = itemView.findViewById(R.id.person_name);
            tvDescription = itemView.findViewById(R.id.person_age);
            pubDate = itemView.findViewById(R.id.time);
        }
    }
}

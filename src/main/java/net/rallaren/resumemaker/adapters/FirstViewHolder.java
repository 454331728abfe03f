/*
 * Keeps the views of one list row, found once when the row is created, so binding only sets texts
 * and the badge image on reused rows.
 */
package net.rallaren.resumemaker.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.rallaren.resumemaker.R;

/**
 * Holds the views of one recycler_row row: the texts and the round letter badge.
 */
public class FirstViewHolder extends RecyclerView.ViewHolder {
    public TextView title, subTitle, bottomText;
    /**
     * Shows the round TextDrawable letter set by the project and reference adapters.
     */
    public ImageView gmailItemLetter;

    public FirstViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.sub_title);
        bottomText = itemView.findViewById(R.id.bottom_text);
        gmailItemLetter = itemView.findViewById(R.id.gmail_item_letter);
    }
}

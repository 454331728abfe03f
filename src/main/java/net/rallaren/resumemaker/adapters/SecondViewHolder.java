package net.rallaren.resumemaker.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.rallaren.resumemaker.R;

/**
 * Holds the views of one recycler_row_v2 row: the texts and the edit and remove icons.
 */
public class SecondViewHolder extends RecyclerView.ViewHolder {
    public TextView title, subTitle;
    public ImageView editIcon, removeIcon;

    public SecondViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.sub_title);
        editIcon = itemView.findViewById(R.id.edit_icon);
        removeIcon = itemView.findViewById(R.id.remove_icon);
    }
}

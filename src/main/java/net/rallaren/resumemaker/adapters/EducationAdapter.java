/*
 * Shows education entries in a RecyclerView, one row per EducationModel in the list given to the
 * constructor, which is kept without copying. onCreateViewHolder inflates recycler_row into a
 * FirstViewHolder, and onBindViewHolder fills it with degree, university, the date range and a
 * round letter badge.
 */
package net.rallaren.resumemaker.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.models.EducationModel;

public class EducationAdapter extends RecyclerView.Adapter<FirstViewHolder> {
    private List<EducationModel> educationList;
    /**
     * Badge colors come from the MATERIAL palette, and a fresh random pick on each bind means a
     * row's color can change when it is rebound.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;

    public EducationAdapter(List<EducationModel> educationList) {
        this.educationList = educationList;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row, parent, false);
        return new FirstViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        EducationModel educationModel = educationList.get(position);

        // The degree must be non-empty, since its first character becomes the badge letter; for
        // example "Bachelor" gives "B".
        String letter = String.valueOf(educationModel.degree.charAt(0));
        TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());

        holder.title.setText(educationModel.degree);
        holder.subTitle.setText(educationModel.university);
        holder.bottomText.setText(educationModel.startDate + " - " + educationModel.endDate);
        holder.gmailItemLetter.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return educationList.size();
    }
}

/*
 * Shows work experience entries in a RecyclerView, one row per WorkExperienceModel in the list
 * given to the constructor, which is kept without copying. Rows reuse the recycler_row layout and
 * FirstViewHolder, with organization as title, position as subtitle, the from-to dates below, and
 * a round badge holding the organization's first letter.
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
import net.rallaren.resumemaker.models.WorkExperienceModel;

public class WorkExperienceAdapter extends RecyclerView.Adapter<FirstViewHolder> {
    private List<WorkExperienceModel> workExperienceList;
    /**
     * A new random MATERIAL color is picked on each bind, so a row's badge color can change when
     * it is rebound.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;

    public WorkExperienceAdapter(List<WorkExperienceModel> workExperienceList) {
        this.workExperienceList = workExperienceList;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row, parent, false);
        return new FirstViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        WorkExperienceModel workExperienceModel = workExperienceList.get(position);

        // The organization must be non-empty for charAt(0) to succeed; for example "Library" gives
        // the badge letter "L".
        String letter = String.valueOf(workExperienceModel.organization.charAt(0));
        TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());

        holder.title.setText(workExperienceModel.organization);
        holder.subTitle.setText(workExperienceModel.position);
        // Joined by plain string concatenation, so a null date shows as the text "null".
        holder.bottomText.setText(workExperienceModel.fromDate + " - " + workExperienceModel.toDate);
        holder.gmailItemLetter.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return workExperienceList.size();
    }
}

/*
 * Binds each ProjectModel of the shared list to a recycler_row: title in the top line, role below,
 * duration at the bottom, and a round badge with the title's first letter.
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
import net.rallaren.resumemaker.models.ProjectModel;

/**
 * Lists projects with a round first-letter badge, in WorkExperienceAdapter's form.
 */
public class ProjectAdapter extends RecyclerView.Adapter<FirstViewHolder> {
    private List<ProjectModel> projectList;
    private ColorGenerator generator = ColorGenerator.MATERIAL;

    public ProjectAdapter(List<ProjectModel> projectList) {
        this.projectList = projectList;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row, parent, false);
        return new FirstViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        ProjectModel projectModel = projectList.get(position);

        // The title must be non-empty, else charAt(0) throws; Save's required-field check keeps
        // that for projects entered on the project screen. E.g. "Inventory app" gives the letter
        // I.
        String letter = String.valueOf(projectModel.projectTitle.charAt(0));
        // getRandomColor picks a colour on each bind, so a row's badge colour can change when the
        // row is rebound.
        TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());

        holder.title.setText(projectModel.projectTitle);
        holder.subTitle.setText(projectModel.role);
        holder.bottomText.setText(projectModel.duration);
        holder.gmailItemLetter.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return projectList.size();
    }
}

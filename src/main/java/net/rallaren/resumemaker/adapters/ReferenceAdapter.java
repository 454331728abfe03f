/*
 * Binds each ReferenceModel of the shared list to a recycler_row: the full name on top, the
 * position below, the organization at the bottom, and a round badge with the name's first letter.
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
import net.rallaren.resumemaker.models.ReferenceModel;

/**
 * Lists references with a round first-letter badge, in WorkExperienceAdapter's form.
 */
public class ReferenceAdapter extends RecyclerView.Adapter<FirstViewHolder> {
    private List<ReferenceModel> referenceList;
    private ColorGenerator generator = ColorGenerator.MATERIAL;

    public ReferenceAdapter(List<ReferenceModel> referenceList) {
        this.referenceList = referenceList;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row, parent, false);
        return new FirstViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        ReferenceModel referenceModel = referenceList.get(position);

        // charAt(0) needs a non-empty name, which the reference screen's required-field check
        // ensures for rows saved there; a name starting with M gives the letter M.
        String letter = String.valueOf(referenceModel.fullName.charAt(0));
        TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());

        holder.title.setText(referenceModel.fullName);
        holder.subTitle.setText(referenceModel.position);
        holder.bottomText.setText(referenceModel.organization);
        holder.gmailItemLetter.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so rows added or removed by the screen count after
        // notifyDataSetChanged.
        return referenceList.size();
    }
}

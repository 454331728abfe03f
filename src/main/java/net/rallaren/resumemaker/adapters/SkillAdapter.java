/*
 * Lists SkillModel entries as rows with a skill name, its description, and edit and remove icons,
 * using the same recycler_row_v2 layout and SecondViewHolder as the language list. Edit clicks go
 * to the hosting SkillActivity. Remove clicks open a confirmation dialog whose positive button
 * deletes the model, removes it from the list and refreshes the view. The context must therefore
 * be a SkillActivity.
 */
package net.rallaren.resumemaker.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.activities.SkillActivity;
import net.rallaren.resumemaker.models.SkillModel;

public class SkillAdapter extends RecyclerView.Adapter<SecondViewHolder> {
    private List<SkillModel> skillList;
    private Context context;

    public SkillAdapter(List<SkillModel> skillList, Context context) {
        this.skillList = skillList;
        this.context = context;
    }

    @Override
    public SecondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_v2, parent, false);
        return new SecondViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SecondViewHolder holder, final int position) {
        final SkillModel skillModel = skillList.get(position);

        holder.title.setText(skillModel.skillName);
        holder.subTitle.setText(skillModel.description);

        // The cast fails with ClassCastException on click if the adapter was built with any
        // context other than a SkillActivity.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SkillActivity) context).editSkill(skillModel);
            }
        });

        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(R.string.delete);
                alert.setMessage(R.string.delete_message);

                alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the model through its own delete() before removing it at the
                        // position captured when this row was bound.
                        skillModel.delete();
                        skillList.remove(position);
                        // A full refresh rebinds all rows, so every listener captures its new
                        // position after the shift.
                        notifyDataSetChanged();
                        Toast.makeText(context, "Skill item has been removed.", Toast.LENGTH_LONG).show();
                    }
                });

                // Cancel only dismisses the dialog, and nothing is deleted.
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alert.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return skillList.size();
    }
}

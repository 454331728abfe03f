/*
 * Manages the list of projects through ListSectionActivity: five required fields, a saved list
 * shared with ProjectAdapter, and row taps and long presses for edit and delete. The duration
 * field opens DurationPickerDialog, which is given the field so it can write the chosen value
 * back; fillModel and showModel copy the five texts between form and model.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.ProjectAdapter;
import net.rallaren.resumemaker.models.ProjectModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;
import net.rallaren.resumemaker.utils.DurationPickerDialog;

import java.util.List;

public class ProjectActivity extends ListSectionActivity<ProjectModel> {
    private EditText projectTitle, duration, role, teamSize, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_project, R.string.projects);
        projectTitle = findViewById(R.id.project_title);
        duration = findViewById(R.id.duration);
        role = findViewById(R.id.role);
        teamSize = findViewById(R.id.team_size);
        description = findViewById(R.id.description);
        // Duration counts as required too, so Save reports it empty until the picker has filled
        // it.
        setRequiredFields(projectTitle, duration, role, teamSize, description);

        // The duration is not typed: the picker writes it, e.g. "3 Months".
        duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the tag names the fragment in the activity's
                // fragment manager.
                new DurationPickerDialog(ProjectActivity.this, duration).show(getFragmentManager(), "DurationPickerDialog");
            }
        });

        // The list object is kept by the base class, which adds and removes rows in it, so the
        // adapter sees each change.
        List<ProjectModel> list = ResumeDAO.getProjectList();
        setUpList("Project", list, new ProjectAdapter(list));
        addRowClicks();
    }

    @Override
    protected ProjectModel createModel() {
        return new ProjectModel();
    }

    @Override
    protected void fillModel(ProjectModel model) {
        model.projectTitle = projectTitle.getText().toString();
        model.duration = duration.getText().toString();
        model.role = role.getText().toString();
        model.teamSize = teamSize.getText().toString();
        model.description = description.getText().toString();
    }

    @Override
    protected void showModel(ProjectModel model) {
        projectTitle.setText(model.projectTitle);
        duration.setText(model.duration);
        role.setText(model.role);
        teamSize.setText(model.teamSize);
        description.setText(model.description);
    }
}

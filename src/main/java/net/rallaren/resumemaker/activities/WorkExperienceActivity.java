/*
 * Manages the list of jobs: organization, position, from and to dates and responsibility, all
 * required. onCreate binds the fields, loads the saved jobs into WorkExperienceAdapter and the
 * base class, and enables tap-to-edit and long-press delete; fillModel and showModel copy the five
 * texts field by field between form and model.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.WorkExperienceAdapter;
import net.rallaren.resumemaker.models.WorkExperienceModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import java.util.List;

public class WorkExperienceActivity extends ListSectionActivity<WorkExperienceModel> {
    private EditText organization, position, fromDate, toDate, responsibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_work_experience, R.string.work_experience);
        organization = findViewById(R.id.organization);
        position = findViewById(R.id.position);
        fromDate = findViewById(R.id.from_date);
        toDate = findViewById(R.id.to_date);
        responsibility = findViewById(R.id.responsibility);
        // The dates are plain text and only checked for emptiness, so nothing compares fromDate
        // with toDate.
        setRequiredFields(organization, position, fromDate, toDate, responsibility);

        List<WorkExperienceModel> list = ResumeDAO.getWorkExperienceList();
        setUpList("Work experience", list, new WorkExperienceAdapter(list));
        addRowClicks();
    }

    @Override
    protected WorkExperienceModel createModel() {
        return new WorkExperienceModel();
    }

    @Override
    protected void fillModel(WorkExperienceModel model) {
        model.organization = organization.getText().toString();
        model.position = position.getText().toString();
        model.fromDate = fromDate.getText().toString();
        model.toDate = toDate.getText().toString();
        model.responsibility = responsibility.getText().toString();
    }

    @Override
    protected void showModel(WorkExperienceModel model) {
        // showModel writes every field, so text left from a previous entry is replaced when a row
        // is tapped.
        organization.setText(model.organization);
        position.setText(model.position);
        fromDate.setText(model.fromDate);
        toDate.setText(model.toDate);
        responsibility.setText(model.responsibility);
    }
}

/*
 * Manages the list of education entries: onCreate binds five required fields, loads the saved
 * entries and hands the same list to both the adapter and ListSectionActivity, so the base class's
 * adds and removes show in the rows. A tap on a row fills the form through showModel and a long
 * press offers deletion; Save copies the form back through fillModel.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.EducationAdapter;
import net.rallaren.resumemaker.models.EducationModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import java.util.List;

public class EducationActivity extends ListSectionActivity<EducationModel> {
    private EditText degree, university, gpa, startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_education, R.string.education);
        degree = findViewById(R.id.degree);
        university = findViewById(R.id.university);
        gpa = findViewById(R.id.gpa);
        startDate = findViewById(R.id.start_date);
        endDate = findViewById(R.id.end_date);
        // All five fields must be non-empty before Save reaches saveSection; they are checked in
        // this order, so with degree and gpa both empty the message names the degree field's hint.
        setRequiredFields(degree, university, gpa, startDate, endDate);

        List<EducationModel> list = ResumeDAO.getEducationList();
        setUpList("Education", list, new EducationAdapter(list));
        addRowClicks();
    }

    @Override
    protected EducationModel createModel() {
        return new EducationModel();
    }

    @Override
    protected void fillModel(EducationModel model) {
        model.degree = degree.getText().toString();
        model.university = university.getText().toString();
        model.gpa = gpa.getText().toString();
        model.startDate = startDate.getText().toString();
        model.endDate = endDate.getText().toString();
    }

    @Override
    protected void showModel(EducationModel model) {
        degree.setText(model.degree);
        university.setText(model.university);
        gpa.setText(model.gpa);
        startDate.setText(model.startDate);
        endDate.setText(model.endDate);
    }
}

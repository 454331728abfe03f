/*
 * Edits the single career objective text: the stored ObjectiveModel, if any, fills the field on
 * create, and a Save with the field filled writes the text back, creating the row when none
 * existed, then closes the screen.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.models.ObjectiveModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

public class ObjectiveActivity extends SectionActivity {
    private EditText objective;
    private ObjectiveModel objectiveModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_objective, R.string.objective);
        objective = findViewById(R.id.objective);
        setRequiredFields(objective);

        // A null result leaves objectiveModel null, so the first Save reports "added" rather than
        // "updated".
        objectiveModel = ResumeDAO.getObjective();
        if (objectiveModel != null) {
            objective.setText(objectiveModel.objective);
        }
    }

    @Override
    protected void saveSection() {
        String message = "updated";
        if (objectiveModel == null) {
            message = "added";
            objectiveModel = new ObjectiveModel();
        }
        objectiveModel.objective = objective.getText().toString();
        objectiveModel.save();
        Toast.makeText(this, "Objective has been " + message, Toast.LENGTH_LONG).show();
        finish();
    }
}

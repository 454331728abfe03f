/*
 * Edits the single declaration text: onCreate loads the stored DeclarationModel into the form, and
 * saveSection, reached only once the field is non-empty, writes the text back, inserting a new row
 * if none was loaded, then closes the screen.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.models.DeclarationModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

public class DeclarationActivity extends SectionActivity {
    private EditText declaration;
    private DeclarationModel declarationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_declaration, R.string.declaration);
        declaration = findViewById(R.id.declaration);
        setRequiredFields(declaration);

        // A null result leaves the field empty and declarationModel null, which later makes
        // saveSection create the row and report it as added.
        declarationModel = ResumeDAO.getDeclaration();
        if (declarationModel != null) {
            declaration.setText(declarationModel.declaration);
        }
    }

    @Override
    protected void saveSection() {
        String message = "updated";
        if (declarationModel == null) {
            message = "added";
            declarationModel = new DeclarationModel();
        }
        declarationModel.declaration = declaration.getText().toString();
        declarationModel.save();
        Toast.makeText(this, "Declaration has been " + message, Toast.LENGTH_LONG).show();
        finish();
    }
}

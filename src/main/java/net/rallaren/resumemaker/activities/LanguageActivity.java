/*
 * Manages the list of languages, each a name and a Level picked from a spinner. No touch listener
 * is added to the rows: LanguageAdapter receives this activity and reaches back to it, while
 * createModel, fillModel and showModel fit LanguageModel to ListSectionActivity's save flow.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.LanguageAdapter;
import net.rallaren.resumemaker.models.LanguageModel;
import net.rallaren.resumemaker.models.Level;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import java.util.List;

public class LanguageActivity extends ListSectionActivity<LanguageModel> {
    private EditText language;
    private Spinner level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_language, R.string.languages);
        language = findViewById(R.id.language);
        level = findViewById(R.id.level);
        setRequiredFields(language);

        ArrayAdapter<Level> levelAdapter = new ArrayAdapter<Level>(this, R.layout.support_simple_spinner_dropdown_item, Level.values());
        level.setAdapter(levelAdapter);

        // The same list object backs the adapter and the base class, so a saved or deleted
        // language shows after notifyDataSetChanged.
        List<LanguageModel> list = ResumeDAO.getLanguageList();
        setUpList("Language", list, new LanguageAdapter(list, this));
    }

    /**
     * Called by the row's edit icon: the next Save updates this language.
     */
    public void editLanguage(LanguageModel languageModel) {
        editModel(languageModel);
    }

    @Override
    protected LanguageModel createModel() {
        return new LanguageModel();
    }

    @Override
    protected void fillModel(LanguageModel model) {
        model.language = language.getText().toString();
        model.level = level.getSelectedItem().toString();
    }

    @Override
    protected void showModel(LanguageModel model) {
        language.setText(model.language);
        // valueOf needs the stored text to equal a Level constant name, else it throws; the
        // ordinal serves as the spinner position because the adapter lists Level.values() in
        // declaration order, e.g. the third constant gives position 2.
        level.setSelection(Level.valueOf(model.level).ordinal());
    }
}

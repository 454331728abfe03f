/*
 * Manages the list of skills, each a name and a description, both required before Save goes
 * through. No touch listener is added to the rows: SkillAdapter receives this activity and reaches
 * back to it, while createModel, fillModel and showModel fit SkillModel to ListSectionActivity's
 * save flow.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.SkillAdapter;
import net.rallaren.resumemaker.models.SkillModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import java.util.List;

public class SkillActivity extends ListSectionActivity<SkillModel> {
    private EditText skillName, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_skill, R.string.skills);
        skillName = findViewById(R.id.skill_name);
        description = findViewById(R.id.description);
        setRequiredFields(skillName, description);

        List<SkillModel> list = ResumeDAO.getSkillList();
        // The same list object backs the adapter and the base class, so a saved or deleted skill
        // shows after notifyDataSetChanged.
        setUpList("Skill", list, new SkillAdapter(list, this));
    }

    /**
     * Called by the row's edit icon: the next Save updates this skill.
     */
    public void editSkill(SkillModel skillModel) {
        editModel(skillModel);
    }

    @Override
    protected SkillModel createModel() {
        return new SkillModel();
    }

    @Override
    protected void fillModel(SkillModel model) {
        model.skillName = skillName.getText().toString();
        model.description = description.getText().toString();
    }

    @Override
    protected void showModel(SkillModel model) {
        skillName.setText(model.skillName);
        description.setText(model.description);
    }
}

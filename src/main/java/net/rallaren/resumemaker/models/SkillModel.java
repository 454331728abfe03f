/*
 * Maps one row of the "Skills" table, pairing a skill name with a free-text description.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Skills")
public class SkillModel extends Model {

    @Column(name = "SkillName")
    public String skillName;

    @Column(name = "Description")
    public String description;

    public SkillModel() {
    }

    /**
     * The skillname argument fills the skillName field and its "SkillName" column.
     */
    public SkillModel(String skillname, String description) {
        this.skillName = skillname;
        this.description = description;
    }
}

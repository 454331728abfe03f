/*
 * Reads resume sections from the ActiveAndroid database through static methods, one per model
 * table. Each method builds a fresh Select on its model class, so calls share no state and can run
 * in any order. Sections held as one record use executeSingle, and repeatable sections use execute
 * to get every row.
 */
package net.rallaren.resumemaker.resumedal;

import com.activeandroid.query.Select;

import java.util.List;

import net.rallaren.resumemaker.models.DeclarationModel;
import net.rallaren.resumemaker.models.EducationModel;
import net.rallaren.resumemaker.models.LanguageModel;
import net.rallaren.resumemaker.models.ObjectiveModel;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.models.ProjectModel;
import net.rallaren.resumemaker.models.ReferenceModel;
import net.rallaren.resumemaker.models.SkillModel;
import net.rallaren.resumemaker.models.WorkExperienceModel;

public class ResumeDAO {

    /**
     * executeSingle returns the first row, or null when the table is empty, so callers must handle
     * a missing record.
     */
    public static PersonalDetailModel getPersonalDetails() {
        return new Select()
                .from(PersonalDetailModel.class)
                .executeSingle();
    }
    public static ObjectiveModel getObjective() {
        return new Select()
                .from(ObjectiveModel.class)
                .executeSingle();
    }
    /**
     * No ORDER BY is applied, so rows come back in whatever order SQLite returns them. An empty
     * table gives an empty list.
     */
    public static List<WorkExperienceModel> getWorkExperienceList(){
        return new Select()
                .from(WorkExperienceModel.class)
                .execute();
    }
    public static List<EducationModel> getEducationList(){
        return new Select()
                .from(EducationModel.class)
                .execute();
    }
    public static List<LanguageModel> getLanguageList(){
        return new Select()
                .from(LanguageModel.class)
                .execute();
    }
    public static List<SkillModel> getSkillList(){
        return new Select()
                .from(SkillModel.class)
                .execute();
    }
    public static List<ReferenceModel> getReferenceList(){
        return new Select()
                .from(ReferenceModel.class)
                .execute();
    }
    /**
     * Returns null if no declaration has been saved yet.
     */
    public static DeclarationModel getDeclaration(){
        return new Select()
                .from(DeclarationModel.class)
                .executeSingle();
    }
    public static List<ProjectModel> getProjectList(){
        return new Select()
                .from(ProjectModel.class)
                .execute();
    }
}

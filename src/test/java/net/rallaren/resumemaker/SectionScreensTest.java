/*
 * Tests the section screens that store resume entries: languages, skills, work experience,
 * education, projects and references, plus objective and declaration with one record each. Every
 * test opens its screen from the main screen through `Screens.open`, types into the form and saves
 * through the toolbar. It then checks the toast, the list rows and what `ResumeDAO` returns. List
 * screens edit a row through an edit icon or a tap, and delete through a remove icon or a long
 * press, each followed by a confirmation. One test also checks that destroyed language and skill
 * screens can be garbage collected.
 */
package net.rallaren.resumemaker;

import static net.rallaren.resumemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;

import net.rallaren.resumemaker.activities.DeclarationActivity;
import net.rallaren.resumemaker.activities.EducationActivity;
import net.rallaren.resumemaker.activities.LanguageActivity;
import net.rallaren.resumemaker.activities.ObjectiveActivity;
import net.rallaren.resumemaker.activities.ProjectActivity;
import net.rallaren.resumemaker.activities.ReferenceActivity;
import net.rallaren.resumemaker.activities.SkillActivity;
import net.rallaren.resumemaker.activities.WorkExperienceActivity;
import net.rallaren.resumemaker.models.LanguageModel;
import net.rallaren.resumemaker.models.ObjectiveModel;
import net.rallaren.resumemaker.models.WorkExperienceModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionScreensTest {

    /**
     * Reads the title text of a list row after `row` has scrolled it into view and laid it out.
     */
    private static String title(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void languagesAddEditAndDeleteByTheRowIcons() {
        LanguageActivity activity = open(R.id.cvLanguages, LanguageActivity.class);
        assertEquals("Language cannot be empty.", save(activity));
        type(activity, R.id.language, "English");
        ((Spinner) activity.findViewById(R.id.level)).setSelection(3);
        assertEquals("Language item has been added.", save(activity));
        assertEquals("", text(activity, R.id.language));
        type(activity, R.id.language, "French");
        save(activity);

        // The edit icon loads row 0 ("English") into the form, so the next save updates it instead
        // of adding a new one.
        row(activity, 0).findViewById(R.id.edit_icon).performClick();
        assertEquals("English", text(activity, R.id.language));
        type(activity, R.id.language, "German");
        assertEquals("Language item has been updated.", save(activity));

        // Row 1 is "French". After confirming the delete, only the renamed German entry is left,
        // both in the database and in the list.
        row(activity, 1).findViewById(R.id.remove_icon).performClick();
        answer(true);
        List<LanguageModel> saved = ResumeDAO.getLanguageList();
        assertEquals(1, saved.size());
        assertEquals("German", saved.get(0).language);
        assertEquals("Advanced", saved.get(0).level);
        assertEquals(1, rows(activity));
    }

    @Test
    public void skillsAddEditAndDeleteByTheRowIcons() {
        SkillActivity activity = open(R.id.cvSkills, SkillActivity.class);
        // With a name typed but no description, the description message shows up.
        type(activity, R.id.skill_name, "Java");
        assertEquals("Description cannot be empty.", save(activity));
        type(activity, R.id.description, "Ten years");
        assertEquals("Skill item has been added.", save(activity));
        type(activity, R.id.skill_name, "SQL");
        type(activity, R.id.description, "Five years");
        save(activity);

        // Row 1 is "SQL". It is edited, then row 0 ("Java") is deleted, so the one entry left is
        // SQL with the new description.
        row(activity, 1).findViewById(R.id.edit_icon).performClick();
        type(activity, R.id.description, "Six years");
        assertEquals("Skill item has been updated.", save(activity));
        row(activity, 0).findViewById(R.id.remove_icon).performClick();
        answer(true);

        assertEquals(1, ResumeDAO.getSkillList().size());
        assertEquals("Six years", ResumeDAO.getSkillList().get(0).description);
        assertEquals("SQL", title(activity, 0));
    }

    @Test
    public void closedLanguageAndSkillScreensAreNotHeldByTheirAdapters() throws InterruptedException {
        for (Class<? extends Activity> screen : new Class[]{LanguageActivity.class, SkillActivity.class}) {
            // Starts the screen directly and runs it through its full lifecycle down to destroy.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            WeakReference<Activity> closed = new WeakReference<>(controller.get());
            controller.pause().stop().destroy();
            // Drops the controller so the weak reference is the only reference the test still
            // holds to the activity.
            controller = null;
            // Up to 50 rounds of garbage collection, 20 ms apart, giving about a second. The
            // assert names the screen that was still reachable.
            for (int i = 0; i < 50 && closed.get() != null; i++) {
                System.gc();
                Thread.sleep(20);
            }
            assertNull(screen.getSimpleName(), closed.get());
        }
    }

    @Test
    public void workExperienceRowsEditOnTapAndDeleteOnLongPress() {
        WorkExperienceActivity activity = open(R.id.cvWorkExperience, WorkExperienceActivity.class);
        int[] fields = {R.id.organization, R.id.position, R.id.from_date, R.id.to_date, R.id.responsibility};
        // The empty "to" date is the only empty field, so its message is expected.
        fill(activity, fields, "City Hospital", "Nurse", "2019", "", "Care");
        assertEquals("To date cannot be empty.", save(activity));
        type(activity, R.id.to_date, "2021");
        assertEquals("Work experience item has been added.", save(activity));
        fill(activity, fields, "Acme", "Clerk", "2021", "2023", "Files");
        save(activity);
        assertEquals("City Hospital", title(activity, 0));
        // The row must show a letter image, checked only for being non-null.
        assertTrue(((ImageView) row(activity, 0).findViewById(R.id.gmail_item_letter)).getDrawable() != null);

        // A 50 ms touch counts as a tap, which loads row 1 ("Acme") into the form for editing.
        touch(activity, 1, 50);
        assertEquals("Acme", text(activity, R.id.organization));
        type(activity, R.id.position, "Manager");
        assertEquals("Work experience item has been updated.", save(activity));

        // A long press asks for confirmation. Declining keeps both rows, and confirming deletes
        // row 0 ("City Hospital").
        longPress(activity, 0);
        answer(false);
        assertEquals(2, rows(activity));
        longPress(activity, 0);
        answer(true);

        List<WorkExperienceModel> saved = ResumeDAO.getWorkExperienceList();
        assertEquals(1, saved.size());
        assertEquals("Manager", saved.get(0).position);
        assertEquals("Acme", title(activity, 0));
    }

    @Test
    public void objectiveAndDeclarationSaveTheirSingleRow() {
        ObjectiveActivity objective = open(R.id.cvObjective, ObjectiveActivity.class);
        assertEquals("Objective cannot be empty.", save(objective));
        type(objective, R.id.objective, "To heal");
        // A successful save closes the objective screen. Reopening it must show the stored text
        // and turn the next save into an update.
        assertEquals("Objective has been added", save(objective));
        assertTrue(objective.isFinishing());
        objective = open(R.id.cvObjective, ObjectiveActivity.class);
        assertEquals("To heal", text(objective, R.id.objective));
        type(objective, R.id.objective, "To teach");
        assertEquals("Objective has been updated", save(objective));

        DeclarationActivity declaration = open(R.id.cvDeclaration, DeclarationActivity.class);
        type(declaration, R.id.declaration, "All true");
        assertEquals("Declaration has been added", save(declaration));
        declaration = open(R.id.cvDeclaration, DeclarationActivity.class);
        assertEquals("All true", text(declaration, R.id.declaration));
        type(declaration, R.id.declaration, "All true, signed");
        assertEquals("Declaration has been updated", save(declaration));

        assertEquals("To teach", ResumeDAO.getObjective().objective);
        assertEquals("All true, signed", ResumeDAO.getDeclaration().declaration);
        // Only one objective row exists after both an add and an update, so updating does not
        // insert a second row.
        assertEquals(1, new Select().from(ObjectiveModel.class).execute().size());
    }

    @Test
    public void educationAddsAndEditsEntries() {
        EducationActivity activity = open(R.id.cvEducation, EducationActivity.class);
        int[] fields = {R.id.degree, R.id.university, R.id.gpa, R.id.start_date, R.id.end_date};
        fill(activity, fields, "Bachelor", "Uppsala", "", "2015", "2018");
        // Every field but GPA is filled, so the GPA message is expected.
        assertEquals("GPA cannot be empty.", save(activity));
        type(activity, R.id.gpa, "4.0");
        assertEquals("Education item has been added.", save(activity));
        fill(activity, fields, "Master", "Lund", "3.9", "2018", "2020");
        save(activity);
        // The tap loads row 0 ("Bachelor"), so the new GPA goes to that entry while the count
        // stays at two.
        touch(activity, 0, 50);
        type(activity, R.id.gpa, "3.5");
        save(activity);

        assertEquals("Master", title(activity, 1));
        // The bottom line of a row joins the start and end dates with " - ".
        assertEquals("2015 - 2018", ((TextView) row(activity, 0).findViewById(R.id.bottom_text)).getText());
        assertEquals("3.5", ResumeDAO.getEducationList().get(0).gpa);
        assertEquals(2, ResumeDAO.getEducationList().size());
    }

    @Test
    public void projectDurationComesFromThePicker() {
        ProjectActivity activity = open(R.id.cvProject, ProjectActivity.class);
        fill(activity, new int[]{R.id.project_title, R.id.role, R.id.team_size, R.id.description},
                "Ward app", "Lead", "4", "Rota planner");
        // `fill` never touches the duration, so the duration message is expected.
        assertEquals("Duration cannot be empty.", save(activity));

        activity.findViewById(R.id.duration).performClick();
        // Idling lets the click open the picker dialog before the test fetches the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_number)).setValue(3);
        ((Spinner) picker.findViewById(R.id.spinner_time)).setSelection(1);
        // Number 3 with spinner position 1 must put "3 Months" into the duration field.
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("3 Months", text(activity, R.id.duration));

        assertEquals("Project item has been added.", save(activity));
        assertEquals("Ward app", title(activity, 0));
        assertEquals("3 Months", ResumeDAO.getProjectList().get(0).duration);
        // Confirming a long-press delete on the only row leaves no projects stored.
        longPress(activity, 0);
        answer(true);
        assertEquals(0, ResumeDAO.getProjectList().size());
    }

    @Test
    public void referencesAddAndEditEntries() {
        ReferenceActivity activity = open(R.id.cvReferences, ReferenceActivity.class);
        int[] fields = {R.id.full_name, R.id.organization, R.id.position, R.id.phone_number, R.id.email_address};
        // Only the email is left empty, so the email message is expected.
        fill(activity, fields, "Bo Ek", "Acme", "Boss", "555", "");
        assertEquals("Email address cannot be empty.", save(activity));
        type(activity, R.id.email_address, "bo@acme.example");
        assertEquals("Reference item has been added.", save(activity));
        // A tap loads the entry back into the form. Changing the phone and saving must update it
        // in place, leaving one stored reference.
        touch(activity, 0, 50);
        assertEquals("bo@acme.example", text(activity, R.id.email_address));
        type(activity, R.id.phone_number, "556");
        assertEquals("Reference item has been updated.", save(activity));

        assertEquals("Bo Ek", title(activity, 0));
        assertEquals("556", ResumeDAO.getReferenceList().get(0).phoneNumber);
        assertEquals(1, ResumeDAO.getReferenceList().size());
    }
}

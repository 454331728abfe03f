/*
 * Drives the app's Generate PDF flow end to end and checks the PDF it writes, and drives the
 * saved-resume list screen. `generate` taps the button, names the resume in the prompt, waits for
 * the progress dialog to close and returns the expected file. `read` then parses that file with
 * iText and fills two instance fields as side effects: each text chunk's fill colour and each
 * image's width. The colour and width assertions therefore only hold after `read` has run. JUnit
 * makes a new instance for each test, so those fields start empty in every test.
 */
package net.rallaren.resumemaker;

import static net.rallaren.resumemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.Model;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import net.rallaren.resumemaker.activities.MainActivity;
import net.rallaren.resumemaker.activities.ResumeListActivity;
import net.rallaren.resumemaker.activities.TemplateSelectionActivity;
import net.rallaren.resumemaker.models.DeclarationModel;
import net.rallaren.resumemaker.models.EducationModel;
import net.rallaren.resumemaker.models.LanguageModel;
import net.rallaren.resumemaker.models.Level;
import net.rallaren.resumemaker.models.ObjectiveModel;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.models.ProjectModel;
import net.rallaren.resumemaker.models.ReferenceModel;
import net.rallaren.resumemaker.models.SkillModel;
import net.rallaren.resumemaker.models.WorkExperienceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    /**
     * Keyed by chunk text, so when the same text is drawn twice only the colour of the last chunk
     * parsed is kept.
     */
    private final Map<String, BaseColor> colours = new HashMap<>();
    /**
     * Widths are stored as the PDF object's string form, so the test looks them up as "123" rather
     * than as a number.
     */
    private final Set<String> imageWidths = new HashSet<>();

    private static File folder() {
        // Generated resumes and the signature image are both read from this folder on the emulated
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "ResumeMakerPro");
    }

    /**
     * Returns the four sections that Generate PDF demands, in the order it asks for them: personal
     * details, objective, work experience, education. The first test relies on that order.
     */
    private static Model[] requiredSections() {
        PersonalDetailModel details = new PersonalDetailModel();
        details.firstName = "Ann";
        details.lastName = "Lee";
        details.address = "1 Main St";
        details.phoneNumber = "555";
        details.emailAddress = "ann@mail.example";
        return new Model[]{details, new ObjectiveModel("To heal"),
                new WorkExperienceModel("City Hospital", "Nurse", "2019", "2021", "Care"),
                new EducationModel("Bachelor", "Uppsala", "4.0", "2015", "2018")};
    }

    /** Taps Generate PDF, names the resume and waits for the progress dialog to close. */
    private static File generate(MainActivity main, String name) throws InterruptedException {
        // The positive button starts disabled and only turns on once the name field has text,
        // which the two asserts around `setText` check.
        main.findViewById(R.id.btnPdfGeneration).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The dialog shown after confirming is taken to be the progress dialog, so nothing else
        // may open a dialog in between.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Each round sleeps 50 ms of real time for the background writer and advances the main
        // looper by 50 ms so its posted dismissal can run. With at most 600 rounds that is about
        // 30 seconds before the assert fails.
        for (int i = 0; i < 600 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(progress.isShowing());
        // The file is derived from the name, not reported by the app, so a failed generation shows
        // up only as a file that does not exist.
        return new File(folder(), name + ".pdf");
    }

    /** The PDF's text; colours gets each text chunk's fill colour, imageWidths each image's width. */
    private String read(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs to `getNumberOfPages()` inclusive and
        // appends each page's text in order.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfReaderContentParser(reader).processContent(page, new SimpleTextExtractionStrategy() {
                @Override
                public void renderText(TextRenderInfo info) {
                    // Records the colour before handing the chunk on, so `getResultantText` still
                    // contains the text.
                    colours.put(info.getText(), info.getFillColor());
                    super.renderText(info);
                }

                @Override
                public void renderImage(ImageRenderInfo info) {
                    // The listener cannot throw a checked exception, so an `IOException` is
                    // rethrown as an `AssertionError` and fails the test.
                    try {
                        imageWidths.add(info.getImage().get(PdfName.WIDTH).toString());
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                }
            }).getResultantText());
        }
        return text.toString();
    }

    @Test
    public void generateChecksSectionsThenWritesEveryFilledOneInBlue() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String[] messages = {"Fill in your Personal Information!", "Fill in your Career Objective!",
                "Fill in your Work Experience!", "Fill in your Academic Details!"};
        Model[] sections = requiredSections();
        for (int i = 0; i < sections.length; i++) {
            main.findViewById(R.id.btnPdfGeneration).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            sections[i].save();
        }
        // Writes a real 123 by 45 PNG as the signature, so the PDF must embed an image whose width
        // is 123.
        folder().mkdirs();
        File signature = new File(folder(), "signature.png");
        try (FileOutputStream out = new FileOutputStream(signature)) {
            Bitmap.createBitmap(123, 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalDetailModel details = (PersonalDetailModel) sections[0];
        details.signaturePath = signature.getPath();
        // Saves the personal details a second time so the stored row gets the signature path that
        // was set after the first save.
        details.save();
        new ProjectModel("Ward app", "3 Months", "Lead", "4", "Rota planner").save();
        new LanguageModel("English", Level.Advanced).save();
        new SkillModel("Triage", "Ten years").save();
        new ReferenceModel("Bo Ek", "Acme", "Boss", "556", "bo@acme.example").save();
        new DeclarationModel("All true").save();

        String text = read(generate(main, "Ann CV"));
        for (String expected : new String[]{"Ann Lee", "1 Main St", "555", "ann@mail.example", "To heal",
                "City Hospital", "Care", "Uppsala", "Ward app", "Rota planner", "English", "Advanced", "Triage",
                "Ten years", "Bo Ek", "bo@acme.example", "All true"}) {
            assertTrue(expected, text.contains(expected));
        }
        // "2019 - 2021" is the work entry's from and to dates joined with " - ". Its fill colour
        // is the default template's accent colour.
        assertEquals(new BaseColor(0, 185, 214), colours.get("2019 - 2021"));
        assertTrue(imageWidths.contains("123"));

        // A name containing a slash must produce no file at that path, and the app must report the
        // failure with a toast.
        assertFalse(generate(main, "Ann CV 2/2").exists());
        assertEquals("The resume could not be generated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenTemplateColoursTheNextPdf() throws Exception {
        for (Model section : requiredSections()) {
            section.save();
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The toolbar item opens the template screen, and choosing a template must finish that
        // screen straight away.
        shadowOf(main).clickMenuItem(R.id.btnVisible);
        TemplateSelectionActivity templates = start(main, TemplateSelectionActivity.class);
        templates.findViewById(R.id.template_green).performClick();
        assertTrue(templates.isFinishing());

        read(generate(main, "Green"));
        // The same date chunk is now drawn in the green template's colour, showing the choice
        // carries over to the next PDF.
        assertEquals(new BaseColor(141, 199, 63), colours.get("2019 - 2021"));
    }

    @Test
    public void savedResumesAreViewedMailedAndDeleted() throws Exception {
        // Makes two PDFs and `signature.png` in the resume folder. The list must show only the two
        // PDFs, so the PNG counts as no row.
        folder().mkdirs();
        File kept = new File(folder(), "kept.pdf"), gone = new File(folder(), "gone.pdf");
        for (File file : new File[]{kept, gone, new File(folder(), "signature.png")}) {
            assertTrue(file.createNewFile());
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_resume_list, 0);
        ResumeListActivity list = start(main, ResumeListActivity.class);
        assertEquals(2, rows(list));
        // The test does not fix the order of the rows, so it finds which row shows "kept.pdf" and
        // uses the other row for "gone.pdf".
        int keptRow = ((TextView) row(list, 0).findViewById(R.id.pdf_text)).getText().equals("kept.pdf") ? 0 : 1;

        row(list, keptRow).findViewById(R.id.pdf_view).performClick();
        // The started intent carries the real view intent in `EXTRA_INTENT`. That inner intent
        // must point at the file's Uri with the PDF MIME type.
        Intent view = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(kept), view.getData());
        assertEquals("application/pdf", view.getType());
        row(list, keptRow).findViewById(R.id.pdf_email).performClick();
        Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(kept), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // The file is deleted on disk while its row is still listed, so tapping View on that row
        // must give the path error instead of an intent.
        assertTrue(gone.delete());
        row(list, 1 - keptRow).findViewById(R.id.pdf_view).performClick();
        assertEquals("File path is incorrect.", ShadowToast.getTextOfLatestToast());

        // Deleting needs a confirmation. After confirming, both the file and its row must be gone,
        // leaving one row.
        row(list, keptRow).findViewById(R.id.pdf_delete).performClick();
        answer(true);
        assertFalse(kept.exists());
        assertEquals(1, rows(list));
    }
}

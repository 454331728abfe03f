/*
 * Main screen of a resume editor. It wires a toolbar, a navigation drawer and nine section cards
 * that each start another screen through a custom intent action string, plus a button that builds
 * the PDF. Opening the drawer, either by the toolbar icon or by a swipe, reloads the saved
 * personal details from ResumeDAO to show the avatar and name. The generate button first checks
 * that the required sections exist. It then asks for a file name in a dialog whose OK button stays
 * disabled until text is typed. Finally it builds the PDF on a background thread under a progress
 * dialog, using the colour template saved in shared preferences.
 */
package net.rallaren.resumemaker.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.pdfgenerator.AbstractCvPattern;
import net.rallaren.resumemaker.pdfgenerator.BlueCvPattern;
import net.rallaren.resumemaker.pdfgenerator.FirstCvPattern;
import net.rallaren.resumemaker.pdfgenerator.GreenCvPattern;
import net.rallaren.resumemaker.pdfgenerator.OrangeCvPattern;
import net.rallaren.resumemaker.pdfgenerator.PinkCvPattern;
import net.rallaren.resumemaker.resumedal.ResumeDAO;
import net.rallaren.resumemaker.utils.ConstantData;

/**
 * Serves as the click listener for all nine cards and the generate button, and onClick dispatches
 * on the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private NavigationView mNavigationView;

    private CardView mSkillCard, mDeclarationCard, mReferenceCard, mLanguageCard, mWorkExperienceCard,
            mPersonalDetailCard, mObjectiveCard, mEducationCard, mProjectCard;
    private ImageView mDrawerImage;
    private TextView mDrawerText;

    private Button mPdfGeneration;
    /**
     * Kept as a field so the OK button can be fetched from the created dialog after show().
     */
    private AlertDialog pdfNameDialog;
    /**
     * Created on the UI thread in handleResumeGeneration and dismissed at the end of the worker
     * thread's run.
     */
    private ProgressDialog progressDialog;

    /**
     * Replaced with a fresh read from ResumeDAO each time setUpDrawerContent runs, so the drawer
     * reflects edits made on other screens.
     */
    private PersonalDetailModel personalDetailModel;
    /**
     * Assigned on the worker thread in handleResumeGeneration and handed to FirstCvPattern as the
     * colour template.
     */
    private AbstractCvPattern cvPattern;

    /**
     * Request code passed to requestPermissions to identify this permission request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write are requested together, although verifyStoragePermissions only checks
     * the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The toolbar must be set up before the drawer, because setUpNavDrawer wires its icon and
        // listeners only when mToolbar is non-null.
        setUpToolBar();
        setUpNavDrawer();
        verifyStoragePermissions(this);

        mNavigationView = findViewById(R.id.nav_view);

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Marks the tapped entry as checked before acting on it.
                menuItem.setChecked(true);

                switch (menuItem.getItemId()) {
                    case R.id.nav_resume_list:
                        // Implicit intent with a custom action; startActivity throws
                        // ActivityNotFoundException if no installed activity declares that action.
                        Intent resumeIntent = new Intent("android.intent.action.RESUME_LIST");
                        startActivity(resumeIntent);
                        break;
                    case R.id.nav_rate_us:
                        // The market: scheme opens a store listing, and startActivity throws
                        // ActivityNotFoundException on a device with no app that handles it.
                        Intent rateUs = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=net.rallaren.resumemaker"));
                        startActivity(rateUs);
                        break;
                    case R.id.nav_more_apps:
                        Intent moreApps = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Jane Example\""));
                        startActivity(moreApps);
                        break;
                    case R.id.nav_share_app:
                        String title = "Take a look at \"Resume Maker Pro\"";
                        String content = "I highly recommend to download Resume Maker Pro app to create wonderful resume in just a few minutes.\nhttps://goo.gl/NZvJXi";

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                        shareIntent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts the send intent.
                        startActivity(Intent.createChooser(shareIntent, "Share Resume Maker Pro..."));
                        break;
                    case R.id.nav_feedback:
                        String subject = "Resume Maker Pro";
                        String message = "Write your suggestion/feedback/bug here:";

                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        emailIntent.setType("plain/text");
                        startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
                        break;
                }
                // Returning true shows the tapped entry as the selected item for every case,
                // including ids not matched above.
                return true;
            }
        });

        // Looked up after setContentView, since findViewById returns null before the layout is
        // inflated.
        mPersonalDetailCard = findViewById(R.id.cvPersonalDetails);
        mObjectiveCard = findViewById(R.id.cvObjective);
        mEducationCard = findViewById(R.id.cvEducation);
        mWorkExperienceCard = findViewById(R.id.cvWorkExperience);
        mProjectCard = findViewById(R.id.cvProject);
        mLanguageCard = findViewById(R.id.cvLanguages);
        mSkillCard = findViewById(R.id.cvSkills);
        mReferenceCard = findViewById(R.id.cvReferences);
        mDeclarationCard = findViewById(R.id.cvDeclaration);
        mPdfGeneration = findViewById(R.id.btnPdfGeneration);

        // All ten views share this activity's onClick, which tells them apart by id.
        mPersonalDetailCard.setOnClickListener(this);
        mObjectiveCard.setOnClickListener(this);
        mEducationCard.setOnClickListener(this);
        mWorkExperienceCard.setOnClickListener(this);
        mProjectCard.setOnClickListener(this);
        mLanguageCard.setOnClickListener(this);
        mSkillCard.setOnClickListener(this);
        mReferenceCard.setOnClickListener(this);
        mDeclarationCard.setOnClickListener(this);
        mPdfGeneration.setOnClickListener(this);
    }

    /**
     * Static, so it works for any Activity passed in. On devices that grant permissions at install
     * time, checkSelfPermission already reports granted and no request is made.
     */
    public static void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * If the layout has no toolbar, no support action bar is set and setUpNavDrawer skips all
     * drawer wiring.
     */
    private void setUpToolBar() {

        mToolbar = findViewById(R.id.toolbar);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    private void setUpNavDrawer() {

        mDrawerLayout = findViewById(R.id.nav_drawer);

        if (mToolbar != null) {
            // getSupportActionBar is non-null here because setSupportActionBar ran whenever
            // mToolbar is non-null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ic_drawer);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the navigation icon opens the drawer and refreshes its header in one
                    // step.
                    setUpDrawerContent();
                }
            });

            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Covers a drawer opened by swiping, so the header is refreshed on that path
                    // as well; the call to openDrawer on an already open drawer has no further
                    // effect.
                    setUpDrawerContent();
                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
    }

    /**
     * Looks up the header views on each call and fills them from the current saved personal
     * details.
     */
    private void setUpDrawerContent() {
        mDrawerLayout.openDrawer(GravityCompat.START);
        mDrawerImage = findViewById(R.id.drawer_image);
        mDrawerText = findViewById(R.id.drawer_text);

        // A null result is handled below by leaving the header unchanged.
        personalDetailModel = ResumeDAO.getPersonalDetails();

        if (personalDetailModel != null) {
            try {
                // avatarSrc holds a content URI string, and an empty or null value leaves the
                // default image in place.
                if (personalDetailModel.avatarSrc != null && !personalDetailModel.avatarSrc.isEmpty()) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(personalDetailModel.avatarSrc));
                    mDrawerImage.setImageBitmap(bitmap);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // The name is set when either part is non-empty. For example, a first name of "A" with
            // an empty last name shows "A " with a trailing space.
            if (!personalDetailModel.firstName.isEmpty() || !personalDetailModel.lastName.isEmpty()) {
                mDrawerText.setText(personalDetailModel.firstName + " " + personalDetailModel.lastName);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the toolbar menu visible.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Opens the template selection screen through a custom intent action.
            case R.id.btnVisible:
                Intent templateSelectionIntent = new Intent("android.intent.action.TEMPLATE_SELECTION");
                startActivity(templateSelectionIntent);
                break;
        }

        // Every item, matched or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // Declared final so the anonymous dialog and text listeners below can capture it.
        final EditText input;

        switch (v.getId()) {
            case R.id.cvPersonalDetails:
                intent = new Intent("android.intent.action.PERSONAL_DETAIL");
                startActivity(intent);
                break;
            case R.id.cvObjective:
                intent = new Intent("android.intent.action.OBJECTIVE");
                startActivity(intent);
                break;
            case R.id.cvWorkExperience:
                intent = new Intent("android.intent.action.WORK_EXPERIENCE");
                startActivity(intent);
                break;
            case R.id.cvProject:
                intent = new Intent("android.intent.action.PROJECT");
                startActivity(intent);
                break;
            case R.id.cvEducation:
                intent = new Intent("android.intent.action.EDUCATION");
                startActivity(intent);
                break;
            case R.id.cvLanguages:
                intent = new Intent("android.intent.action.LANGUAGE");
                startActivity(intent);
                break;
            case R.id.cvSkills:
                intent = new Intent("android.intent.action.SKILL");
                startActivity(intent);
                break;
            case R.id.cvReferences:
                intent = new Intent("android.intent.action.REFERENCE");
                startActivity(intent);
                break;
            case R.id.cvDeclaration:
                intent = new Intent("android.intent.action.DECLARATION");
                startActivity(intent);
                break;
            case R.id.btnPdfGeneration:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Enter your resume name:");

                // Set up the input
                input = new EditText(this);
                // Caps the typed resume name at 50 characters.
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(50);
                input.setFilters(fArray);

                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed exactly as typed, with no trimming, so leading or
                        // trailing spaces become part of the name.
                        String pdfName = input.getEditableText().toString();
                        handleResumeGeneration(pdfName);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog without generating anything.
                        dialog.cancel();
                    }
                });

                // The builder is fully prepared first, but the dialog is only created and shown
                // when validation returns an empty string.
                String errorMsg = verifyModelValidation();
                if (errorMsg.equalsIgnoreCase("")) {
                    pdfNameDialog = builder.create();
                    pdfNameDialog.show();

                    // getButton returns null until the dialog has been shown, so this lookup must
                    // follow show().
                    final Button okButton = pdfNameDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // The OK button starts disabled because the input is empty when the dialog
                    // opens.
                    okButton.setEnabled(false);

                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Only an empty field disables OK. A name made of spaces alone still
                            // enables it.
                            if (input.length() == 0)
                                okButton.setEnabled(false);
                            else
                                okButton.setEnabled(true);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // Shows the first missing section reported by verifyModelValidation, and no
                    // dialog appears.
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Shows a progress dialog, then generates the PDF named pdfName on a new background thread.
     */
    private void handleResumeGeneration(final String pdfName) {
        progressDialog = ProgressDialog.show(this, "PDF generating", "Please wait...");
        // Neither back nor a touch outside can close the dialog, so it stays up until the worker
        // thread dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // A new thread is started for each confirmed dialog, which keeps file generation off the
        // UI thread.
        Thread generatePdf = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no saved choice, the pattern defaults to "blue", which picks
                    // BlueCvPattern.
                    SharedPreferences prefs = getSharedPreferences(ConstantData.PREF_NAME, Context.MODE_PRIVATE);
                    String patternColor = prefs.getString(ConstantData.PREF_PATTERN, "blue");
                    // The stored name picks the colour template. An unknown name matches no case,
                    // and cvPattern keeps whatever an earlier run assigned, or null on the first run.
                    switch (patternColor) {
                        case "blue":
                            cvPattern = new BlueCvPattern();
                            break;
                        case "green":
                            cvPattern = new GreenCvPattern();
                            break;
                        case "orange":
                            cvPattern = new OrangeCvPattern();
                            break;
                        case "pink":
                            cvPattern = new PinkCvPattern();
                            break;
                    }
                    // FirstCvPattern receives the application-level base context, the chosen
                    // colour template and the typed name.
                    FirstCvPattern firstCvPattern = new FirstCvPattern(getBaseContext(), cvPattern, pdfName);
                    // Can throw IOException or DocumentException, and each is handled below.
                    firstCvPattern.generateResume();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Runs on the worker thread, so showGenerationFailed posts the message to the
                    // UI thread.
                    showGenerationFailed();
                } catch (DocumentException e) {
                    e.printStackTrace();
                    showGenerationFailed();
                }
                // Sits after both catch blocks, so the progress dialog closes whether generation
                // succeeded or failed with an IOException or DocumentException, which is reported.
                progressDialog.dismiss();
            }
        });
        // The thread starts only after the progress dialog is showing.
        generatePdf.start();
    }

    /**
     * Called from the worker thread. runOnUiThread moves the Toast onto the main thread, which has
     * the Looper a Toast needs.
     */
    private void showGenerationFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "The resume could not be generated.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks four sections in a fixed order and returns the message for the first one missing. For
     * example, with personal details and objective saved but no work experience and no education,
     * it returns the work experience message. Projects, languages, skills, references and
     * declaration are not checked.
     */
    private String verifyModelValidation() {
        if (ResumeDAO.getPersonalDetails() == null)
            return "Fill in your Personal Information!";
        else if (ResumeDAO.getObjective() == null)
            return "Fill in your Career Objective!";
        else if (ResumeDAO.getWorkExperienceList().size() == 0)
            return "Fill in your Work Experience!";
        else if (ResumeDAO.getEducationList().size() == 0)
            return "Fill in your Academic Details!";
        // An empty string means all four checks passed, and onClick compares against it to decide
        // whether to show the name dialog.
        return "";
    }
}

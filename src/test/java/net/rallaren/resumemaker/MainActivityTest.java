/*
 * Robolectric tests of the main screen: each builds MainActivity with setupActivity and then
 * checks the views it shows or the intents it starts. Started intents are read back with
 * getNextStartedActivity, which takes the oldest unread one from the shadow's queue, so every
 * click in a test is followed by one such read. Intents are compared by action, data or extras, or
 * resolved through the package manager to the activity that would handle them.
 */
package net.rallaren.resumemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.rallaren.resumemaker.activities.DeclarationActivity;
import net.rallaren.resumemaker.activities.EducationActivity;
import net.rallaren.resumemaker.activities.LanguageActivity;
import net.rallaren.resumemaker.activities.MainActivity;
import net.rallaren.resumemaker.activities.ObjectiveActivity;
import net.rallaren.resumemaker.activities.PersonalDetailActivity;
import net.rallaren.resumemaker.activities.ProjectActivity;
import net.rallaren.resumemaker.activities.ReferenceActivity;
import net.rallaren.resumemaker.activities.ResumeListActivity;
import net.rallaren.resumemaker.activities.SkillActivity;
import net.rallaren.resumemaker.activities.WorkExperienceActivity;
import net.rallaren.resumemaker.models.PersonalDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsCardsAndTemplateItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.cvDeclaration));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.btnVisible));
        // The Template item is expected to start an implicit intent by action rather than naming
        // TemplateSelectionActivity.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.btnVisible));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.TEMPLATE_SELECTION", intent.getAction());
    }

    @Test
    public void drawerShowsSavedNameAndAvatar() throws Exception {
        PersonalDetailModel details = new PersonalDetailModel();
        details.firstName = "Ann";
        details.lastName = "Lee";
        details.avatarSrc = "content://media/external/images/media/7";
        // Saved before the activity is built so that its create step can find the row and fill the
        // drawer header.
        details.save();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView image = activity.findViewById(R.id.drawer_image);
        // Kept to compare by reference after the avatar has loaded.
        Drawable placeholder = image.getDrawable();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is an ImageButton child of the toolbar; the test expects this
            // click to open the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = activity.findViewById(R.id.nav_drawer);
        // Twenty rounds of 50 ms idle the main looper for one second in all, and computeScroll
        // advances the drawer's slide each round, so the opening animation can finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The header text is the first and last name joined by a single space.
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.drawer_text)).getText().toString());
        // assertNotSame only proves the drawable object changed, not which image it shows.
        assertNotSame(placeholder, image.getDrawable());
    }

    @Test
    public void eachCardOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] cards = {R.id.cvPersonalDetails, R.id.cvObjective, R.id.cvWorkExperience, R.id.cvProject,
                R.id.cvEducation, R.id.cvLanguages, R.id.cvSkills, R.id.cvReferences, R.id.cvDeclaration};
        Class<?>[] screens = {PersonalDetailActivity.class, ObjectiveActivity.class, WorkExperienceActivity.class,
                ProjectActivity.class, EducationActivity.class, LanguageActivity.class, SkillActivity.class,
                ReferenceActivity.class, DeclarationActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // cards and screens are parallel arrays: card i must open screen i, e.g. index 3 pairs
            // cvProject with ProjectActivity.
            activity.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // resolveActivity finds the handling activity whether the intent names its class or
            // only an action.
            assertEquals(screens[i].getName(), activity.getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name);
        }
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // performIdentifierAction runs the menu's item-selected handling for the given id, as a
        // tap on the drawer item would.
        menu.performIdentifierAction(R.id.nav_resume_list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResumeListActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        // The rate-us intent must point at the store page for this app's package id.
        assertEquals("market://details?id=net.rallaren.resumemaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        menu.performIdentifierAction(R.id.nav_share_app, 0);
        // Share and feedback are wrapped in a chooser, so the intent under test is the one stored
        // in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        menu.performIdentifierAction(R.id.nav_feedback, 0);
        Intent feedback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the first recipient of the feedback mail is checked.
        assertEquals("feedback@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}

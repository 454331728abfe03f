/*
 * Tests the personal-details screen: the order in which it checks fields, adding and then updating
 * the single stored record, and the avatar and signature flows. The camera flow goes through
 * capture, then crop, and then a save that must store a content Uri. Signatures can be drawn in a
 * dialog and later removed, or picked from an image and written at once to the resume folder's
 * `signature.png`. Each flow starts from `openFilled`, so every required field holds text before
 * saving.
 */
package net.rallaren.resumemaker;

import static net.rallaren.resumemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import net.rallaren.resumemaker.activities.PersonalDetailActivity;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {
    /**
     * The ids are in the same order as the texts passed to `fill`, which types them pairwise.
     */
    private static final int[] FIELDS = {R.id.first_name, R.id.last_name, R.id.address, R.id.phone, R.id.email};

    private static PersonalDetailActivity openFilled() {
        PersonalDetailActivity activity = open(R.id.cvPersonalDetails, PersonalDetailActivity.class);
        fill(activity, FIELDS, "Ann", "Lee", "1 Main St", "555", "ann@mail.example");
        return activity;
    }

    /** Picks an item of the open list dialog, as a tap on it would. */
    private static void choose(Activity activity, int view, int item) {
        activity.findViewById(view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stroke(View pad, float y) {
        // Draws one stroke: a down at x 20, 18 moves from x 30 to 200 in steps of 10 with y rising
        // by x/4, then an up at x 200. Each event's time is offset by its x. For example, the last
        // move is at (200, y+50), where the up lands too.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 30; x <= 200; x += 10) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y + x / 4f, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 200, y + 50, 0));
    }

    @Test
    public void detailsAreCheckedInOrderThenAddedAndUpdated() {
        // An empty form must report the first name, and a form missing only the phone must report
        // the phone. This shows the checks run in field order and stop at the first empty field.
        PersonalDetailActivity activity = open(R.id.cvPersonalDetails, PersonalDetailActivity.class);
        assertEquals("First name cannot be empty.", save(activity));
        fill(activity, FIELDS, "Ann", "Lee", "1 Main St", "", "ann@mail.example");
        assertEquals("Phone number cannot be empty.", save(activity));
        type(activity, R.id.phone, "555");
        assertEquals("Personal information has been added", save(activity));
        assertTrue(activity.isFinishing());

        // Opening the screen again must load the stored record, and saving it now must report an
        // update rather than an add.
        activity = open(R.id.cvPersonalDetails, PersonalDetailActivity.class);
        assertEquals("1 Main St", text(activity, R.id.address));
        type(activity, R.id.last_name, "Berg");
        assertEquals("Personal information has been updated", save(activity));
        assertEquals("Berg", ResumeDAO.getPersonalDetails().lastName);
    }

    @Test
    public void cameraPhotoGoesThroughTheCropAndIsSavedAsContentUri() throws Exception {
        PersonalDetailActivity activity = openFilled();
        ImageView avatar = activity.findViewById(R.id.avatar);
        // Keeps the placeholder drawable so later checks can tell by reference that a real photo
        // replaced it.
        Object placeholder = avatar.getDrawable();
        choose(activity, R.id.avatar, 0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera returns no data intent. The activity must go on using the Uri it passed as
        // `EXTRA_OUTPUT`.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop request must take the captured photo's Uri as its data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        Uri output = crop.getParcelableExtra("output");
        // Writes a real 91 by 119 JPEG where the crop was asked to write, so the activity has an
        // image to load when the crop result arrives.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(91, 119, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(avatar.getDrawable() != placeholder);

        save(activity);
        // The saved avatar source must be a content Uri, not a file path. Reopening the screen
        // must load it instead of the placeholder.
        assertTrue(ResumeDAO.getPersonalDetails().avatarSrc.startsWith("content://"));
        avatar = open(R.id.cvPersonalDetails, PersonalDetailActivity.class).findViewById(R.id.avatar);
        assertTrue(avatar.getDrawable() != placeholder);
    }

    @Test
    public void drawnSignatureIsSavedShownAgainAndRemoved() {
        PersonalDetailActivity activity = openFilled();
        // Item 0 of the signature menu opens a dialog holding the drawing pad.
        choose(activity, R.id.add_signature, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SignaturePad pad = dialog.findViewById(R.id.signature_pad);
        stroke(pad, 20);
        // Clear must empty the pad. The second stroke is the one that gets saved.
        dialog.findViewById(R.id.clear_pad).performClick();
        assertTrue(pad.isEmpty());
        stroke(pad, 60);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Once a signature is accepted, the add control is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.add_signature).getVisibility());
        save(activity);

        // The drawn signature is written to a fixed file in the resume folder, and its absolute
        // path is what gets stored.
        File png = new File(Environment.getExternalStorageDirectory(), "ResumeMakerPro/signature.png");
        assertEquals(png.getAbsolutePath(), ResumeDAO.getPersonalDetails().signaturePath);
        assertTrue(png.length() > 0);

        activity = open(R.id.cvPersonalDetails, PersonalDetailActivity.class);
        // Reopening with a stored signature shows the signature image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSignature).getVisibility());
        choose(activity, R.id.add_signature, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        stroke(dialog.findViewById(R.id.signature_pad), 40);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // A fresh signature is drawn and accepted, then cancelled before saving. The stored path
        // must end up empty, not pointing at the new drawing.
        activity.findViewById(R.id.cancel_icon).performClick();
        save(activity);
        assertEquals("", ResumeDAO.getPersonalDetails().signaturePath);
    }

    @Test
    public void uploadedSignatureIsWrittenAtOnce() {
        PersonalDetailActivity activity = openFilled();
        // Item 1 starts a picker. Its result Uri must be written to `signature.png` before any
        // save, which the length check confirms.
        choose(activity, R.id.add_signature, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        File png = new File(Environment.getExternalStorageDirectory(), "ResumeMakerPro/signature.png");
        assertTrue(png.length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSignature).getVisibility());
        save(activity);
        // Saving afterwards stores that file's absolute path.
        assertEquals(png.getAbsolutePath(), ResumeDAO.getPersonalDetails().signaturePath);
    }
}

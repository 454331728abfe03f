package net.rallaren.resumemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import net.rallaren.resumemaker.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What a user does on the screens: open one from the main screen, type, save, use the list rows.
 */
public class Screens {

    /** Taps the main screen's view with this id and starts the screen that its intent resolves to. */
    public static <T extends Activity> T open(int view, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(view).performClick();
        return start(main, screen);
    }

    /** Starts the screen that the intent the activity started last resolves to, checking that it is screen. */
    public static <T extends Activity> T start(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!screen.getName().equals(activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name)) {
            throw new AssertionError(intent + " does not open " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Types texts into the fields, in order. */
    public static void fill(Activity activity, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], texts[i]);
        }
    }

    public static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /** Taps the toolbar's Save and returns the toast it shows. */
    public static String save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.btnSave);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list row at position, scrolled into view and laid out as the screen shows it. */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Touches the row at position and lifts the finger after holdMillis. */
    public static void touch(Activity activity, int position, long holdMillis) {
        View row = row(activity, position);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(Activity activity, int position) {
        touch(activity, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Taps a button of the dialog and lets its click run. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the open confirmation dialog with its positive or negative button. */
    public static void answer(boolean confirm) {
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(),
                confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }
}

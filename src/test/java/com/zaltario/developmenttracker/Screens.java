package com.zaltario.developmenttracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What a user does on a screen, for the tests. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity that the package manager names for the launcher. */
    public static MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the button, checks that it starts the screen, and starts it as the system would. */
    public static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        click(from, buttonId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a date (month from 1) in the date picker that is showing. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog showing. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Lays the list out and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    public static int rows(RecyclerView list) {
        row(list, 0);
        return list.getChildCount();
    }

    /** Swipes the row at the position in the direction, as the list's ItemTouchHelper hands it on. */
    public static void swipe(RecyclerView list, int position, int direction) throws Exception {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, position));
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            ItemTouchHelper.SimpleCallback callback =
                    (ItemTouchHelper.SimpleCallback) callbackField.get(list.getItemDecorationAt(i));
            if ((callback.getSwipeDirs(list, holder) & direction) != 0) {
                callback.onSwiped(holder, direction);
                idle();
                return;
            }
        }
        throw new AssertionError("no swipe that way");
    }

    /** The text of the share chooser that the activity started last. */
    public static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}

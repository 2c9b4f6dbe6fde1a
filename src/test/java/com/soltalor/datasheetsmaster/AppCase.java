package com.soltalor.datasheetsmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.DatabaseTool.DBAdapter;
import com.soltalor.datasheetsmaster.stubs.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a user does, from MainActivity, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the part number and presses the main screen's button. */
    protected void press(String part, int button) {
        ((EditText) main.findViewById(R.id.main_part)).setText(part);
        main.findViewById(button).performClick();
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Presses the icon, then YES in its dialog without the storage permission, which the user grants when asked. */
    protected static void pressYesThenGrantStorage(View icon) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        icon.performClick();
        idle();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // YES's handler alone, which asks for the permission
        grantStorage();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog on top. */
    protected static void pressDialog(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** The view of a RecyclerView's row, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The saved download rows as "part | item | brand | pdfurl". */
    protected static List<String> savedRows() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.openDB();
        List<String> rows = new ArrayList<>();
        Cursor cursor = db.retrieve();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(1) + " | " + cursor.getString(2) + " | " + cursor.getString(3) + " | " + cursor.getString(7));
        }
        db.closeDB();
        return rows;
    }
}

/*
 * Drives the name form of MainActivity. Submit fills the name field and clicks the go button, and
 * each test then checks the latest toast, the names stored in userMaster and the activity started
 * next.
 */
package com.jalsaria.bigcase.money.scratchcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;

import com.jalsaria.bigcase.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // A new helper on the activity's context reads the same database the activity wrote.
        Cursor cursor = new DatabaseHelper(activity).getReadableDatabase().rawQuery("select _Name from userMaster", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private static MainActivity submit(String name) {
        // setupActivity runs create, start and resume, so the views exist before the field is
        // filled and clicked.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editText1)).setText(name);
        activity.findViewById(R.id.btnGo).performClick();
        return activity;
    }

    @Test
    public void blankNameShowsToastAndStoresNothing() {
        // Spaces only count as a blank name.
        MainActivity activity = submit("   ");

        assertEquals("कृपया आपका नाम लिखे, और फिर आगे बढें.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), names(activity));
        // A blank name starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nameIsStoredAndOpensUserInterface() {
        MainActivity activity = submit(" Asha ");

        assertEquals("धन्यवाद", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed before the name is stored.
        assertEquals(Collections.singletonList("Asha"), names(activity));
        assertEquals(UserInterface.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

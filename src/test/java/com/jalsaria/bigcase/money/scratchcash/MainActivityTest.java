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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static int names(MainActivity activity) {
        Cursor cursor = new DatabaseHelper(activity).getReadableDatabase().rawQuery("select _Name from userMaster", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void blankNameShowsToastAndStoresNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editText1)).setText("   ");
        activity.findViewById(R.id.btnGo).performClick();

        assertEquals("कृपया आपका नाम लिखे, और फिर आगे बढें.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, names(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nameIsStoredAndOpensUserInterface() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editText1)).setText(" Asha ");
        activity.findViewById(R.id.btnGo).performClick();

        assertEquals("धन्यवाद", ShadowToast.getTextOfLatestToast());
        Cursor cursor = new DatabaseHelper(activity).getReadableDatabase().rawQuery("select _Name from userMaster", null);
        cursor.moveToFirst();
        assertEquals("Asha", cursor.getString(0));
        cursor.close();
        assertEquals(UserInterface.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

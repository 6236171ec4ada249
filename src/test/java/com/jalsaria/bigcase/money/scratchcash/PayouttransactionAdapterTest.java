/*
 * Renders single payout rows through PayouttransactionAdapter and checks how the status and
 * message fields look. Row wraps one data model in a one-item adapter and inflates position 0.
 * AssertStatus checks the status text, its background colour and its text colour.
 */
package com.jalsaria.bigcase.money.scratchcash;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsaria.bigcase.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayouttransactionAdapterTest {

    private static View row(String status, String message) {
        ArrayList<PayouttransactionDataModel> data = new ArrayList<>();
        // Only the status and message vary between rows; every other field is fixed.
        data.add(new PayouttransactionDataModel("2026-12-17", "7", status, "100.0", "", "9876543210", "PayTm", message));
        PayouttransactionAdapter adapter = new PayouttransactionAdapter(data, RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter inflate a fresh row instead of reusing one.
        return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static void assertStatus(String status, int background, int text) {
        TextView view = row(status, "").findViewById(R.id.txtStatus);
        assertEquals("Status=" + status, view.getText().toString());
        // The status background must be a ColorDrawable, or this cast fails.
        assertEquals(background, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(text, view.getCurrentTextColor());
    }

    @Test
    public void statusesAreColouredByTheirState() {
        // The default text colour is read from another field of a rendered row, so no theme colour
        // is hard-coded. Paid and Rejected keep it, and only the processing state turns the text
        // white.
        int defaultText = ((TextView) row("Paid", "").findViewById(R.id.txtDate_)).getCurrentTextColor();
        assertStatus("Paid", Color.GREEN, defaultText);
        assertStatus("Processing for Payment", Color.BLUE, Color.WHITE);
        assertStatus("Rejected", Color.RED, defaultText);
    }

    @Test
    public void messageShowsOnlyWhenThereIsOne() {
        TextView message = row("Rejected", "Wrong number").findViewById(R.id.txtmessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Wrong number", message.getText().toString());
        // An empty message hides the field entirely (GONE), not merely INVISIBLE.
        assertEquals(View.GONE, row("Paid", "").findViewById(R.id.txtmessage).getVisibility());
    }
}

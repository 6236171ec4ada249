/*
 * Tests the redeem screen and the payout list it opens: the balance needed for a payout, checks on
 * the mobile number dialog, posting a payout and reading it back, and ad loading online and
 * offline. Each test sets its balance by inserting a transaction before the activity starts. Only
 * tests that post start a payment server; its address reaches the app through the payment.server
 * system property, which is cleared after every test.
 */
package com.jalsaria.bigcase.money.scratchcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaria.bigcase.money.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import paymentserver.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Toast expected when a payout button is pressed with less than 10000 in balance, including
     * after a payout has spent the balance.
     */
    private static final String LOW_BALANCE = "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 10000 points \u0939\u094b\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u0915\u094b \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u091c\u093e\u0928\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948.";
    /**
     * Toast expected from the second and third payout buttons once the balance is high enough.
     */
    private static final String NOT_OPEN = "\u092f\u0939 \u092a\u0930\u094d\u092f\u093e\u092f \u0905\u092d\u0940 \u0915\u0947 \u0932\u093f\u092f\u0947 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0926\u0941\u0938\u0930\u093e \u0935\u093f\u0915\u0932\u094d\u092a \u0907\u0938\u094d\u0924\u0947\u092e\u093e\u0932 \u0915\u0930\u0947\u0902 !";

    /**
     * Stays null in tests that never post, so stopServer only stops a server that was started.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // Clearing the property keeps a later test from reaching a server that is already stopped.
        System.clearProperty("payment.server");
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    private static redeem open(int balance) {
        // A balance of 0 inserts nothing, leaving the balance at 0.
        if (balance > 0) {
            new DatabaseHelper(RuntimeEnvironment.getApplication()).insertTransation(balance, 0);
        }
        redeem activity = Robolectric.setupActivity(redeem.class);
        // Idling the main looper runs work posted while the activity was created, before a test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main looper run until the condition holds, while background tasks reach the server. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s in all. Each round sleeps so background threads can
        // reach the server, then idles the main looper to deliver what they posted back; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog askNumber(redeem activity) {
        // The first payout button opens the number dialog; the dialog returned is whichever
        // AlertDialog was shown last.
        activity.imageButton1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void send(AlertDialog dialog, String number) {
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(number);
        // The dialog stays open unless the activity dismisses it, so send can be called again on
        // the same dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payTmPayoutIsPostedAndListedUnderReview() throws Exception {
        // The server is asked for port 0, and the port it actually bound is read back from its
        // address.
        server = PaymentServer.start(0);
        System.setProperty("payment.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // A balance of exactly 10000 is enough to post.
        redeem activity = open(10000);
        AlertDialog dialog = askNumber(activity);
        send(dialog, "9876543210");
        // The first payout on a fresh server comes back with id 1, which the activity shows in a
        // toast.
        waitFor(() -> ShadowToast.showedToast("ID = 1"));

        assertFalse(dialog.isShowing());
        // The payout takes the whole 10000, leaving the balance at 0.
        assertEquals(0, activity.db.getTotalBalance());
        // The id the server returned is kept locally in _PayOutransaction.
        Cursor ids = activity.db.getReadableDatabase().rawQuery("select Id from _PayOutransaction", null);
        assertTrue(ids.moveToFirst());
        assertEquals("1", ids.getString(0));
        ids.close();
        activity.imageButton1.performClick();
        // With the balance now 0, the same button only shows the low-balance toast.
        assertEquals(LOW_BALANCE, ShadowToast.getTextOfLatestToast());

        activity.btnAllTrans_.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building the list from the intent the button started gives it the same extras a real
        // launch would.
        PayOutTRansactions payouts = Robolectric.buildActivity(PayOutTRansactions.class, intent).setup().get();
        // The adapter is only set once the background fetch has finished.
        waitFor(() -> payouts.listView.getAdapter() != null);
        ListView list = payouts.listView;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Amount =100.0", ((TextView) row.findViewById(R.id.txtamount)).getText().toString());
        assertEquals("Payment Mobile = 9876543210", ((TextView) row.findViewById(R.id.txtmobileNumber)).getText().toString());
        assertEquals("Payment Method=PayTm", ((TextView) row.findViewById(R.id.txtpaymentType)).getText().toString());
        TextView status = row.findViewById(R.id.txtStatus);
        // A newly posted payout comes back Under Review, shown on a blue background, and with no
        // message the message field stays hidden.
        assertEquals("Status=Under Review", status.getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) status.getBackground()).getColor());
        assertEquals(View.GONE, row.findViewById(R.id.txtmessage).getVisibility());
    }

    @Test
    public void payoutListStillOpensWhenAPayoutCannotBeFetched() throws Exception {
        server = PaymentServer.start(0);
        System.setProperty("payment.server", "http://127.0.0.1:" + server.getAddress().getPort());
        redeem activity = open(10000);
        send(askNumber(activity), "9876543210");
        waitFor(() -> ShadowToast.showedToast("ID = 1"));
        // Stores an id the server never issued, so fetching that payout fails.
        ContentValues unknown = new ContentValues();
        unknown.put("Id", "99");
        activity.db.getWritableDatabase().insert("_PayOutransaction", null, unknown);

        activity.btnAllTrans_.performClick();
        PayOutTRansactions payouts = Robolectric.buildActivity(PayOutTRansactions.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> payouts.listView.getAdapter() != null);
        // The failed payout is left out of the list, the fetched one still shows, and the progress
        // dialog is closed.
        assertEquals(1, payouts.listView.getAdapter().getCount());
        assertFalse(payouts.progress.isShowing());
    }

    @Test
    public void payTmNumberMustBeTenDigits() {
        redeem activity = open(10000);
        AlertDialog dialog = askNumber(activity);

        // An empty number and a five-digit number each get their own toast.
        send(dialog, "");
        assertEquals("\u0915\u0943\u092a\u092f\u093e \u0906\u092a\u0915\u093e \u092a\u0947-\u091f\u093f\u090f\u092e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u090f\u0928\u094d\u091f\u0930 \u0915\u0930\u0947\u0902.\n", ShadowToast.getTextOfLatestToast());
        send(dialog, "98765");
        assertEquals("\u0906\u092a\u0915\u093e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u0935\u094d\u0939\u0945\u0932\u093f\u0921 \u0928\u0939\u0940 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0906\u092a\u0915\u093e \u0926\u0938 \u0905\u0902\u0915\u0940 \u092a\u0947-\u091f\u093f\u090f\u092e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u090f\u0928\u094d\u091f\u0930 \u0915\u0930\u0947\u0902\n", ShadowToast.getTextOfLatestToast());
        // Both rejections leave the dialog open and the balance untouched.
        assertTrue(dialog.isShowing());
        assertEquals(10000, activity.db.getTotalBalance());
    }

    @Test
    public void payoutsNeedABalanceOfTenThousand() {
        // 9999 is one below the threshold, and all three buttons give the low-balance toast, so
        // the balance check comes before the not-open toast of the last two.
        redeem activity = open(9999);
        for (View button : new View[]{activity.imageButton1, activity.imageButton2, activity.imageButton3}) {
            // Resetting toasts before each click makes every assert see that click's toast alone.
            ShadowToast.reset();
            button.performClick();
            assertEquals(LOW_BALANCE, ShadowToast.getTextOfLatestToast());
        }
        // No dialog opens while the balance is too low.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherPayoutOptionsAreNotOpenYet() {
        redeem activity = open(10000);
        for (View button : new View[]{activity.imageButton2, activity.imageButton3}) {
            ShadowToast.reset();
            button.performClick();
            assertEquals(NOT_OPEN, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void payoutListWithNoPayoutSaysSo() {
        // With no payout stored, the list shows a toast and never sets an adapter.
        redeem activity = open(0);
        activity.btnAllTrans_.performClick();
        PayOutTRansactions payouts = Robolectric.buildActivity(PayOutTRansactions.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        assertEquals("आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है", ShadowToast.getTextOfLatestToast());
        assertNull(payouts.listView.getAdapter());
    }

    @Test
    public void onlineBothAdsFillTheirContainers() {
        // The network is left as the test environment sets it, and both ad containers on redeem
        // receive exactly one inflated ad view.
        redeem activity = open(0);
        ViewGroup nativeAd = activity.findViewById(R.id.native_ad_container);
        ViewGroup banner = activity.findViewById(R.id.native_ad_containerbanner);

        assertEquals(1, nativeAd.getChildCount());
        assertNotNull(nativeAd.getChildAt(0).findViewById(R.id.native_ad_media));
        assertEquals(1, banner.getChildCount());
        assertNotNull(banner.getChildAt(0).findViewById(R.id.native_icon_view));

        // Opened directly, without the redeem intent, the payout list also fills both of its ad
        // containers.
        PayOutTRansactions payouts = Robolectric.setupActivity(PayOutTRansactions.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) payouts.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) payouts.findViewById(R.id.native_ad_containerbanner)).getChildCount());
    }

    @Test
    public void offlineNoAdIsAskedForAndScreensStillWork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set before the activity opens, redeem creates no interstitial and
        // adds no ad view, and the payout list still opens with its native ad left null.
        shadowOf(manager).setActiveNetworkInfo(null);
        redeem activity = open(0);

        assertNull(activity.interstitialAd);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        activity.btnAllTrans_.performClick();
        PayOutTRansactions payouts = Robolectric.buildActivity(PayOutTRansactions.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(payouts.nativeAd);
        assertEquals(0, ((ViewGroup) payouts.findViewById(R.id.native_ad_containerbanner)).getChildCount());
    }
}

/*
 * Tests the scratch screen: the balance, today's coupon count and the prize text under a
 * ScratchCard stacked in lenTxt. Scratching more than half of the top card credits its prize once,
 * the next-card button deals a new card after a delay, a completed share adds a coupon, and ads
 * load only while online. Each test opens the activity and idles the main looper before checking
 * anything.
 */
package com.jalsaria.bigcase.money.scratchcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalsaria.bigcase.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {

    /**
     * Fixed prefix of the coupon line. Tests append the expected count: 10 at first, 9 after a
     * card is credited and the next one dealt, 11 after a share.
     */
    private static final String COUPONS = "आपके खाते मे आजके लिये टोटल कुपन्स है... ";

    private static UserInterface open() {
        UserInterface activity = Robolectric.setupActivity(UserInterface.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String prize(UserInterface activity) {
        // Builds the prize text expected for the activity's current WonRs, with 0 meaning no
        // prize.
        return activity.WonRs == 0 ? "Better Luck Next time" : "You Won " + activity.WonRs + " ₹";
    }

    private static ScratchCard topCard(UserInterface activity) {
        // The last child of lenTxt is drawn on top, and each newly dealt card is added there.
        return (ScratchCard) activity.lenTxt.getChildAt(activity.lenTxt.getChildCount() - 1);
    }

    /** Drags a finger across the card from (x0, y) to (x1, y). */
    private static void stroke(View card, float x0, float x1, float y) {
        long now = SystemClock.uptimeMillis();
        // All three events carry the same time; the card wipes a zero-length segment on down, then
        // one segment from x0 to x1 on the move.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x1, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static void nextCard(UserInterface activity) {
        activity.btnGet.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Loading...", activity.txtearnRs.getText().toString());
        assertEquals(View.GONE, activity.btnGet.getVisibility());
        // idleFor advances the looper's clock by 1.5 s, so the button is back within that time of
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, activity.btnGet.getVisibility());
    }

    @Test
    public void screenShowsBalanceCouponsAndPrizeUnderACard() {
        UserInterface activity = open();

        assertEquals("₹ 0", activity.txtBalance.getText().toString());
        assertEquals(COUPONS + 10, activity.txtDayremaining.getText().toString());
        assertEquals(prize(activity), activity.txtearnRs.getText().toString());
        ScratchCard card = topCard(activity);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.getWidth() > 0);
        assertEquals(activity.txtearnRs.getWidth(), card.getWidth());
        assertEquals(activity.txtearnRs.getHeight(), card.getHeight());
    }

    @Test
    public void scratchingMoreThanHalfCreditsThePrizeOnce() {
        UserInterface activity = open();
        ScratchCard card = topCard(activity);
        int won = activity.WonRs;
        // Strokes 10 px apart are closer together than the brush is wide, so they reach every cell
        // centre.
        for (int y = 0; y <= card.getHeight(); y += 10) {
            stroke(card, 0, card.getWidth(), y);
        }

        assertEquals(View.GONE, card.getVisibility());
        assertEquals("₹ " + won, activity.txtBalance.getText().toString());
        // This stroke reaches the hidden card again, yet the stored balance and today's count
        // still show a single credit.
        stroke(card, 0, card.getWidth(), 0);
        assertEquals(won, activity.dbHelper.getTotalBalance());
        assertEquals(1, activity._todaysCount());

        nextCard(activity);
        // Crediting one card uses one of the day's 10 coupons.
        assertEquals(COUPONS + 9, activity.txtDayremaining.getText().toString());
        assertEquals(View.VISIBLE, topCard(activity).getVisibility());
    }

    @Test
    public void shortStrokeCreditsNothing() {
        UserInterface activity = open();
        ScratchCard card = topCard(activity);
        // One stroke over a quarter of the width, along the middle, marks far less than half of
        // the cells, so the card stays up.
        stroke(card, 0, card.getWidth() / 4f, card.getHeight() / 2f);

        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0, activity._todaysCount());
        assertEquals("₹ 0", activity.txtBalance.getText().toString());
    }

    @Test
    public void nextCardDealsANewCardOverANewPrize() {
        UserInterface activity = open();
        nextCard(activity);

        // The new card is added over the old one, and the prize text follows the newly dealt
        // WonRs.
        assertEquals(2, activity.lenTxt.getChildCount());
        assertEquals(prize(activity), activity.txtearnRs.getText().toString());
        // Nothing was scratched, so no coupon is used.
        assertEquals(COUPONS + 10, activity.txtDayremaining.getText().toString());
    }

    /** Deals a prize outside the seconds that are multiples of ten, which always win nothing. */
    private static int prizeOutsideTheNoPrizeSecond(UserInterface activity) throws InterruptedException {
        // Reads the second before and after dealing, and keeps the prize only when both match and
        // the second is not a multiple of ten; otherwise it deals again every 50 ms.
        while (true) {
            int second = Calendar.getInstance().get(Calendar.SECOND);
            activity.CalculateScreen();
            if (second % 10 != 0 && second == Calendar.getInstance().get(Calendar.SECOND)) {
                return activity.WonRs;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void balancesOnATierBoundaryStillWinAPrize() throws InterruptedException {
        UserInterface activity = open();
        activity.dbHelper.insertTransation(200, 0);
        // The balance runs 200, 300, 400 and 500, and each must deal a prize above 0.
        for (int balance = 200; balance <= 500; balance += 100) {
            assertTrue("balance " + balance, prizeOutsideTheNoPrizeSecond(activity) > 0);
            activity.dbHelper.insertTransation(100, 0);
        }
    }

    @Test
    public void sharedCardAddsACoupon() {
        UserInterface activity = open();
        activity.btnShare.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        // The share starts for a result with request code 1, aimed at the messenger package named
        // here, and its text ends with the app's store id.
        assertEquals(1, sent.requestCode);
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.jalsaria.bigcase.money"));

        // RESULT_OK for that request adds one coupon, raising the count from 10 to 11.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        assertEquals("अभिनंदन!\nआपके खाते मे एक कुपन बढाया गया है", ShadowToast.getTextOfLatestToast());
        assertEquals(COUPONS + 11, activity.txtDayremaining.getText().toString());
    }

    @Test
    public void shareWithoutWhatsappSaysSo() {
        // Activities are checked, so the share intent cannot start when no installed app resolves
        // it, and the screen answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserInterface activity = open();
        activity.btnShare.performClick();

        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reedmShowsTheScratchScreenLayout() {
        // reedm shows the same layout as the scratch screen, with lenTxt and btnGet.
        reedm activity = Robolectric.setupActivity(reedm.class);
        assertNotNull(activity.findViewById(R.id.lenTxt));
        assertNotNull(activity.findViewById(R.id.btnGet));
    }

    @Test
    public void redeemButtonOpensRedeem() {
        UserInterface activity = open();
        activity.btnReedom.performClick();

        assertEquals(redeem.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineTheBannerAdFillsItsContainer() {
        // Online, the banner container gets one inflated ad view and an interstitial is created.
        UserInterface activity = open();
        ViewGroup banner = activity.findViewById(R.id.native_ad_containerbanner);

        assertEquals(1, banner.getChildCount());
        assertNotNull(banner.getChildAt(0).findViewById(R.id.native_icon_view));
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void offlineNoAdIsAskedForAndCardsStillWork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no ad is created or shown, but the redeem button still starts an
        // activity and a new card is still dealt.
        shadowOf(manager).setActiveNetworkInfo(null);
        UserInterface activity = open();

        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        assertNull(activity.interstitialAd);
        assertNull(activity.nativeBannerAd);
        activity.btnReedom.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        nextCard(activity);
        assertEquals(2, activity.lenTxt.getChildCount());
    }
}

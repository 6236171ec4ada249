/*
 * Runs a scratch-card screen. When the device is online, it loads a native banner and an
 * interstitial ad. It shows the stored balance, draws a random prize sized by that balance, and
 * lays a new scratch card over the prize. Scratching more than half of a card writes the prize
 * through DatabaseHelper and refreshes the balance. The Get button loads a fresh interstitial and,
 * once that load succeeds or fails, draws a new prize and adds another card. The remaining-coupon
 * count combines a fixed daily limit, shares confirmed through onActivityResult, and today's
 * unshared transaction rows counted in SQLite.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalsaria.bigcase.money.Home;
import com.jalsaria.bigcase.money.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * State is shared through fields: CalculateScreen sets WonRs and the text-view fields, which the
 * scratch listener and the Get button callbacks read later.
 */
public class UserInterface extends AppCompatActivity
{


    public DatabaseHelper dbHelper;
    public Button btnReedom;
    public InterstitialAd interstitialAd;
    /**
     * Daily coupon allowance used in the remaining-coupon count; it is static and public, so all
     * instances see one value.
     */
    public static int TotalDaysLimit = 10;
    /**
     * Holds the prize from the most recent CalculateScreen call; it is read only when a card is
     * scratched past half, so the last drawn prize is the one credited.
     */
    public int WonRs= 0;

    /**
     * Counts shares that returned RESULT_OK; it lives only in this instance field, so it starts at
     * 0 for every new instance of the activity.
     */
    public int _totalShareCardsCount= 0;
    public Button   btnGet ,btnShare;
    public TextView txtearnRs, txtBalance, txtDayremaining;
    public NativeAdLayout nativeBannerAdLayout;
    public NativeAd nativeBannerAd;
    public LinearLayout bannerAdView;
    public LinearLayout lenTxt ;
    public RequestQueue mRequestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);

        // Ads are built only when online; otherwise interstitialAd stays null until the Get button
        // is first tapped, which is why the redeem button and onDestroy check it for null.
        if (Home.isOnline(this)) {

            nativeBannerAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Drops callbacks for any ad object other than the one currently held in
                    // nativeBannerAd.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Clears any earlier view registration before the ad is bound to the newly
                    // inflated views.
                    nativeBannerAd.unregisterView();
                    // Add the Ad view into the ad container.
                    nativeBannerAdLayout = findViewById(R.id.native_ad_containerbanner);
                    LayoutInflater inflater = LayoutInflater.from(UserInterface.this);
                    // Inflate the Ad view.
                    bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, nativeBannerAdLayout, false);
                    // The view is inflated with attachToRoot false, so it gets the container's
                    // layout params but must be added here explicitly.
                    nativeBannerAdLayout.addView(bannerAdView);


                    // Add the AdOptionsView
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

                    AdOptionsView adOptionsView = new AdOptionsView(UserInterface.this, nativeBannerAd, nativeBannerAdLayout);
                    // Clearing the container before adding at index 0 keeps one options view even
                    // if this callback runs again.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
                    TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);
                    // Set the Text.
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the call-to-action's space in the layout
                    // when the ad has none.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Only the title and call-to-action receive clicks; the icon view is passed
                    // separately as the ad's icon.
                    nativeBannerAd.registerViewForInteraction(
                            bannerAdView,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeBannerAd.loadAd();
            // This interstitial is shown only by the redeem button; the first Get tap destroys and
            // replaces it.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inertial_2));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Ad error callback
                }
                @Override
                public void onAdLoaded(Ad ad) {
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }
                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }



        dbHelper = new DatabaseHelper(this);

        btnGet= findViewById(R.id.btnGet);

        btnReedom= findViewById(R.id.btnReedom);


        // The callbacks write to txtearnRs, which is first assigned by the CalculateScreen call at
        // the end of onCreate, so taps depend on that earlier call.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap destroys the previous interstitial and builds a fresh one, so the redeem
                // button below shows whichever ad was loaded last.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = new InterstitialAd(UserInterface.this, getResources().getString(R.string.fb_inertial_2));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // Ad error callback
                        txtearnRs.setText("Loading...");
                        btnGet.setVisibility(View.GONE);
                        // Get is GONE for 1500 ms, so it can't be tapped again before the redraw;
                        // the Handler binds to the calling thread's looper, which is the main
                        // thread for these callbacks.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnGet.setVisibility(View.VISIBLE);
                                CalculateScreen();
                                GenerateNextPrise();

                            }
                        }, 1500);

                    }
                    @Override
                    public void onAdLoaded(Ad ad) {

                        txtearnRs.setText("Loading...");
                        btnGet.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnGet.setVisibility(View.VISIBLE);
                                CalculateScreen();
                                GenerateNextPrise();

                            }
                        }, 1500);

                        // The redraw is queued before show, so it runs 1.5 s later whether or not
                        // the ad is still on screen.
                        if(interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }

                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
            }
        });
        
        btnReedom.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) {

                    // The redeem screen is started first; an interstitial that has already loaded
                    // is shown right after it.
                    startActivity(new Intent(UserInterface.this, redeem.class));

                if(interstitialAd != null && interstitialAd.isAdLoaded())
                {
                    interstitialAd.show();
                }

            }
        });


        //instantiate the cache
        Cache cache = new DiskBasedCache(new File(getCacheDir(), "volley"));
        //set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());
        //instantiate the request queue
        mRequestQueue = new RequestQueue(
                cache, //cache
                network, //network
                4, //thread pool size
                new ExecutorDelivery(new Handler(Looper.getMainLooper())) //delivery
        );
        mRequestQueue.start();


        CalculateScreen();
        GenerateNextPrise();
           
    }



    public void CalculateScreen()
    {
        // Views are looked up again on each call, so these fields are set before the listeners
        // that read them run.
        txtearnRs = findViewById(R.id.txtearnRs);
        txtBalance = findViewById(R.id.txtBalance);
        txtDayremaining = findViewById(R.id.txtDayremaining);
        int Balance = dbHelper.getTotalBalance();
        txtBalance.setText("₹ "+Balance);

        Random r = new Random();
        Calendar now = Calendar.getInstance();

        int won=0;

        // no prize when the current second is a multiple of ten
        if(now.get(Calendar.SECOND)%10==0)
        {

        }else {
            // Each band uses nextInt(n-1)+1, giving 1 to n-1. For example, Balance 50 gives
            // nextInt(7)+1, so 1 to 7. Balance 150 gives 1 to 3. Balance 650 gives nextInt(1)+1,
            // which is always 1. A balance of exactly 100 falls in this first band.
            if (Balance >= 0 && Balance <= 100){
                won = r.nextInt(8-1)+1;
            }else if (Balance > 100 && Balance < 200) {
                won = r.nextInt(4-1)+1;
            }else if (Balance >= 200 && Balance < 300) {
                won = r.nextInt(6-1)+1;
            }else if (Balance >= 300 && Balance < 400) {
                won = r.nextInt(5-1)+1;
            }else if (Balance >= 400 && Balance < 500) {
                won = r.nextInt(4-1)+1;
            }else if (Balance >= 500 && Balance < 600) {
                won = r.nextInt(3-1)+1;
            }else if (Balance >= 600 && Balance < 700) {
                won = r.nextInt(2-1)+1;
            }
        }
        // A negative balance or one of 700 or more matches no band, so won stays 0 and the message
        // below shows no prize.
        WonRs = won;
        if(WonRs == 0)
        {
            txtearnRs.setText("Better Luck Next time");
        }else
        txtearnRs.setText("You Won "+ WonRs + " ₹");


        // Remaining coupons are the TotalDaysLimit (10) daily coupons plus shares, minus today's unshared rows;
        // e.g. 2 shares and 5 rows give 7.
        txtDayremaining.setText("आपके खाते मे आजके लिये टोटल कुपन्स है... "+(_totalShareCardsCount+TotalDaysLimit - _todaysCount()));

    }
     /**
      * Counts today's rows whose Shared column is 0, matching year, day of month and
      * Calendar.MONTH. Calendar.MONTH is zero-based (January is 0), so rows match only if stored
      * with the same numbering. The query is built by concatenating the Calendar ints, and whole
      * rows are fetched just to read getCount.
      */
     public final int _todaysCount()
    {

        int count=0;


        Calendar now = Calendar.getInstance();

        String selectQuery = "SELECT  * FROM _transaction where _YEAR="+now.get(Calendar.YEAR)+ " " +
                "   and _DATE="+now.get(Calendar.DAY_OF_MONTH)+ " " +"   and _MONTH="+now.get(Calendar.MONTH)
                + " " +"   and Shared="+ 0;

        SQLiteDatabase db = this.dbHelper .getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        // The cursor is closed before returning; the database handle from getReadableDatabase is
        // left open here.
        cursor.close();

        return count;
    }
    public void GenerateNextPrise()
    {
        // Each call adds another ScratchCard to lenTxt and replaces the share button's listener.
        // Earlier cards stay in the layout: GONE once scratched past half, visible otherwise.
        lenTxt= findViewById(R.id.lenTxt);
        btnShare= findViewById(R.id.btnShare);
        final ScratchCard scratchCard = new ScratchCard(this);
        lenTxt.addView(scratchCard);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = "💰💰Scratch Card To Win Cash 💰💰   सक्रैच कूपन को स्क्रच करे | और पैसे कमाए | \n\n✅  मार्केट में एकदम नया इसलिए एप्रोक्स 90% स्क्रैच कार्ड में better luck नही आ रहा\n" +
                        "\n" +
                        "✅ नो MLM, नो रेफरल\n" +
                        " \n" +
                        "✅ नो टास्क, नो आदर एप्प डाउनलोड\n" +
                        "\n" +
                        "✅  रोजाना एप्रोक्स 500 रु. कमाई,\n" +
                        "\n" +
                        "✅  पमेंट प्रूफ :  प्ले स्टोर पर दिए स्क्रीन शॉट देखें\n" +
                        "\n Download link\n" +
                        "\nhttps://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();



                // The send intent is restricted to one messaging app by package name. If that app
                // is missing, startActivityForResult throws ActivityNotFoundException, which is
                // caught below with a toast. Request code 1 is the value onActivityResult checks.
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, msg);
                try {
                    startActivityForResult(waIntent,1);
                }
                catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(UserInterface.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });


        scratchCard.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(UserInterface.this,R.drawable.scratch_bg);
        scratchCard.setScratchDrawable(drawable);
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // Once more than half is uncovered the card goes and its prize is credited once.
                if (visiblePercent > 0.5f && scratchCard.getVisibility() != View.GONE) {
                    scratchCard.setVisibility(View.GONE);
                    // Credits WonRs as it stands at scratch time, not when the card was added; the
                    // second argument 0 is passed through to DatabaseHelper as is.
                    dbHelper.insertTransation(WonRs, 0);
                    txtBalance.setText("₹ " + dbHelper.getTotalBalance());
                }
            }
        });


    }

    /**
     * Releases whichever ads were created; mRequestQueue is always built in onCreate, so it is
     * stopped without a null check.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request code 1 adds a coupon, and any other code
        // shows a toast asking the user to share. Results that are not OK do nothing.
        if (resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                _totalShareCardsCount++;
                Toast.makeText(getApplicationContext(),"अभिनंदन!\nआपके खाते मे एक कुपन बढाया गया है",Toast.LENGTH_SHORT).show();
                // Besides refreshing the coupon count, this draws a new WonRs, so an unscratched
                // card now pays the new amount.
                CalculateScreen();
            }else{
                Toast.makeText(UserInterface.this, "प्लिज शेअर किजिए", Toast.LENGTH_LONG).show();
            }
        }else{
            return;
        }
    }
}

/*
 * Runs a payout screen. When the device is online, it loads two native ads and an interstitial; it
 * then wires three payout buttons and a button that opens the payout list. Each payout button
 * checks the stored total balance against 10000. Only the first button goes further: it asks for a
 * mobile number in a dialog and, once the number passes validation, starts FetchNewData.
 * FetchNewData posts the amount and number to a payment server off the main thread, and its result
 * handler records the returned Id locally. MobileNumber, db and progress are shared between the
 * dialog code and that task, and onDestroy releases whichever ads were created.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalsaria.bigcase.money.Home;
import com.jalsaria.bigcase.money.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad fields stay null when the device was offline in onCreate, which is why onDestroy and the
 * payout-list button check them for null before use.
 */
public class redeem extends AppCompatActivity {

    public Button btnAllTrans_;
    /**
     * Assigned from the dialog just before FetchNewData starts; the background request reads this
     * field, so it must be set before execute() is called.
     */
    public String MobileNumber = "";
    /**
     * Local store behind the balance and transaction tables; read on the main thread for the
     * threshold checks and again on the worker thread for the amount.
     */
    public DatabaseHelper db;
    /**
     * The activity itself, kept so the dialog can be built inside anonymous listeners, where this
     * would refer to the listener.
     */
    public final Context context = this;
    /**
     * Created once in onCreate, shown after a valid number is sent, and dismissed in
     * FetchNewData.onPostExecute after success or a parse failure.
     */
    public ProgressDialog progress;
    public ImageButton imageButton1;
    public ImageButton imageButton2;
    public ImageButton imageButton3;

    /**
     * Created and loaded only when online, and shown only from the payout-list button.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout adView;
    public LinearLayout bannerAdView;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    /**
     * Second native ad, rendered into the smaller banner container with its own layout.
     */
    public NativeAd nativeBannerAd;
    public NativeAdLayout nativeBannerAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redeem);

        // Every ad object is created and loaded only inside this branch; offline, they stay null
        // and nothing is added to the ad containers.
        if (Home.isOnline(this)) {

            nativeAd = new NativeAd(this, getString(R.string.Fb_Native));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Proceeds only when the callback is for the ad currently held in nativeAd.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Drops any earlier view registration before binding the ad to freshly
                    // inflated views.
                    nativeAd.unregisterView();

                    // Inflate Native Ad into Container
                    nativeAdLayout = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(redeem.this);
                    // Inflated with attachToRoot false so layout params come from the container,
                    // then added explicitly on the next line.
                    adView = (LinearLayout) inflater.inflate(R.layout.hotstarnativeads, nativeAdLayout, false);
                    nativeAdLayout.addView(adView);

                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    // The ad-choices control is built for this ad and placed first after the
                    // container is cleared, so a repeated load leaves a single control.
                    AdOptionsView adOptionsView = new AdOptionsView(redeem.this, nativeAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // The call-to-action button is hidden but keeps its space when the ad has
                    // none.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and call-to-action are registered as clickable; the media and
                    // icon views are passed separately in the registration call.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Request an ad
            nativeAd.loadAd();


            // Native Banner Ad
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

                    // Same identity check as the main native ad, here against nativeBannerAd.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    nativeBannerAd.unregisterView();

                    // Inflate Native Ad into Container
                    nativeBannerAdLayout = findViewById(R.id.native_ad_containerbanner);
                    LayoutInflater inflater = LayoutInflater.from(redeem.this);
                    // Uses a separate layout and container, which have no media or body view.
                    bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, nativeBannerAdLayout, false);
                    nativeBannerAdLayout.addView(bannerAdView);

                    LinearLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(redeem.this, nativeBannerAd, nativeBannerAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
                    TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Registers with the icon only and no media view, matching the smaller layout.
                    nativeBannerAd.registerViewForInteraction(bannerAdView, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Request an ad
            nativeBannerAd.loadAd();


            // All of its listener callbacks are empty; readiness is polled with isAdLoaded() when
            // the payout-list button is tapped.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inertial_2));
            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }

        // The helper and the button wiring below run whether or not the device is online.
        db = new DatabaseHelper(this);
        imageButton1 = findViewById(R.id.imageButton1);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);

        progress = new ProgressDialog(this);

        btnAllTrans_ = findViewById(R.id.btnAllTrans_);
        btnAllTrans_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The payout list is started first; the interstitial is shown only if it finished
                // loading, otherwise the tap just opens the list.
                startActivity(new Intent(redeem.this, PayOutTRansactions.class));

                // The interstitial is only created when the device was online in onCreate
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

        });

        db.getTotalBalance();

        imageButton1.setOnClickListener(new View.OnClickListener() {

            // Holds the balance as of listener creation; it is overwritten before every comparison
            // in onClick.
            public int _balance = db.getTotalBalance();

            @Override
            public void onClick(View view) {

                // Read again on each tap, so a payout made on this screen is no longer counted.
                _balance = db.getTotalBalance();
                // The threshold is compared with the helper's total as is: for example, 9999 shows
                // the toast below, while 10000 opens the dialog.
                if (_balance < 10000) {

                    Toast.makeText(redeem.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 10000 points \u0939\u094b\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u0915\u094b \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u091c\u093e\u0928\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948.", Toast.LENGTH_LONG).show();

                } else {

                    // get user_input_dialog_box.xml view
                    LayoutInflater li = LayoutInflater.from(context);
                    // Inflated without a parent because the dialog provides one once the view is
                    // set on the builder.
                    View promptsView = li.inflate(R.layout.user_input_dialog_box, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    // set user_input_dialog_box.xml to alertDialog builder
                    alertDialogBuilder.setView(promptsView);

                    final EditText editText = promptsView
                            .findViewById(R.id.userInputDialog);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Send", null)
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        // The dialog is not cancelable, so this Cancel button is
                                        // the only way to close it without sending.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    final AlertDialog alertDialog = alertDialogBuilder.create();

                    // Send gets a null listener in the builder, and its real handler is attached
                    // here after the dialog is shown. Pressing Send then no longer dismisses the
                    // dialog on its own, so a rejected number leaves the dialog open for
                    // correction.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // getButton returns the button only after the dialog has been shown,
                            // which is why this runs in onShow.
                            Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // matches("") is true only for an empty entry; for example,
                                    // "98765" passes this check but fails the next one because its
                                    // length is 5.
                                    if (editText.getText().toString().matches("")) {
                                        Toast.makeText(redeem.this, "\u0915\u0943\u092a\u092f\u093e \u0906\u092a\u0915\u093e \u092a\u0947-\u091f\u093f\u090f\u092e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u090f\u0928\u094d\u091f\u0930 \u0915\u0930\u0947\u0902.\n", Toast.LENGTH_LONG).show();
                                    } else if (editText.getText().length() != 10) {
                                        // Any entry that is not exactly 10 characters long is
                                        // rejected here, and the dialog stays open.
                                        Toast.makeText(redeem.this, "\u0906\u092a\u0915\u093e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u0935\u094d\u0939\u0945\u0932\u093f\u0921 \u0928\u0939\u0940 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0906\u092a\u0915\u093e \u0926\u0938 \u0905\u0902\u0915\u0940 \u092a\u0947-\u091f\u093f\u090f\u092e \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u0902\u092c\u0930 \u090f\u0928\u094d\u091f\u0930 \u0915\u0930\u0947\u0902\n", Toast.LENGTH_LONG).show();
                                    } else {

                                        // Stored before execute() because the task reads
                                        // MobileNumber from this field on its worker thread.
                                        MobileNumber = editText.getText().toString();

                                        new FetchNewData().execute();

                                        // Dismiss PopUp Dialog Box.
                                        alertDialog.dismiss();
                                        // Shown after the request is started; onPostExecute
                                        // dismisses it on the main thread when the task ends.
                                        progress.show();
                                    }
                                }
                            });
                        }
                    });

                    // show it
                    alertDialog.show();
                }
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same threshold as the first button, read fresh on each tap.
                if (db.getTotalBalance() < 10000) {

                    Toast.makeText(redeem.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 10000 points \u0939\u094b\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u0915\u094b \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u091c\u093e\u0928\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948.", Toast.LENGTH_LONG).show();

                } else {

                    // Above the threshold, this button only shows a toast and sends nothing.
                    Toast.makeText(redeem.this, "\u092f\u0939 \u092a\u0930\u094d\u092f\u093e\u092f \u0905\u092d\u0940 \u0915\u0947 \u0932\u093f\u092f\u0947 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0926\u0941\u0938\u0930\u093e \u0935\u093f\u0915\u0932\u094d\u092a \u0907\u0938\u094d\u0924\u0947\u092e\u093e\u0932 \u0915\u0930\u0947\u0902 !", Toast.LENGTH_LONG).show();
                }
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (db.getTotalBalance() < 10000) {

                    Toast.makeText(redeem.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 10000 points \u0939\u094b\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u0915\u094b \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u091c\u093e\u0928\u093e \u092c\u0945\u0932\u0947\u0928\u094d\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u094d\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0948.", Toast.LENGTH_LONG).show();

                } else {

                    // Behaves like imageButton2: a toast in either branch and no request.
                    Toast.makeText(redeem.this, "\u092f\u0939 \u092a\u0930\u094d\u092f\u093e\u092f \u0905\u092d\u0940 \u0915\u0947 \u0932\u093f\u092f\u0947 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0926\u0941\u0938\u0930\u093e \u0935\u093f\u0915\u0932\u094d\u092a \u0907\u0938\u094d\u0924\u0947\u092e\u093e\u0932 \u0915\u0930\u0947\u0902 !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each ad is destroyed only if it was created, which happens only when the device was
        // online in onCreate; the activity's own teardown runs last.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posts the payout request on a worker thread and hands the raw response body to
     * onPostExecute, which runs on the main thread.
     */
    public class FetchNewData extends AsyncTask<Void,Void,String> {

        @Override
        public String doInBackground(Void... strings) {

            StringBuilder stringBuilder = new StringBuilder();
            HttpURLConnection httpURLConnection = null;

            // The base address comes from the payment.server system property, falling back to the
            // fixed default when the property is unset; the path is appended to either.
            String serviceUrl = System.getProperty("payment.server", "http://api.example") + "/index.php/paymentprocess/PostData";

            try {
                URL url = new URL(serviceUrl);
                httpURLConnection=(HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                // The body is form-encoded, and the amount is the current total divided by 100 as
                // a float: 12345 points gives "123.45" and 10000 gives "100.0". The balance is
                // read again here rather than taken from the tap.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("amount", String.valueOf(db.getTotalBalance() / 100f))
                        .appendQueryParameter("mobileNumber", MobileNumber)
                        .appendQueryParameter("paymentType", "PayTm");

                // getEncodedQuery yields the percent-encoded pairs without a leading '?', ready to
                // be written as the POST body.
                String query = builder.build().getEncodedQuery();

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // The writer is flushed and closed before the response is read, which completes
                // the request body.
                bufferedWriter.write(query);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                BufferedInputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String inputLine = "";
                // Lines are joined with no separator, so the result is the body with its line
                // breaks removed.
                while((inputLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
            } catch (Exception e) {
                // Any failure is only logged, including an error status, for which getInputStream
                // throws; whatever text was gathered, often none, is returned.
                e.printStackTrace();
            } finally {
                httpURLConnection.disconnect();
            }

            return stringBuilder.toString();
        }

        @Override
        public void onPostExecute(String response) {

            JSONObject jsonObject = null;
            String id = "";
            try {
                // An empty or non-JSON response, or one without an Id key, throws here before any
                // database change and leads to the failure toast.
                jsonObject = new JSONObject(response);
                id = jsonObject.getString("Id");
                // Shows the returned Id before the local tables are touched.
                Toast.makeText(redeem.this, "ID = " + id, Toast.LENGTH_LONG).show();
                SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
                // Runs only after the Id was read: every row of _transaction is deleted, then the
                // Id is stored as a new row in _PayOutransaction.
                sqLiteDatabase.execSQL("delete from _transaction");
                sqLiteDatabase.close();
                SQLiteDatabase sqLiteDatabase2 = db.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("Id", id);
                sqLiteDatabase2.insert("_PayOutransaction", null, contentValues);
                sqLiteDatabase2.close();

                Toast.makeText(redeem.this, "\u0905\u092d\u093f\u0928\u0902\u0926\u0928 ! \u0906\u092a\u0915\u0940 \u092a\u0947-\u0906\u090a\u091f \u0930\u093f\u0915\u094d\u0935\u0947\u0938\u094d\u091f \u0938\u092c\u092e\u093f\u091f \u0939\u094b \u091a\u0941\u0915\u0940 \u0939\u0948 ! \u0909\u092a\u0930 \u0926\u093f\u092f\u0947 \u0939\u0941\u092f\u0947 \" All PayOuts \" \u092c\u091f\u0928 \u0915\u094b \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0915\u0947 \u0906\u092a \u0905\u092a\u0928\u0947 \u0930\u093f\u0915\u094d\u0935\u0947\u0938\u094d\u091f \u0915\u093e \u0938\u094d\u091f\u0947\u091f\u0938 \u0926\u0947\u0916 \u0938\u0915\u0924\u0947 \u0939\u0948 !.\n", Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(redeem.this, "Payout request failed, please try again.", Toast.LENGTH_LONG).show();
            }
            // Reached after success and after a JSONException, closing the progress dialog that
            // was shown when Send was accepted.
            progress.dismiss();
        }
    }
}

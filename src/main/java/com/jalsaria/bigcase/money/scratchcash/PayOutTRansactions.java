/*
 * Shows the user's past payouts. onCreate reads every stored payout id from the local
 * _PayOutransaction table and then fetches the details for one id at a time. LoadData starts a
 * FetchNewData task, and that task's onPostExecute calls LoadData again. totalLoop is the shared
 * index into _PayOuts, and parsed rows collect in dataModels. When every id has been requested,
 * the list is bound to PayouttransactionAdapter and the progress dialog is closed. While the
 * device is online, two native ads are loaded as well, and onDestroy destroys them.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOutTRansactions extends AppCompatActivity {

    public ListView listView;
    /**
     * Static, so the adapter reference outlives this activity instance; a new adapter replaces it
     * each time a load finishes.
     */
    public static PayouttransactionAdapter adapter;
    public ArrayList<PayouttransactionDataModel> dataModels;
    public ProgressDialog progress;
    public DatabaseHelper dbHelper;
    /**
     * Payout ids as strings, in the order the query returned them; totalLoop indexes into this
     * list.
     */
    public ArrayList<String> _PayOuts;
    /**
     * Index of the next id to request. Only onPostExecute advances it, so it also counts the
     * responses already handled.
     */
    public int totalLoop=0;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;

    public NativeAd nativeBannerAd;
    public NativeAdLayout nativeBannerAdLayout;
    public LinearLayout bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_out_transactions);

        // When offline, no ad is created, so both ad fields stay null; onDestroy checks for that
        // before destroying them.
        if(Home.isOnline(PayOutTRansactions.this))
        {
            nativeAd = new NativeAd(PayOutTRansactions.this, getString(R.string.Fb_Native));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeAd.loadAd();


            // A second ad with the same placement id, shown in the banner container through
            // inflateBannerAd.
            nativeBannerAd = new NativeAd(PayOutTRansactions.this, getResources().getString(R.string.Fb_Native));
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateBannerAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();


        }
        listView=findViewById(R.id.list);
        dataModels= new ArrayList<>();
        progress=new ProgressDialog(PayOutTRansactions.this);


        dbHelper=new DatabaseHelper(PayOutTRansactions.this);

        // read all stored payout ids
        ArrayList<String> records = new ArrayList<>();
        // The query requests no ordering, so ids come back in SQLite's default row order, and the
        // list shows them in that order.
        Cursor cursor = dbHelper.getWritableDatabase()
                .query("_PayOutransaction", new String[]{"Id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            records.add(cursor.getString(cursor.getColumnIndex("Id")));
        }
        cursor.close();
        _PayOuts= records;
        // With no stored ids, the dialog is never shown and the list gets no adapter.
        if(_PayOuts.size()==0)
        {
            Toast.makeText(PayOutTRansactions.this, "आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है", Toast.LENGTH_LONG).show();
        }
        else
        {
            // The dialog stays up until LoadData has asked for every id.
            progress.show();
            LoadData();

        }
    }

    /**
     * Each call either starts one fetch or finishes the screen. The fetches are chained, not
     * parallel: with 3 ids, requests go out at totalLoop 0, 1 and 2, and the fourth call sees 3
     * and binds the list.
     */
    public void LoadData()
    {
        if(totalLoop<_PayOuts.size())
        {
            new FetchNewData().execute();
        }
        else
        {
            // The adapter wraps dataModels itself, so it shows exactly the payouts that parsed
            // successfully.
            adapter= new PayouttransactionAdapter(dataModels,getApplicationContext());
            listView.setAdapter(adapter);
            Toast.makeText(PayOutTRansactions.this, "Fnished", Toast.LENGTH_LONG).show();
            progress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Posts one id, _PayOuts.get(totalLoop), and returns the raw response body. Reading totalLoop
     * on the background thread is consistent only because the next task starts after onPostExecute
     * has already incremented it on the main thread.
     */
    public class FetchNewData extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {

            // The base URL comes from the payment.server system property, or from the default
            // shown when that property is not set.
            String urlString = System.getProperty("payment.server", "https://payout-api.example") + "/index.php/paymentprocess/getTransactionDetailsById"; // URL to call

            String data;
            StringBuilder sb = new StringBuilder();
            // Create URL
            URL url = null;
            try {
                url = new URL(urlString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Create connection
            HttpURLConnection urlConnection=null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true); //to get response from server.

                // Builds a form-encoded body of the single pair Id=<id>, with the value
                // percent-encoded by Uri.Builder.
                data = new Uri.Builder()
                        .appendQueryParameter("Id", _PayOuts.get(totalLoop))
                        .build()
                        .getEncodedQuery();


                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(data);
                writer.flush();
                writer.close();
                os.close();

                //read data received from the server
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
                String inputStr;
                // Lines are joined without separators, so the result is one continuous string for
                // the JSON parser.
                while ((inputStr = reader.readLine()) != null)
                    sb.append(inputStr);
                return sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            // Reached only after an exception, with whatever had been read so far (often an empty
            // string). The parse in onPostExecute then fails, and this id is skipped.
            return sb.toString();
        }

        @Override
        public void onPostExecute(Object o) {
            String Jsonresult=(String)o;
            // Incremented before parsing, so a failed response still moves the chain on to the
            // next id instead of asking for the same one again.
            totalLoop=totalLoop+1;

            try {
                // The response must be a JSON object with all eight keys. A missing key or an
                // unparsable body throws here; that payout is then left out and the chain goes on.
                JSONObject jsonObject = new JSONObject(Jsonresult);

                // The arguments follow the constructor's order (date, id, status, amount,
                // attachment url, mobile number, payment type, message), not the order of the JSON
                // keys.
                dataModels.add(new PayouttransactionDataModel(jsonObject.getString("Date_"),jsonObject.getString("Id"),jsonObject.getString("Status"),jsonObject.getString("amount"),jsonObject.getString("attachmenturl"),jsonObject.getString("mobileNumber"),jsonObject.getString("paymentType"),jsonObject.getString("message")));
                LoadData();
            }catch (JSONException e)
            {
                e.printStackTrace();
                // LoadData is called on both paths; without this call a single bad response would
                // leave the dialog open for good.
                LoadData();
            }
        }
    }


    //Facebook includes


    private void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();


        // Fills the main native ad container from the loaded ad's metadata. Each call inflates a
        // fresh layout and adds it to the container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PayOutTRansactions.this);
        adView = (LinearLayout) inflater.inflate(R.layout.hotstarnativeads, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Places the ad options view at index 0 of its container, after clearing any earlier one.
        AdOptionsView adOptionsView = new AdOptionsView(PayOutTRansactions.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the body, icon and media
        // do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Same steps as inflateAd, for the banner container and its smaller layout. That layout has no
     * body text or media view, so registration passes only the icon view along with the clickable
     * views.
     */
    private void inflateBannerAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();


        nativeBannerAdLayout = findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(PayOutTRansactions.this);
        bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, nativeBannerAdLayout, false);
        // Each loaded banner ad is appended as a new child of the container.
        nativeBannerAdLayout.addView(bannerAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(PayOutTRansactions.this, nativeAd,nativeBannerAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // As in the main ad, a missing call to action hides the button but keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                bannerAdView,
                nativeAdIcon,
                clickableViews);

    }
}

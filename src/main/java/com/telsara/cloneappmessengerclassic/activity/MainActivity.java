/*
 * Screen for starting a chat from a country code and a mobile number. The submit button's
 * WhatsAppSendClickListener gets the connectivity manager and a one-element array holding the
 * network info captured in onCreate. button_click with the plus label's id opens a sorted country
 * list whose item clicks go to ItemDialogClickListener, and button_longClick opens it sorted on
 * the reversed entry form. A banner ad is loaded in onCreate and destroyed with the activity.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.handlers.ButtonLongClickListener;
import app.ui.handlers.ItemDialogClickListener;
import app.ui.handlers.MainAdErrorListener;
import app.ui.handlers.WhatsAppSendClickListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.telsara.cloneappmessengerclassic.R;

import java.util.TreeSet;

public class MainActivity extends AppCompatActivity {
    public String bannerPlacementId="YOUR_BANNER_PLACEMENT_ID";

    public  Button submitButton ;
    public  WebView webView;
    public  EditText mobileInput;
    public  EditText codeInput;
    public ProgressDialog progressDialog;
    public AdView bannerAd;


    @Override
    public void onPause(){

        super.onPause();
        // Dismissed on every pause, whether or not it is showing; onCreate must have created it
        // first.
        progressDialog.dismiss();
    }

    /**
     * Hands each URL the WebView offers to this client to an external VIEW intent, and returning
     * true stops the WebView loading it itself; the constructor argument is ignored.
     */
    public class UrlRedirectClient extends WebViewClient {
        public UrlRedirectClient(ButtonLongClickListener whatsAppActivity) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Open Direct Chat");

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Captured once here, so the listener sees the network state from creation rather than
        // from tap time; getActiveNetworkInfo returns null when no network is active, leaving a
        // null element.
        NetworkInfo[] responses = {activeNetwork};

        View view = findViewById(R.id.txt_plus);
        view.setOnLongClickListener(new ButtonLongClickListener(this));

        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Loading...");
        submitButton = findViewById(R.id.button);
        webView = findViewById(R.id.myWebView);
        mobileInput = findViewById(R.id.mobile);
        codeInput = findViewById(R.id.code);
        TextView tv = findViewById(R.id.textView3);

        // Restricts the mobile field's keyboard and input to digits.
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // OPEN CHAT INITIATE IS THIS

        submitButton.setOnClickListener(new WhatsAppSendClickListener(this,responses,cm));

        bannerAd = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new MainAdErrorListener(this));
        bannerAd.loadAd();

    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * A null argument leaves its field untouched; otherwise setText clears the field and append
     * adds the value.
     */
    public void fillFields(String country_numberCode, String mobileNumber) {

        if (country_numberCode != null) {
            codeInput.setText("");
            codeInput.append(country_numberCode);
        }
        if (mobileNumber != null) {
            mobileInput.setText("");
            mobileInput.append(mobileNumber);
        }
    }

    public void showCountryPicker(boolean reverse) {

        // A TreeSet sorts entries in natural string order and drops exact duplicates.
        TreeSet<String> set =  new TreeSet<>();

        String[] countries =  getResources().getStringArray(R.array.countries_code);

        for(String country: countries){
            if(reverse){
                // Each entry must contain ": " or indexing [1] throws; reversing turns "A: B" into
                // "B : A", so the list sorts on the second part.
                String[] country_splitted = country.split(": ");
                country = country_splitted[1] + " : " + country_splitted[0];
            }
            set.add(country);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The same sorted array goes to setItems and to ItemDialogClickListener, so both see one
        // order.
        final String[] sortedCountries = set.toArray(new String[0]);

        builder.setTitle(R.string.title_chooseCountry)
                .setItems(sortedCountries, new ItemDialogClickListener(this, sortedCountries)).show();
    }

    public void button_click(View view) {
        switch (view.getId()) {
            case R.id.txt_plus:
                showCountryPicker(false);
                break;
        }
    }

    public void button_longClick(View view) {
        switch (view.getId()) {
            case R.id.txt_plus:
                showCountryPicker(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish closes only this screen, with no confirmation step.
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}

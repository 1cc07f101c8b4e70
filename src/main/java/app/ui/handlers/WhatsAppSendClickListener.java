/*
 * Opens a WhatsApp send link for the entered phone number in the main activity's web view. On each
 * click it refreshes the stored network state and sets up the web view with the activity's
 * redirect client and JavaScript enabled. It then builds the number from the code and mobile
 * fields. Without a connection it shows a snackbar and stops; otherwise it loads the link and
 * shows the progress dialog.
 */
package app.ui.handlers;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.design.widget.SnackbarContentLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsara.cloneappmessengerclassic.activity.MainActivity;

public class WhatsAppSendClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Array shared with the creator; slot 0 is overwritten with the active network on every click.
     */
    public final NetworkInfo[] networkInfos;
    public final ConnectivityManager connectivityManager;

    public WhatsAppSendClickListener(MainActivity mainActivity, NetworkInfo[] infoObjs, ConnectivityManager manager) {
        this.activity = mainActivity;
        this.networkInfos = infoObjs;
        this.connectivityManager = manager;
    }

    @Override
    public void onClick(View view) {
        this.networkInfos[0] = this.connectivityManager.getActiveNetworkInfo();
        this.activity.webView.setWebViewClient(this.activity.new UrlRedirectClient(null));
        this.activity.webView.getSettings().setJavaScriptEnabled(true);
        // Spaces and plus signs are removed from the country code, so "+44" becomes "44"; the
        // mobile number loses only spaces.
        String code = this.activity.codeInput.getText().toString().replace(" ", "").replace("+", "");
        String mobileString = this.activity.mobileInput.getText().toString().replace(" ", "");
        // getActiveNetworkInfo returns null when no network is active, so both null and
        // not-connected count as offline.
        if (this.networkInfos[0] == null || !this.networkInfos[0].isConnected()) {
            View decorView = this.activity.getWindow().getDecorView();
            View rootView = decorView.getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.setDrawingCacheEnabled(false);
            Snackbar snackbar = Snackbar.make(rootView, "Network Not Available", Snackbar.LENGTH_LONG);
            // Reaches the snackbar's action view through the first child of its view.
            TextView actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
            // The snackbar shows only its message.
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.show();
            return;
        }
        // Code and number are joined with no separator, so "44" and "7700900123" give
        // phone=447700900123.
        this.activity.webView.loadUrl("https://api.whatsapp.com/send?phone=" + code + mobileString);
        this.activity.progressDialog.show();
    }
}

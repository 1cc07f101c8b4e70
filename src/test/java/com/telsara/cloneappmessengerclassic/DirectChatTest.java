/*
 * Drives the direct-chat screen reached from the home row how_to1 and checks what it does with a
 * phone number. The tests type a code and a number, send, and read the URL the WebView last loaded
 * through its Robolectric shadow. They also cover sending while offline, handing redirected links
 * to the system, and the country-code picker opened by a tap or a long press. Every test starts
 * from the launcher through Screens, so the splash and home screens run first.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.telsara.cloneappmessengerclassic.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    /**
     * Goes launcher, splash, home, then taps how_to1 and asserts that MainActivity is what opens.
     */
    static MainActivity directChat() {
        return Screens.tap(Screens.home(), R.id.how_to1, MainActivity.class);
    }

    static String loadedUrl(MainActivity chat) {
        return shadowOf(chat.webView).getLastLoadedUrl();
    }

    @Test
    public void sendLoadsTheLinkWithProgressThatPauseDismisses() {
        MainActivity chat = directChat();
        assertTrue(((LinearLayout) chat.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Spaces and the plus sign are stripped: "+91 " and "98765 43210" join into
        // phone=919876543210.
        chat.codeInput.setText("+91 ");
        chat.mobileInput.setText("98765 43210");
        chat.submitButton.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", loadedUrl(chat));
        assertTrue(chat.progressDialog.isShowing());
        // Calling onPause directly checks that leaving the screen dismisses the progress dialog.
        chat.onPause();
        assertFalse(chat.progressDialog.isShowing());
    }

    @Test
    public void sendWithoutNetworkShowsSnackbarAndLoadsNothing() {
        MainActivity chat = directChat();
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        chat.mobileInput.setText("9876543210");
        chat.submitButton.performClick();
        // Runs posted work so the snackbar is attached before its text is read.
        Screens.idle(0);
        TextView message = chat.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Network Not Available", message.getText().toString());
        // No URL loaded and no progress shown proves the send stopped at the network check.
        assertNull(loadedUrl(chat));
        assertFalse(chat.progressDialog.isShowing());
    }

    @Test
    public void pageRedirectGoesToTheSystem() {
        MainActivity chat = directChat();
        chat.submitButton.performClick();
        String url = "whatsapp://send?phone=919876543210";
        // Calls the installed WebViewClient directly with a non-http link. Returning true means
        // the WebView does not load it, and an ACTION_VIEW intent for the same link is started
        // instead.
        assertTrue(shadowOf(chat.webView).getWebViewClient().shouldOverrideUrlLoading(chat.webView, url));
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** Opens the picker, checks its order, picks the entry that names India and sends. */
    static void pickIndiaAndSend(MainActivity chat, boolean longPress) {
        if (longPress) {
            chat.findViewById(R.id.txt_plus).performLongClick();
        } else {
            chat.findViewById(R.id.txt_plus).performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Copies the items to strings, sorts a clone and compares, so the dialog must already list
        // them in sorted order.
        String[] shown = Arrays.stream(items).map(CharSequence::toString).toArray(String[]::new);
        String[] sorted = shown.clone();
        Arrays.sort(sorted);
        assertTrue(Arrays.equals(sorted, shown));
        // The picker must offer exactly as many entries as the countries_code array holds.
        assertEquals(chat.getResources().getStringArray(R.array.countries_code).length, shown.length);
        // A tap lists names first, as "India: +91"; a long press lists codes first, as "+91 :
        // India". Either way only the code goes into the code field.
        String india = longPress ? "+91 : India" : "India: +91";
        shadowOf(dialog).clickOnItem(Arrays.asList(shown).indexOf(india));
        assertEquals("+91", chat.codeInput.getText().toString());
        chat.mobileInput.setText("98765 43210");
        chat.submitButton.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", loadedUrl(chat));
    }

    @Test
    public void plusListsCountriesSortedAndPickFillsTheCodeAlone() {
        pickIndiaAndSend(directChat(), false);
    }

    @Test
    public void longPressListsCodesFirstSortedAndPickFillsTheCodeAlone() {
        pickIndiaAndSend(directChat(), true);
    }
}

/*
 * Main screen with two tabs, a status list and a more page, backed by a ViewPager, plus a banner
 * ad and a menu action that clears downloads. On Android 6 and later without storage write
 * permission, it shows one of two grant dialogs or the system request, records in Prefs that the
 * permission was asked for, and leaves the pager without an adapter for this launch. When the
 * permission is held, each tab gets a custom TextView whose bold white or normal grey style
 * follows selection. Selecting a tab also notifies that page's fragment through the Callback
 * interface. Dialog buttons and the ad listener are separate handler classes that receive this
 * activity.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.storage.Callback;
import app.storage.Prefs;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.CancelDialogClickListener;
import app.ui.handlers.ClearCacheTask;
import app.ui.handlers.DismissDialogClickListener;
import app.ui.handlers.GrantPermissionClickListener;
import app.ui.handlers.StatusHomeAdErrorListener;
import app.ui.handlers.StoragePermissionClickListener;
import app.fragments.MoreFragment;
import app.fragments.StatusFragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.telsara.cloneappmessengerclassic.R;

public class StatusHomeActivity extends BaseActivity {
    /**
     * Prefs store used here only to remember that the storage permission was asked for.
     */
    public Prefs permissionHelper;
    public AdView adView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    /**
     * Placement id passed to the AdView; the constructor sets it, so it is ready before onCreate
     * builds the banner.
     */
    public String adPlacementId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_home);

        setupToolbar("Status Downloader");

        FrameLayout adContainer = findViewById(R.id.layoutAdContainerHome);
        attachLayout(adContainer);

        permissionHelper = new Prefs(this);

        viewPager = findViewById(R.id.pagerHome);
        tabLayout = findViewById(R.id.pages_tabs);

        TabLayout.Tab statusTab = tabLayout.newTab();
        statusTab.setText("Status");
        tabLayout.addTab(statusTab);

        TabLayout.Tab moreTab = tabLayout.newTab();
        moreTab.setText("More");
        tabLayout.addTab(moreTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Stays true below Android 6 or when the permission is already held; the pager and tab
        // views are set up only then.
        boolean permissionGranted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertDialog = null;
                DialogInterface.OnClickListener cancelClick = null;
                // True when the user denied the permission before without choosing not to be asked
                // again; this dialog's grant button uses StoragePermissionClickListener.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    alertDialog = new AlertDialog.Builder(this);
                    AlertDialog.Builder params = alertDialog;
                    params.setTitle("Need Storage Permission");
                    params.setMessage("This app needs storage permission.");
                    StoragePermissionClickListener storagePermissionClickListener = new StoragePermissionClickListener(this, this);
                    params.setPositiveButton("Grant", storagePermissionClickListener);
                    cancelClick = new CancelDialogClickListener(this);
                } else if (permissionHelper.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    alertDialog = new AlertDialog.Builder(this);
                    AlertDialog.Builder params = alertDialog;
                    params.setTitle("Need Storage Permission");
                    params.setMessage("This app needs storage permission.");
                    GrantPermissionClickListener grantPermissionClickListener = new GrantPermissionClickListener(this);
                    params.setPositiveButton("Grant", grantPermissionClickListener);
                    cancelClick = new DismissDialogClickListener(this);
                } else {
                    // First request: with no flag stored yet, the system dialog is shown directly
                    // with request code 100.
                    ActivityCompat.requestPermissions(this, new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                }
                if (alertDialog != null) {
                    AlertDialog.Builder params = alertDialog;
                    params.setNegativeButton("Cancel", cancelClick);
                    alertDialog.show();
                }
                // Set on every denied launch, including the first, so a later launch without a
                // rationale takes the dialog branch instead of requesting again.
                permissionHelper.setBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
                permissionGranted = false;
            }
        }
        if (permissionGranted) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does
            // not rebuild them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setVisibility(View.VISIBLE);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    TextView textView = new TextView(this);
                    tab.setCustomView(textView);
                    textView.setTextColor(resolveColor(R.color.tab_unselected));
                    // The params come from the tab's container once setCustomView has attached the
                    // view, so these lines must follow that call.
                    textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.setText(tab.getText());
                    // Tab 0 is the page shown first, so it starts styled as selected.
                    if (i == 0) {
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(resolveColor(R.color.white));
                    }
                }
            }
            tabLayout.setOnTabSelectedListener(new TabSelectedListener());
        }
        // The banner is created whether or not the permission was granted, so the ad loads even
        // when the pager stays empty.
        adView = new AdView(this, this.adPlacementId, AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.banner_container)).addView(this.adView);


        adView.setAdListener(new StatusHomeAdErrorListener(this));

        adView.loadAd();

    }

    /**
     * Attached only when the permission is held, since the custom TextViews it casts exist only
     * then.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        public TabSelectedListener() {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the tab's page and restyles the tab as selected. It then fetches
            // that page's fragment through instantiateItem, which returns the existing one when
            // the adapter holds it, and calls onDone; both page fragments must implement Callback
            // or the cast throws.
            getViewPager(StatusHomeActivity.this).setCurrentItem(tab.getPosition());
            TextView textView = (TextView) tab.getCustomView();
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(resolveColor(R.color.white));
            ((Callback) pagerAdapter.instantiateItem(getViewPager(StatusHomeActivity.this), tab.getPosition())).onDone();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView textView = (TextView) tab.getCustomView();
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setTextColor(resolveColor(R.color.tab_unselected));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    public static ViewPager getViewPager(StatusHomeActivity statusHomeActivity) {
        return statusHomeActivity.viewPager;
    }

    /**
     * Page 0 is a StatusFragment created for type 5 and any other index a MoreFragment; the count
     * is the tab count at construction, two here.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return StatusFragment.create(5);
            }
            return new MoreFragment();
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the clear-downloads item opens the confirmation; YES starts ClearCacheTask through
        // clearDownloads and NO just dismisses the dialog.
        if (item.getItemId() == R.id.menu_clear_downloads) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            AlertDialog.Builder params = alertDialogBuilder;
            params.setTitle("Clear");
            params.setMessage("Are you sure you want to delete all?");
            ClearDownloadsListener clearDownloadsListener = new ClearDownloadsListener();
            params.setPositiveButton("YES", clearDownloadsListener);
            DismissListener dismissListener = new DismissListener();
            params.setNegativeButton("NO", dismissListener);
            alertDialogBuilder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    class DismissListener implements DialogInterface.OnClickListener {
        public DismissListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
    }

    class ClearDownloadsListener implements DialogInterface.OnClickListener {
        public ClearDownloadsListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            clearDownloads(StatusHomeActivity.this);
        }
    }

    public static void clearDownloads(StatusHomeActivity statusHomeActivity) {
        statusHomeActivity.clearDownloads();
    }

    public final void clearDownloads() {
        // Each call starts a new ClearCacheTask with this activity.
        new ClearCacheTask(this).execute();
    }

    public StatusHomeActivity() {
        adPlacementId = "YOUR_PLACEMENT_ID";
    }

    class ExitHintRunnable implements Runnable {
        public ExitHintRunnable() {
        }

        @Override
        public void run() {
            StatusHomeActivity.this.showToast("Press again to exit");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super so the ad library can release it; the null check
        // covers a destroy that happens before onCreate reached the ad setup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }
}

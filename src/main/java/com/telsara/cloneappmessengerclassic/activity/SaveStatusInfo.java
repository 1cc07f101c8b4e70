/*
 * Shows a full-screen, swipeable pager over a list of saved statuses, one fragment per entry,
 * starting at a given index. The list, the index and the status type come from the launching
 * intent on first start and from the saved bundle after recreation, and onSaveInstanceState writes
 * the same three keys back. The status type picks the floating button's icon. The button's click
 * listener and the page-change listener receive this activity and read or write its fields through
 * the static accessors. download skips a file that StatusFiles already reports as present and
 * otherwise starts a background save task.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.ModelSaved;
import app.storage.SavedModel;
import app.storage.StatusFiles;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.SaveButtonClickListener;
import app.ui.handlers.SaveStatusPageChangeListener;
import app.ui.handlers.SaveStatusPageLoader;
import app.ui.handlers.SaveStatusSaveTask;
import app.fragments.SaveStatusFragment;

import com.telsara.cloneappmessengerclassic.R;

import java.util.ArrayList;

public class SaveStatusInfo extends BaseActivity {

    /**
     * Entries shown by the pager, in the order given; the adapter reads this same list, so its
     * size is the page count.
     */
    public ArrayList<ModelSaved> statuses;
    public ViewPager pager;
    /**
     * Index of the entry shown first and written back on rotation; outside helpers change it
     * through setPosition.
     */
    public int position = 0;
    public int statusType;
    public ImageView downloadButton;
    /**
     * Starts true and is cleared in onCreate when the first-shown entry's fileType is not 2, the
     * type SavedStatusActivity gives to video files.
     */
    public boolean isVideo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the force-not-fullscreen flag before setting FLAG_FULLSCREEN lets the viewer
        // hide the status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.info_status);

        FrameLayout adContainer = findViewById(R.id.layoutAdContainerHome);
        attachLayout(adContainer);

        // After recreation the bundle written by onSaveInstanceState takes precedence over the
        // intent; a missing type falls back to 5 in both cases.
        if (savedInstanceState != null) {
            statuses = (ArrayList<ModelSaved>) savedInstanceState.getSerializable("model_saved");
            position = savedInstanceState.getInt("position", 0);
            statusType = savedInstanceState.getInt("status", 5);
        } else {
            statuses = (ArrayList<ModelSaved>) getIntent().getSerializableExtra("model_saved");
            position = getIntent().getIntExtra("position", 0);
            statusType = getIntent().getIntExtra("status", 5);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager = findViewById(R.id.pagerStatus);
        downloadButton = findViewById(R.id.fabDownloadStatus);

        // Type 5 shows a download icon and any other type a share icon; the click listener can
        // read the same type through getStatusType.
        if (this.statusType == 5) {
            downloadButton.setImageResource(R.drawable.ic_arrow_down_circle_outline_white_48dp);
        } else {
            downloadButton.setImageResource(R.drawable.ic_share_variant_white_48dp);
        }

        ModelSaved modelSaved;
        StatusPagerAdapter pagerAdapter;
        try {
            // An empty list or an index past its end throws here, before the adapter is set, so
            // the activity shows a toast and closes without building the pager.
            modelSaved = statuses.get(position);
            if (modelSaved.fileType != 2) {
                isVideo = false;
            }
            pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
            // The loader runs on a later main-thread pass rather than inside onCreate, and it gets
            // the adapter it needs.
            pager.post(new SaveStatusPageLoader(this, pagerAdapter));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            showToast("Something went wrong try again");
            finish();
            return;
        }

        // Page transformer is created reflectively
        try {
            pager.setPageTransformer(true, SavedModel.class.newInstance());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // The button is bound to the entry at the starting index; the page-change listener
            // receives this activity and the adapter for later swipes.
            downloadButton.setOnClickListener(new SaveButtonClickListener(this, modelSaved));
            pager.addOnPageChangeListener(new SaveStatusPageChangeListener(this, pagerAdapter));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            showToast("Something went wrong try again");
            finish();
        }
    }

    /**
     * Stores the new index and returns it, so a caller can assign and use it in one expression;
     * onSaveInstanceState later persists it.
     */
    public static int setPosition(SaveStatusInfo info, int position) {
        info.position = position;
        return position;
    }

    public static ViewPager getPager(SaveStatusInfo info) {
        return info.pager;
    }

    public static void downloadStatus(SaveStatusInfo info, ModelSaved statusModel) {
        info.download(statusModel);
    }

    public static int getPosition(SaveStatusInfo info) {
        return info.position;
    }

    public static ArrayList getStatuses(SaveStatusInfo info) {
        return info.statuses;
    }

    public static int getStatusType(SaveStatusInfo info) {
        return info.statusType;
    }

    @SuppressLint("StaticFieldLeak")
    public final void download(ModelSaved statusModel) {
        Log.d("myFilName", statusModel.toString());
        if (StatusFiles.fileExists(statusModel.fileName)) {
            StatusFiles.showToast(getApplicationContext(), "Already downloaded");
        } else {
            new SaveStatusSaveTask(this, statusModel).execute();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves one page forward unless already on the last; with 3 entries, current item 2 stays put
     * because 2 is not below 3 - 1.
     */
    public void goToNextPage() {
        if (pager != null && pager.getCurrentItem() < statuses.size() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * Moves back one page; at page 0 the check fails and nothing happens.
     */
    public void goToPreviousPage() {
        if (pager != null && pager.getCurrentItem() >= 1) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is stored as a Serializable, so every ModelSaved must serialize for the restore
        // in onCreate to succeed.
        outState.putSerializable("model_saved", statuses);
        outState.putInt("position", position);
        outState.putInt("status", statusType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, acts like the back key; the call still
            // falls through to the superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new fragment for each requested page from the entry at that index; as a state
     * adapter it may destroy off-screen fragments and keep only their saved state.
     */
    public class StatusPagerAdapter extends FragmentStatePagerAdapter {
        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SaveStatusFragment.newInstance(statuses.get(position));
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the list must not change without notifying the adapter.
            return statuses.size();
        }
    }
}

/*
 * Shows a full-screen, swipeable pager of status entries, opened at a given index, with one
 * floating button that shows a download icon when the status type is 5 and a share icon otherwise.
 * The list, index and type come from saved instance state when the activity is recreated, and from
 * the launching intent otherwise; onSaveInstanceState writes them back under the same three keys.
 * Its static accessors let other classes that hold this activity read or set those fields, reach
 * the pager and call saveStatus. The nested adapter builds one fragment per list entry.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.status.saver.fragment.StatusFragmentFactory;
import app.model.ModelStatus;
import app.storage.SavedModel;
import app.storage.StatusFiles;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.StatusInfoPageChangeListener;
import app.ui.handlers.StatusInfoPageLoader;
import app.ui.handlers.StatusInfoSaveClickListener;
import app.ui.handlers.StatusInfoSaveTask;

import com.telsara.cloneappmessengerclassic.R;

import java.util.ArrayList;

public class StatusInfo extends BaseActivity {
    /**
     * Starts true and is cleared in onCreate unless the entry at the starting position has
     * fileType 2; later page changes here never reset it.
     */
    public boolean isVideo = true;
    /**
     * Index of the entry being shown; it defaults to 0 when no extra or saved value exists, and
     * setPosition can overwrite it.
     */
    public int position = 0;
    public ViewPager pager;
    public ImageView downloadButton;
    public ArrayList<ModelStatus> statusList;
    /**
     * Defaults to 5 when absent, which picks the download icon, and any other value picks the
     * share icon.
     */
    public int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the activity in fullscreen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.info_status);
        attachLayout((FrameLayout) findViewById(R.id.layoutAdContainerHome));
        // A non-null bundle means the activity is being recreated, so the list, index and type are
        // read from the keys onSaveInstanceState wrote rather than from the intent.
        if (savedInstanceState != null) {
            statusList = (ArrayList<ModelStatus>) savedInstanceState.getSerializable("model_status");
            position = savedInstanceState.getInt("position", 0);
            status = savedInstanceState.getInt("status", 5);
        } else {
            statusList = (ArrayList<ModelStatus>) getIntent().getSerializableExtra("model_status");
            position = getIntent().getIntExtra("position", 0);
            status = getIntent().getIntExtra("status", 5);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pager = (ViewPager) findViewById(R.id.pagerStatus);
        downloadButton = (ImageView) findViewById(R.id.fabDownloadStatus);
        if (status == 5)
            downloadButton.setImageResource(R.drawable.ic_arrow_down_circle_outline_white_36dp);
        else
            downloadButton.setImageResource(R.drawable.ic_share_variant_white_36dp);
        ModelStatus modelStatus;
        StatusInfoPagerAdapter statusInfoPagerAdapter;
        try {
            // An empty list or an out-of-range position throws here; the catch shows a toast,
            // finishes the activity and returns, so no listener or page transformer is set up.
            modelStatus = this.statusList.get(position);
            
            // Only fileType 2 keeps isVideo true.
            if (modelStatus.fileType != 2) {
                isVideo = false;
            }

            statusInfoPagerAdapter = new StatusInfoPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(statusInfoPagerAdapter);
            pager.setCurrentItem(position);
            // post queues the loader on the pager's message queue, so it runs only after onCreate
            // has returned.
            pager.post(new StatusInfoPageLoader(this, statusInfoPagerAdapter));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            showToast("Something went wrong try again");
            finish();
            return;
        }

        try {
            // The transformer is created by reflection; any failure is printed, and the pager
            // keeps its default page transition.
            pager.setPageTransformer(true, SavedModel.class.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The click listener is given the entry at the starting position; it acts on the shown one.
            downloadButton.setOnClickListener(new StatusInfoSaveClickListener(this, modelStatus));
            pager.addOnPageChangeListener(new StatusInfoPageChangeListener(this, statusInfoPagerAdapter));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            showToast("Something went wrong try again");
            finish();
        }
    }

    /**
     * Static accessors for the handler classes, as in SaveStatusInfo.
     */
    public static int setPosition(StatusInfo info, int position) {
        // Only stores the index and returns it unchanged; it does not move the pager.
        info.position = position;
        return position;
    }

    public static ViewPager getPager(StatusInfo info) {
        return info.pager;
    }

    public static void downloadStatus(StatusInfo info, ModelStatus status) {
        info.saveStatus(status);
    }

    public static int getPosition(StatusInfo info) {
        return info.position;
    }

    public static ArrayList getStatuses(StatusInfo info) {
        return info.statusList;
    }

    public static int getStatusType(StatusInfo info) {
        return info.status;
    }

    @SuppressLint("StaticFieldLeak")
    public final void saveStatus(ModelStatus modelFiles) {
        Log.d("myFilName", modelFiles.toString());
        if (StatusFiles.fileExists(modelFiles.fileName))
            StatusFiles.showToast(getApplicationContext(), "Already downloaded");
        else {
            new StatusInfoSaveTask(this, modelFiles).execute();
        }
    }

    public void nextPage() {
        // Stops at the last index; with 4 entries, index 3 equals size - 1 and the pager stays
        // put.
        if (pager != null && pager.getCurrentItem() < statusList.size() - 1)
            pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public void previousPage() {
        // Stops at the first index, so from page 0 nothing changes.
        if (pager != null && pager.getCurrentItem() >= 1)
            pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate, or a recreated activity would lose its
        // list and fall back to the defaults.
        outState.putSerializable("model_status", statusList);
        outState.putInt("position", position);
        outState.putInt("status", status);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the event is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public class StatusInfoPagerAdapter extends FragmentStatePagerAdapter {
        public StatusInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from its entry, and pages that scroll out of
            // view may be destroyed and rebuilt by the state pager adapter.
            ModelStatus modelFiles = statusList.get(position);
            return StatusFragmentFactory.newInstance(modelFiles);

        }

        @Override
        public int getCount() {
            // The count is read live from statusList, so the list must not change without
            // notifying the adapter.
            return statusList.size();
        }
    }
}

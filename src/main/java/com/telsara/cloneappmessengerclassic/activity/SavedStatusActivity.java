/*
 * Lists the image and video files in the app's download folder on external storage, newest first,
 * in a RecyclerView with delete mode switched on. onCreate scans the folder on the main thread and
 * turns each file into a ModelSaved with type 1 for an image MIME type and type 2 for a video one,
 * skipping every other file. A swipe refresh clears the list and runs LoadStatusTask, which fills
 * its own list through StatusFiles off the main thread and swaps it into the shared list on the
 * main thread. Button listeners and other helpers reach the activity's fields through the static
 * accessors.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model.ModelSaved;
import app.storage.StatusFiles;
import app.ui.handlers.SavedStatusActionClickListener;
import app.ui.handlers.SavedStatusBackClickListener;
import app.adapters.StatusAdapter;

import com.telsara.cloneappmessengerclassic.R;
import com.telsara.cloneappmessengerclassic.utility.fixedlayout;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SavedStatusActivity extends Activity {

    /**
     * Static, so it holds the folder found by the last onCreate across instances; it may be null
     * when the folder could not be created.
     */
    public static File statusDirectory;
    /**
     * The adapter holds this same list object; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing its contents.
     */
    public ArrayList<ModelSaved> statuses = new ArrayList<>();
    public Context context;
    public ImageView backButton;
    public ImageView deleteButton;
    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Fixed at 6 here; it picks the onCreate branch, goes to the adapter and is passed to
     * StatusFiles.loadFiles on refresh.
     */
    public int statusType = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);
        context = SavedStatusActivity.this;
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new SavedStatusBackClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.delete);

        deleteButton.setOnClickListener(new SavedStatusActionClickListener(this));
        recyclerView = findViewById(R.id.recyclerViewStatus);
        emptyLayout = findViewById(R.id.layoutEmpty);
        refreshLayout = findViewById(R.id.swipeToRefresh);

        int i = statusType;
        ArrayList<ModelSaved> statusList = statuses;
        statusList.clear();
        statusDirectory = getStatusDirectory();
        // The scan runs only when the path is an existing directory; otherwise the list stays
        // empty and the adapter is still built.
        if (statusDirectory != null && statusDirectory.exists() && statusDirectory.isDirectory()) {
            File[] listFiles;
            ArrayList<File> arrayList = new ArrayList<>();
            List<File> asList;
            // For type 5, files changed more than a day ago are filtered out, and then each
            // remaining file whose name matches an entry in getStatusDirectory's listing is
            // dropped.
            if (i == 5) {
                File file = statusDirectory;
                // Only files modified within the last day
                RecentFileFilter recentFileFilter = new RecentFileFilter(System.currentTimeMillis());
                asList = new ArrayList<>(Arrays.asList(file.listFiles(recentFileFilter)));
                listFiles = getStatusDirectory().listFiles();
                ArrayList<File> removableList = new ArrayList<>();
                for (File statusFile : asList) {
                    for (File savedFile : listFiles) {
                        if (statusFile.getName().equals(savedFile.getName())) {
                            removableList.add(statusFile);
                        }
                    }
                }
                // Matches are collected first and removed afterwards, because removing inside the
                // loop over asList would throw ConcurrentModificationException.
                asList.removeAll(removableList);
            } else {
                // Arrays.asList gives a fixed-size view, which is enough here because it is only
                // copied into arrayList below.
                asList = Arrays.asList(statusDirectory.listFiles());
            }
            arrayList.addAll(asList);
            // Sorts by last-modified time, newest first, before the models are built, so the list
            // order follows it.
            Collections.sort(arrayList, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : arrayList) {
                ModelSaved modelSaved;
                String guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                // The MIME type is guessed from the file name's extension alone; for example, a
                // .jpg gives image/jpeg and becomes type 1, while a name with no known extension
                // gives null and is skipped.
                if ((guessContentTypeFromName != null && guessContentTypeFromName.startsWith("image"))) {
                    modelSaved = new ModelSaved(1, file.getAbsolutePath(), file.getName());
                } else {
                    guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                    if (!(guessContentTypeFromName != null && guessContentTypeFromName.startsWith("video"))) {
                        continue;
                    }
                    modelSaved = new ModelSaved(2, file.getAbsolutePath(), file.getName());
                }
                statusList.add(modelSaved);
            }
        }
        this.adapter = new StatusAdapter(this, statuses, this.statusType);
        recyclerView.setLayoutManager(new fixedlayout(this));
        recyclerView.setAdapter(adapter);
        // Delete mode starts on, so the first toggleDeleteMode call turns it off and sets the
        // white trash icon.
        adapter.setDeleteMode(true);
        refreshLayout.setOnRefreshListener(new RefreshListener());
        findViewById(R.id.txtBtnOpenWhatsApp).setBackgroundResource(StatusFiles.getSelectableBackground(context));
        findViewById(R.id.txtBtnOpenWhatsApp).setOnClickListener(new OpenWhatsAppListener());
    }

    /**
     * Hides the empty view, shows the spinner and empties the list at once, notifying the adapter
     * before the task starts so the RecyclerView holds no stale positions; onPostExecute refills
     * the list and stops the spinner.
     */
    public static void refreshStatuses(SavedStatusActivity statusActivity) {
        statusActivity.emptyLayout.setVisibility(View.GONE);
        statusActivity.refreshLayout.setRefreshing(true);
        statusActivity.statuses.clear();
        statusActivity.adapter.notifyDataSetChanged();
        statusActivity.new LoadStatusTask().execute();
    }

    /**
     * Flips the adapter's delete flag and swaps the trash icon, white when turning off and grey
     * when turning on; nothing happens if the button view was not found.
     */
    public static void toggleDeleteMode(SavedStatusActivity statusActivity) {
        if (statusActivity.deleteButton != null) {
            if (statusActivity.adapter.deleteMode) {
                statusActivity.adapter.setDeleteMode(false);
                statusActivity.deleteButton.setImageResource(R.drawable.ic_trash_can_outline_white_36dp);
                return;
            }
            statusActivity.adapter.setDeleteMode(true);
            statusActivity.deleteButton.setImageResource(R.drawable.ic_trash_can_outline_grey600_36dp);
        }
    }

    /**
     * Builds Pictures/Status Downloader under the external storage root and creates it when
     * missing. Null is returned only when the path does not exist and mkdirs fails; a path that
     * exists as a plain file is still returned, which is why onCreate also checks isDirectory.
     */
    public static File getStatusDirectory() {
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Downloader" + File.separator);
        if (!f.exists() && !f.isDirectory() && !f.mkdirs()) {
            return null;
        }
        return f;
    }

    public static int getStatusType(SavedStatusActivity statusActivity) {
        return statusActivity.statusType;
    }

    public static StatusAdapter getAdapter(SavedStatusActivity statusActivity) {
        return statusActivity.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(SavedStatusActivity statusActivity) {
        return statusActivity.refreshLayout;
    }

    class OpenWhatsAppListener implements View.OnClickListener {
        public OpenWhatsAppListener() {
        }

        @Override
        public void onClick(View v) {
            StatusFiles.openWhatsApp(context);
        }
    }

    class LoadStatusTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled only on the background thread and read only in onPostExecute, so the shared list
         * is touched only on the main thread.
         */
        public final ArrayList<ModelSaved> loaded = new ArrayList<>();

        public LoadStatusTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Runs off the main thread and fills the task's own list, which onPostExecute hands
                // to the adapter's. An exception is logged, and the list keeps whatever was added
                // before it.
                StatusFiles.loadFiles(statusType, loaded);
                // For type 5, each entry whose file name StatusFiles reports as present is marked
                // selected before being shown.
                if (statusType == 5) {
                    for (ModelSaved modelSaved : loaded) {
                        if (StatusFiles.fileExists((new File(modelSaved.filePath)).getName())) {
                            modelSaved.selected = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces the shared list's contents on the main thread, then notifies the adapter
            // and stops the refresh spinner.
            statuses.clear();
            statuses.addAll(loaded);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Accepts files whose last change is at most one day before the given time; with a timestamp
     * of 100,000,000 ms, a file modified at 14,000,000 has age 86,000,000, which is under
     * DAY_IN_MILLIS (86,400,000), so it passes. A file dated in the future has a negative age and
     * also passes.
     */
    static class RecentFileFilter implements FileFilter {

        /**
         * Taken once when the filter is built, so every file in one listing is compared against
         * the same instant.
         */
        public final long timestamp;

        public RecentFileFilter(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public boolean accept(File pathname) {
            long age = timestamp - pathname.lastModified();
            return age <= DateUtils.DAY_IN_MILLIS;
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public RefreshListener() {
        }

        @Override
        public void onRefresh() {
            refreshStatuses(SavedStatusActivity.this);
        }
    }
}

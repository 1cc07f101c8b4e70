/*
 * Static helpers for the media files the app lists, shares, copies and deletes. loadFiles is the
 * main path: it picks the folder from getWhatsAppStatusDir for section 5 or the app's own folder
 * from getSaveDir, then filters, sorts and turns images and videos into ModelSaved entries. The
 * static fields saveDir, shareInProgress and toast carry state between calls, and ClearBusyFlag
 * resets shareInProgress.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import app.model.ModelSaved;

import com.telsara.cloneappmessengerclassic.R;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StatusFiles {

    /**
     * Last directory scanned by loadFiles; each call overwrites it, so it reflects whichever
     * section was loaded most recently.
     */
    public static File saveDir;
    /**
     * True for about one second after shareFile starts a share; shareFile does nothing while it is
     * set.
     */
    public static boolean shareInProgress;
    public static Toast toast;

    public static boolean isVideo(String path){
        // The guess looks only at the extension: "a.mp4" gives "video/mp4" and passes, while an
        // unknown extension gives null and fails.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean fileExists(String fileName) {
        try {
            // Looks only in the save directory, by name; any exception is reported as the file not
            // existing.
            File compFile = new File(getSaveDir() + File.separator + fileName);
            Log.d("myFile", compFile.getAbsolutePath());
            return compFile.exists();
        } catch (Exception e){
            return false;
        }
    }

    public static void showToast(Context applicationContext, String message) {
        // cancel the previous toast before showing a new one
        if(toast != null)
            toast.cancel();
        toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static File getSaveDir() {
        // SAVE APP SPECIFIC DIRECTORY IN LOCAL STORAGE

        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                + File.separator + "Status Downloader" + File.separator);
        // Null only when the folder is absent and mkdirs fails; otherwise the existing or newly
        // created folder is returned.
        return !dir.exists() && !dir.isDirectory() && !dir.mkdirs() ? null : dir;
    }

    public static void shareFile(Context context, String filePath) {
        // SINGLE INSTANCE FILE SHARING
        if(!shareInProgress) {

            // The flag is set before ClearBusyFlag is posted, so a second tap within 1000 ms is
            // ignored; new Handler() binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            shareInProgress = true;
            new Handler().postDelayed(new ClearBusyFlag(), 1000);

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(isVideo(filePath) ? "video/*" : "image/*");
            final Uri u;
            // From API 19 the file is exposed through FileProvider, whose authority (package name
            // plus ".fileprovider") must match a provider the app declares, or getUriForFile
            // throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String authority = context.getPackageName() + ".fileprovider";
                File file = new File(filePath);
                u = FileProvider.getUriForFile(context, authority, file);
            } else {
                u = Uri.parse(String.valueOf(new File(filePath)));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(Intent.createChooser(shareIntent, ("Choose one...")));
            } catch (Exception e) {
                showToast(context,"Not any app to handle this action");
            }
        }
    }

    public static boolean deleteFile(String path){
        // SINGLE INSTANCE FILE DELETE
        try{
            File file = new File(path);
            // An absent file counts as success because there is nothing to delete; only a failed
            // delete or an exception returns false.
            if(file.exists())
                return file.delete();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static int getSelectableBackgroundBorderless(Context context) {
        // Below API 21 this falls back to the bordered attribute.
        int android_R_attr_selectableItemBackgroundBorderless = R.attr.selectableItemBackground;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android_R_attr_selectableItemBackgroundBorderless = R.attr.selectableItemBackgroundBorderless;
        }
        TypedArray outValue = context.obtainStyledAttributes(new int[]{android_R_attr_selectableItemBackgroundBorderless});
        // Index 0 is the single attribute requested, and 0 is returned when the theme does not
        // resolve it; recycle must follow so the TypedArray goes back to its pool.
        int backgroundResource = outValue.getResourceId(0, 0);
        outValue.recycle();
        return backgroundResource;
    }

    public static int getSelectableBackground(Context context) {
        TypedArray outValue = context.obtainStyledAttributes(new int[]{ R.attr.selectableItemBackground });
        int backgroundResource = outValue.getResourceId(0,0);
        outValue.recycle();
        return backgroundResource;
    }

    public static void loadFiles(int sectionIndex, ArrayList<ModelSaved> savedArrayList) {

        // Cleared first, so on the early return the caller's list ends up empty rather than
        // holding stale entries.
        savedArrayList.clear();

        if (sectionIndex == 5) {
            try {
                saveDir = StatusFiles.getWhatsAppStatusDir();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            saveDir = getSaveDir();
        }
        if (saveDir != null && saveDir.exists() && saveDir.isDirectory()) {
            List<File> files;
            if (sectionIndex == 5) {
                // Keeps only files from the last day (see RecentFileFilter), then drops any whose
                // name already exists in the save folder, so files copied by copyToSaveDir stop
                // appearing in this section.
                files = new ArrayList<File>(Arrays.asList(saveDir.listFiles(new StatusFiles.RecentFileFilter(System.currentTimeMillis()))));
                File saveFolder = getSaveDir();
                File[] savedFiles = saveFolder == null ? new File[0] : saveFolder.listFiles();
                List<File> removableList = new ArrayList<>();
                for (File mFile : files) {
                    for (File savedFile : savedFiles) {
                        if (mFile.getName().equals(savedFile.getName())) {
                            removableList.add(mFile);
                        }
                    }
                }
                files.removeAll(removableList);
            } else {
                files = Arrays.asList(saveDir.listFiles());
            }

            ArrayList<File> list = new ArrayList<File>();
            list.addAll(files);
            // LASTMODIFIED_REVERSE puts the newest file first.
            Collections.sort(list, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (File file : list) {

                ModelSaved mfile;
                String type = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                // For example "a.jpg" guesses "image/jpeg" and becomes type 1, "b.mp4" fails this
                // check but passes isVideo and becomes type 2, and a ".txt" file is skipped.
                if (type != null && type.startsWith("image")) {
                    mfile = new ModelSaved(1, file.getAbsolutePath(), file.getName());
                } else {
                    if(isVideo(file.getAbsolutePath())) {
                        mfile = new ModelSaved(2, file.getAbsolutePath(), file.getName());
                    } else {
                        continue;
                    }
                }

                savedArrayList.add(mfile);
            }
        }
    }

    public static File getWhatsAppStatusDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp"
                + File.separator + "Media" + File.separator + ".Statuses");
    }

    // accepts files modified within the last 24 hours
    static class RecentFileFilter implements FileFilter {
        public final long minTime;

        public RecentFileFilter(long minTime) {
            this.minTime = minTime;
        }

        @Override
        public boolean accept(File pathname) {
            // 24*60*60*1000 is 86,400,000 ms, so a file stamped 25 hours before minTime gives a
            // diff of 90,000,000 and is rejected; lastModified returns 0 for a missing file, which
            // is rejected too, while a file newer than minTime gives a negative diff and passes.
            long diff = minTime - pathname.lastModified();
            return diff <= 24 * 60 * 60 * 1000;
        }
    }

    // COPY THE FILE TO SAVE DIRECTORY
    public static boolean copyToSaveDir(String pathname) {
        try {
            // copyFileToDirectory keeps the source name, which lets loadFiles hide already-copied
            // files by name; any exception, including one from a null save folder, yields false.
            org.apache.commons.io.FileUtils.copyFileToDirectory(new File(pathname), getSaveDir());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void openWhatsApp(Context context) {
        // WhatsApp App opening intent

        try {
            PackageManager manager = context.getPackageManager();
            // A missing package gives a null launch intent; startActivity then fails, and the
            // catch shows the toast.
            Intent i = manager.getLaunchIntentForPackage("com.whatsapp");
            context.startActivity(i);
        } catch (Exception e) {
            //debug log
            e.printStackTrace();
            showToast(context, "Install WhatsApp first");
        }
    }
}

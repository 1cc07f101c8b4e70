package app.ui.handlers;

import app.storage.ActionListener;

import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;

/**
 * Starts the file action on the current page, but only when the start page is a video.
 */
public class SaveStatusPageLoader implements Runnable {
    public final SaveStatusInfo info;
    public final SaveStatusInfo.StatusPagerAdapter adapter;

    public SaveStatusPageLoader(SaveStatusInfo mActivity, SaveStatusInfo.StatusPagerAdapter simpleFragmentPagerAdapter) {
        this.info = mActivity;
        this.adapter = simpleFragmentPagerAdapter;
    }

    @Override
    public void run() {
        // Every page the adapter returns must implement ActionListener, or the cast fails.
        if (this.info.isVideo) {
            ((ActionListener) this.adapter.instantiateItem(SaveStatusInfo.getPager(this.info), SaveStatusInfo.getPosition(this.info))).onFileChosen();
        }
    }
}

package app.ui.handlers;

import app.storage.ActionListener;

import com.telsara.cloneappmessengerclassic.activity.StatusInfo;

/**
 * Starts the file action on the current status page, but only when the start page is a video.
 */
public class StatusInfoPageLoader implements Runnable {
    public final StatusInfo info;
    public final StatusInfo.StatusInfoPagerAdapter adapter;

    public StatusInfoPageLoader(StatusInfo mActivity, StatusInfo.StatusInfoPagerAdapter simpleFragmentPagerAdapter) {
        this.info = mActivity;
        this.adapter = simpleFragmentPagerAdapter;
    }

    @Override
    public void run() {
        // Every page the adapter returns must implement ActionListener, or the cast fails.
        if (this.info.isVideo) {
            ((ActionListener) this.adapter.instantiateItem(StatusInfo.getPager(this.info), StatusInfo.getPosition(this.info))).onFileChosen();
        }
    }
}

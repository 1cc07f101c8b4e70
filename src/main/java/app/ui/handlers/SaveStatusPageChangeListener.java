/*
 * Keeps the saved-status pager's media in step with swipes. On each page selection it records the
 * new position in the activity, starts the file action on the selected page and cancels it on each
 * neighbour that exists.
 */
package app.ui.handlers;

import android.support.v4.view.ViewPager;

import app.storage.ActionListener;

import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;

public class SaveStatusPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SaveStatusInfo info;
    public final SaveStatusInfo.StatusPagerAdapter adapter;

    public SaveStatusPageChangeListener(SaveStatusInfo mActivity, SaveStatusInfo.StatusPagerAdapter simpleFragmentPagerAdapter) {
        this.info = mActivity;
        this.adapter = simpleFragmentPagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first, so later reads of the position, such as by the save button, see the newly
        // selected page.
        SaveStatusInfo.setPosition(this.info, position);
        ((ActionListener) this.adapter.instantiateItem(SaveStatusInfo.getPager(this.info), position)).onFileChosen();
        // Guards the right neighbour. With five statuses and the current item at 4, 4 < 4 is
        // false, so there is no page 5 to cancel.
        if (SaveStatusInfo.getPager(this.info).getCurrentItem() < SaveStatusInfo.getStatuses(this.info).size() - 1) {
            ((ActionListener) this.adapter.instantiateItem(SaveStatusInfo.getPager(this.info), position + 1)).onCancel();
        }
        // The left neighbour is cancelled only when the current item is past index 0; at 0 there
        // is no page -1.
        if (SaveStatusInfo.getPager(this.info).getCurrentItem() > 0) {
            ((ActionListener) this.adapter.instantiateItem(SaveStatusInfo.getPager(this.info), position - 1)).onCancel();
        }
    }
}

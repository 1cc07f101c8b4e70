/*
 * Keeps the status-info pager's media in step with swipes. On each page selection it stores the
 * new position in the activity, starts the file action on the selected page and cancels it on each
 * neighbour that exists.
 */
package app.ui.handlers;

import android.support.v4.view.ViewPager;

import app.storage.ActionListener;

import com.telsara.cloneappmessengerclassic.activity.StatusInfo;

public class StatusInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StatusInfo info;
    public final StatusInfo.StatusInfoPagerAdapter adapter;

    public StatusInfoPageChangeListener(StatusInfo mActivity, StatusInfo.StatusInfoPagerAdapter simpleFragmentPagerAdapter) {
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
        // Stored first, so later reads of the position, such as by the save click listener, see
        // the selected page.
        StatusInfo.setPosition(this.info, position);
        ((ActionListener) this.adapter.instantiateItem(StatusInfo.getPager(this.info), position)).onFileChosen();
        // Guards the right neighbour. With three statuses and the current item at 2, 2 < 2 is
        // false, so there is no page 3 to cancel.
        if (StatusInfo.getPager(this.info).getCurrentItem() < StatusInfo.getStatuses(this.info).size() - 1) {
            ((ActionListener) this.adapter.instantiateItem(StatusInfo.getPager(this.info), position + 1)).onCancel();
        }
        // The left neighbour is cancelled only when the current item is past index 0.
        if (StatusInfo.getPager(this.info).getCurrentItem() > 0) {
            ((ActionListener) this.adapter.instantiateItem(StatusInfo.getPager(this.info), position - 1)).onCancel();
        }
    }
}

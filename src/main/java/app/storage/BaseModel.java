/*
 * transformPage ignores both the page and its position, so this transformer leaves every page's
 * translation, scale and alpha as they are.
 */
package app.storage;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The viewers' page transformer: pages slide as the pager draws them, unchanged.
 */
public class BaseModel implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}

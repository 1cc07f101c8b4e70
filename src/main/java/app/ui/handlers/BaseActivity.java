/*
 * Base compatibility activity that subclasses share for toolbar setup, short toasts and color
 * lookup. setupToolbar must run after a layout containing the toolbar view is set, because it
 * finds that view by id and installs it as the support action bar. setTitle then writes through
 * that action bar. The lifecycle and view-creation overrides only pass through to the superclass.
 */
package app.ui.handlers;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telsara.cloneappmessengerclassic.R;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Assigned by setupToolbar and null until it runs.
     */
    public Toolbar toolbar;

    /**
     * Has an empty body here, so calling it on this class changes nothing.
     */
    public void attachLayout(FrameLayout contentLayout) {

    }

    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
    }

    public void showToast(String message) {

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

    }

    public int resolveColor(int colorId) {
        // Goes through ContextCompat so the color lookup works the same across platform versions.
        return android.support.v4.content.ContextCompat.getColor(getApplicationContext(), colorId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * super.setTitle is not called; the title goes only through getSupportActionBar().setTitle.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }
}

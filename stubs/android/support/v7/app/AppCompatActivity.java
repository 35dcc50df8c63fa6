package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's compat activity, on the framework's android.app.Activity,
 * its fragment manager and its own action bar.
 */
public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Returns a new wrapper on each call, while the library keeps one action bar.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}

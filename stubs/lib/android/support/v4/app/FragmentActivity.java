// Stand-in for the Android support library (support-fragment) (no registry serves it here): only the members the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/** A platform activity; its "support" fragment manager is the platform one. */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // Gives the platform FragmentManager, where the real one gives a support FragmentManager.
        return getFragmentManager();
    }
}

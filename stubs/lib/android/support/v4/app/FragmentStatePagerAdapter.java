// Stand-in for the Android support library (support-fragment) (no registry serves it here): only the members the app calls.
package android.support.v4.app;

import android.app.FragmentManager;

/** Works as FragmentPagerAdapter does here: a page the pager drops is removed; no saved state is kept. */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

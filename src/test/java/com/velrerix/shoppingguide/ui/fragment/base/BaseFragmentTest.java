/*
 * Checks that a BaseChildFragment subclass loads its content only once it is both prepared and
 * shown, and that it is told when it is hidden again. Page counts each lazyLoad call that passes
 * its isVisible/isPrepared gate and each onInvisible call. The test adds the page hidden, shows
 * it, then hides it again through the activity's fragment manager. It commits each step
 * synchronously with commitNow so the counters can be checked right after each step.
 */
package com.velrerix.shoppingguide.ui.fragment.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 栏目碎片的懒加载：视图准备好且用户可见时才加载，隐藏时告知不可见。 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseChildFragment {
        int loads;
        int hides;

        @Override
        protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = new FrameLayout(inflater.getContext());
        }

        @Override
        protected void initView() {
            isPrepared = true;
            lazyLoad();
        }

        @Override
        protected void lazyLoad() {
            if (isVisible && isPrepared) {
                loads++;
            }
        }

        @Override
        protected void onInvisible() {
            super.onInvisible();
            hides++;
        }
    }

    @Test
    public void loadsOnlyWhenShownAndTellsWhenHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container gets id 1 so that add(1, page) finds it in the content view; without
        // setContentView the transaction would find no container for the page.
        container.setId(1);
        activity.setContentView(container);
        Page page = new Page();
        // Adding and hiding in one synchronous commit creates the page's view while it is already
        // hidden, so any lazyLoad reached at that point must leave loads at 0.
        activity.getSupportFragmentManager().beginTransaction().add(1, page).hide(page).commitNow();
        assertEquals(0, page.loads);

        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(1, page.loads);
        assertEquals(activity, BaseChildFragment.mActivity);

        // The count is read here rather than assumed to be 0, because the hidden add may already
        // have called onInvisible; only the one call caused by this hide is asserted.
        int hides = page.hides;
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        assertEquals(hides + 1, page.hides);
        assertEquals(1, page.loads);
    }
}

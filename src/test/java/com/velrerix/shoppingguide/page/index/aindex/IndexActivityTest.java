package com.velrerix.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 应用的起点：底部标签栏、显示第一个栏目、返回键退出。 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private IndexActivity start() {
        TestServer.get();
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void opensWithBottomBarShowingTheFirstTab() {
        IndexActivity activity = start();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar);
        assertTrue(bar.isShown());
        assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
        Fragment home = activity.getFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        assertTrue(home.getView().isShown());
    }

    @Test
    public void backKeyLeavesTheApp() {
        IndexActivity activity = start();
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Runs the home screen, which has a bottom bar of text tabs with one column fragment per tab,
 * shown one at a time in frame_index_content. The order of the tabs list sets the bar order, the
 * tab indexes and the fragment tags. current holds the shown index and is -1 before the first
 * selection. selectTab creates a fragment by tag the first time it is needed, hides the previous
 * fragment and shows the new one. Tapping the current tab resets its page. The back key and new
 * intents go to the current tab. refreshIndexData drops hidden fragments so they are rebuilt on
 * the next selection.
 */
package com.velrerix.shoppingguide.page.index.aindex;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.velrerix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.velrerix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.velrerix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.velrerix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.velrerix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * 首页：底部标签栏，每个标签一个栏目碎片，同一时间只显示一个。
 */
public class IndexActivity extends BaseActivity {

    /** 栏目的按键检查：返回 false 表示返回键没有被栏目处理，应用退出 */
    interface KeyCheck {
        /**
         * Returning false makes onKeyDown finish the activity.
         */
        boolean passOn(int keyCode, KeyEvent event);
    }

    /**
     * One bottom tab holds its bar title, the fragment-manager tag used to find its fragment, the
     * factory used on first display and its key check.
     */
    private static final class Tab {
        final String title;
        final String tag;
        final Supplier<BaseChildFragment> factory;
        final KeyCheck keyCheck;

        Tab(String title, String tag, Supplier<BaseChildFragment> factory, KeyCheck keyCheck) {
            this.title = title;
            this.tag = tag;
            this.factory = factory;
            this.keyCheck = keyCheck;
        }
    }

    /**
     * The position in this list is the tab index used by selectTab, current and the order of the
     * bottom bar's children.
     */
    private final List<Tab> tabs = new ArrayList<>();

    {
        // 栏目按底部标签的顺序，每个一行
        tabs.add(new Tab("首页", "home", () -> IndexHomeNewFragment.newInstance("home"), IndexHomeNewFragment::handleBackKey));
        tabs.add(new Tab("疯抢", "ddq", () -> IndexDdqNewFragment.newInstance("ddq"), IndexDdqNewFragment::isNotBackKey));
        tabs.add(new Tab("9.9", "nine", () -> IndexNineNewFragment.newInstance("nine"), IndexNineNewFragment::isNotBackKey));
        tabs.add(new Tab("分类", "category", () -> IndexCategoryPro2Fg.newInstance(), IndexCategoryPro2Fg::isNotBackKey));
        // The collect tab's inline check returns false only for the back key, so back on this tab
        // finishes the activity.
        tabs.add(new Tab("收藏", "collect", () -> IndexCollectFragment.newInstance("collect"), (keyCode, event) -> keyCode != KeyEvent.KEYCODE_BACK));
        tabs.add(new Tab("我的", "personal", () -> IndexPersonalCenterFragment.newInstance("personal"), IndexPersonalCenterFragment::isNotBackKey));
    }
    private LinearLayout bottomBar;
    /**
     * Stays -1 until the first selectTab. onKeyDown, onNewIntent and currentFragment index tabs
     * with it, so they need a tab to be selected first.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        bottomBar = findViewById(R.id.linear_index_bottom_bar);
        // Adds one TextView per tab with width 0 and weight 1, so all tabs get equal widths. Child
        // i matches tab i, which refreshIndexState relies on.
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView item = new TextView(this);
            item.setText(tabs.get(i).title);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            bottomBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onCreate 里栏目碎片还没有视图，显示它会出错：等 Activity 创建完成后再显示第一个栏目
        selectTab(0);
    }

    /** 显示第 index 个栏目：首次显示时创建，隐藏原来的栏目；再次点击当前栏目时重置该栏目 */
    public void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        // Reselecting the shown tab resets its page and runs no fragment transaction.
        if (index == current) {
            currentFragment().resetPage();
            return;
        }
        Fragment shown = manager.findFragmentByTag(tabs.get(index).tag);
        // The fragment is added hidden and committed at once, so findFragmentByTag finds it later.
        // It becomes visible only after the old tab is hidden.
        if (shown == null) {
            shown = tabs.get(index).factory.get();
            manager.beginTransaction().add(R.id.frame_index_content, shown, tabs.get(index).tag).hide(shown).commitNow();
        }
        // Skipped on the first selection, when current is still -1.
        if (current >= 0) {
            manager.beginTransaction().hide(currentFragment()).commitNow();
        }
        manager.beginTransaction().show(shown).commitNow();
        current = index;
        refreshIndexState();
    }

    /** 底部标签栏标出当前栏目 */
    public void refreshIndexState() {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(i == current ? Color.parseColor("#FF3A3A") : Color.parseColor("#666666"));
        }
    }

    /** 显示标签为 tag 的栏目 */
    public void selectTab(String tag) {
        // Tags are unique in the list, so at most one tab matches. An unknown tag changes nothing.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(tag)) {
                selectTab(i);
            }
        }
    }

    /** 刷新各栏目的数据：隐藏着的栏目丢掉，再显示时重新创建、加载 */
    public void refreshIndexData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment page = manager.findFragmentByTag(tabs.get(i).tag);
            // The shown tab is kept so the screen does not go blank. Removed tabs have no
            // fragment, so selectTab later rebuilds them with their factory.
            if (page != null && i != current) {
                transaction.remove(page);
            }
        }
        transaction.commitNow();
    }

    private BaseChildFragment currentFragment() {
        // The cast holds because every factory returns a BaseChildFragment.
        return (BaseChildFragment) getSupportFragmentManager().findFragmentByTag(tabs.get(current).tag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: on the collect tab, back makes passOn return false, so the activity finishes
        // and true is returned. On any tab, other keys for which passOn returns true fall through
        // to the next line.
        if (!tabs.get(current).keyCheck.passOn(keyCode, event)) {
            finish();
            return true;
        }
        // If the tab let back pass, the key is consumed here without the default back handling.
        // Other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before it is forwarded to
        // the current tab.
        setIntent(intent);
        currentFragment().onNewIntent(intent);
    }
}

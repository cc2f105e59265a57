/*
 * Tab strip that builds one TextView per pager page from the adapter's titles and styles them from
 * the pager's current item. A tap only sets the pager's page; the page-change listener then
 * restyles every tab and scrolls the selected one to scrollOffset pixels from the left edge.
 * setupWithViewPager must come before notifyDataSetChanged, which reads the pager.
 */
package com.velrerix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrerix.shoppingguide.util.common.DensityUtils;

/**
 * 横向滚动的文字标签栏，与 ViewPager 联动：点击标签切换页面，翻页时选中对应标签并滚动到可见。
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp. setTabTextSize replaces both and restyles straight away.
     */
    private float textSize = 14F;
    private float selectTextSize = 16F;
    /**
     * Stored in pixels; setScrollOffset converts it from dp.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float normal, float select) {
        textSize = normal;
        selectTextSize = select;
        updateTabs();
    }

    /** 选中标签滚动到距左边 scrollOffset（dp）处 */
    public void setScrollOffset(int scrollOffset) {
        // Not applied until the next restyle, that is, the next page change, size change or
        // rebuild.
        this.scrollOffset = DensityUtils.dp2px(scrollOffset);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Builds the tabs from the adapter as it is now. Later adapter changes need another call
        // to notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /** 页面有变化时重建标签 */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of padding on each side. Tabs wrap their text, so the strip can grow wider
            // than the view and scroll.
            int padding = DensityUtils.dp2px(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        // Before a pager is set, current is -1, so no tab is styled as selected.
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectTextSize : textSize);
            tab.setTextColor(selected ? Color.parseColor("#FF3A3A") : Color.parseColor("#333333"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (selected) {
                // Tabs that were just added have not been laid out yet, so their left edge is 0
                // and the scroll goes to the start until the next restyle.
                smoothScrollTo(tab.getLeft() - scrollOffset, 0);
            }
        }
    }
}

/*
 * Horizontal strip of round items that both follows and drives a ViewPager. Each item is a
 * vertical pair of texts. With a pager attached, a tap only sets the pager's page, and the
 * page-change listener then calls select. Without a pager, a tap selects the item directly. select
 * restyles every item and then scrolls so the chosen one sits in the middle.
 */
package com.velrerix.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtk.lib_base.ui.ViewUtils;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 场次指示条：横向一排场次（时间 + 状态），选中的一项高亮；点击一项切换 ViewPager，ViewPager 切换时选中对应项。
 */
public class RecyclerIndicatorView extends HorizontalScrollView {

    private static final int SELECTED_TEXT = Color.parseColor("#FF3A3A");
    private final LinearLayout strip;
    private ViewPager pager;
    /**
     * -1 means nothing is selected. setItems resets it to -1, and getSelectedIndex can return it.
     */
    private int selected = -1;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setItems(List<RushBuyRoundBean> rounds) {
        strip.removeAllViews();
        // Rebuilding clears the selection, so nothing is highlighted until select is called again.
        // The pager's current page is not reapplied here.
        selected = -1;
        for (int i = 0; i < rounds.size(); i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(text(rounds.get(i).getRound_show(), 16));
            // select reads the texts back by position: child 0 is the round time and child 1 the
            // status, so this order matters.
            item.addView(text(rounds.get(i).getStatus(), 11));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        // Smooth page change. The pager's listener then highlights this index
                        // through select.
                        pager.setCurrentItem(index, true);
                    } else {
                        select(index);
                    }
                }
            });
            // Each item has a fixed width of 76 dp, converted to pixels.
            strip.addView(item, new LinearLayout.LayoutParams(ViewUtils.dip2px(getContext(), 76),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private TextView text(String value, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(value);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** 点击切换 pager，pager 切换时选中对应项 */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Page changes from both swipes and taps reach select through this listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the highlight to the pager's page at hookup. A later setItems clears it again.
        select(pager.getCurrentItem());
    }

    public void select(int index) {
        // Any index is accepted. An index outside the items highlights nothing, and the scroll
        // step then finds no child and does nothing.
        selected = index;
        for (int i = 0; i < strip.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) strip.getChildAt(i);
            item.setSelected(i == index);
            item.setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
            ((TextView) item.getChildAt(0)).setTextColor(i == index ? SELECTED_TEXT : Color.WHITE);
            ((TextView) item.getChildAt(1)).setTextColor(i == index ? SELECTED_TEXT : 0xB3FFFFFF);
        }
        // Posted so the scroll uses positions after the pending layout. It reads selected when it
        // runs, so if several are queued, the latest select wins.
        post(new Runnable() {
            @Override
            public void run() {
                View item = strip.getChildAt(selected);
                if (item != null) {
                    // Centres the item. For example, a view width of 360 with a 76-wide item at
                    // left 300 gives 300 - (360 - 76) / 2 = 158. smoothScrollTo clamps to the
                    // scroll range, so the first items stay at 0.
                    smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selected;
    }
}

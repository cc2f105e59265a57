/*
 * Row of three equal-width text tabs. A tab's index picks both its label and its sort value from
 * two parallel arrays. The selected tab is red and the others dark grey, and onChange runs only
 * when the selection actually moves to another tab.
 */
package com.velrerix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品列表的排序栏：综合、券额、价格，选中一个；换了排序时执行 onChange。
 */
public class GoodsListOrderByView extends LinearLayout {

    private static final String[] TITLES = {"综合", "券额", "价格"};
    /**
     * Must stay the same length and order as TITLES, because getOrder indexes it with the tab
     * index.
     */
    private static final String[] ORDERS = {"default", "quan", "price"};
    private int selected;
    private Runnable onChange;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> select(index));
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // selected already starts at 0, so this call only colours the tabs. changed is false and
        // no callback runs.
        select(0);
    }

    public void setOnOrderChange(Runnable onChange) {
        this.onChange = onChange;
    }

    /** 选中的排序：请求参数 sort */
    public String getOrder() {
        return ORDERS[selected];
    }

    private void select(int index) {
        // Tapping the already selected tab recolours the tabs but does not call onChange.
        boolean changed = index != selected;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#FF3A3A" : "#333333"));
        }
        if (changed && onChange != null) {
            onChange.run();
        }
    }
}

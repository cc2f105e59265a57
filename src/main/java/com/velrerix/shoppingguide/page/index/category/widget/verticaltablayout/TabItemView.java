/*
 * Draws one checkable tab: an optional 20dp icon followed by a title, centred in a row that fills
 * the tab. The checked flag drives the colours, red text on white when checked and dark text on
 * light grey when not. A new tab starts unchecked.
 */
package com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.util.common.DensityUtils;

/**
 * 竖排标签栏的一个标签：可带图标的文字，选中时白底红字。
 */
public class TabItemView extends CheckableTabItemView {

    private final TextView title;
    private boolean checked;

    public TabItemView(Context context, String text, String image) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // With a null or empty image no icon view is added, and the title is centred alone.
        if (!TextUtils.isEmpty(image)) {
            SuperDraweeView icon = new SuperDraweeView(context, null);
            // dp2px converts the size so the icon is 20dp on each side on any screen density.
            row.addView(icon, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
            ImageLoader.load(image, icon, 0);
        }
        title = new TextView(context);
        title.setText(text);
        row.addView(title);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Applies the unchecked colours at once, so a new tab never shows the default style.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The stored flag is what isChecked and toggle read, so colours and state stay in step.
        title.setTextColor(checked ? Color.parseColor("#FF3A3A") : Color.parseColor("#333333"));
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

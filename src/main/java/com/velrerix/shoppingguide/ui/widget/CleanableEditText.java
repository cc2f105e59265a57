/*
 * Text field that shows a clear icon in the right compound-drawable slot while it has text, and
 * empties itself when a touch is released over that area. The left, top and bottom drawables are
 * kept as they are.
 */
package com.velrerix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app700166.R;

/**
 * 输入框：有内容时右侧显示清除图标，点它清空。
 */
public class CleanableEditText extends EditText {

    private final Drawable clearIcon;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getDrawable(R.drawable.ic_edit_clear);
        // Drawables passed to setCompoundDrawables need explicit bounds, so the icon's intrinsic
        // size is used.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Gives any initial text from XML its icon, since the text was set before clearIcon
        // existed.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调到这里，那时图标还没有
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] icons = getCompoundDrawables();
        // Index 2 is the right drawable and is the only slot replaced; any other text length than
        // zero shows the icon.
        setCompoundDrawables(icons[0], icons[1], length() > 0 ? clearIcon : null, icons[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, only while the icon shows, and only inside the right padding area,
        // which includes the icon. For example, a width of 600 with a total right padding of 60
        // accepts x from 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the release, so the base class does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}

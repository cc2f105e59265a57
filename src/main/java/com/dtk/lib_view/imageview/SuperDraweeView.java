/*
 * ImageLoader sets url and the corner radii; onDraw clips the canvas to a rounded rectangle of the
 * current size before ImageView draws, cutting the bitmap to the corners.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的 ImageView，可设四个圆角。
 */
public class SuperDraweeView extends ImageView {

    private final Path clipPath = new Path();
    private float[] radii;
    String url;

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** 圆角（dp）：左上、右上、右下、左下 */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float d = getResources().getDisplayMetrics().density;
        // Path.addRoundRect takes an x and a y radius per corner in this order, so each dp value
        // appears twice; 4 dp at density 2 becomes 8 px for both.
        radii = new float[]{topLeft * d, topLeft * d, topRight * d, topRight * d,
                bottomRight * d, bottomRight * d, bottomLeft * d, bottomLeft * d};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without radii no clip is applied and the corners stay square.
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}

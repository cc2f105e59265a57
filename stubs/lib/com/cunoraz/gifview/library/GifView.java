// Stand-in for GifView (com.github.Cutta:GifView) (no registry serves it here): only the members the app calls.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the gif resource as a still image (no animation). */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the image still in this stub. The library plays the gif's animation.
     */
    public void setGifResource(int movieResourceId) {
        setImageResource(movieResourceId);
    }
}

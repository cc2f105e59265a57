// Stand-in for Skeleton (com.ethanhua:skeleton) (no registry serves it here): only the members the app calls.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}

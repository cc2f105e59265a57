// Stand-in for Skeleton (com.ethanhua:skeleton) (no registry serves it here): only the members the app calls.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}

// Stand-in for Skeleton (com.ethanhua:skeleton) (no registry serves it here): only the members the app calls.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** show() puts the skeleton layout in the view's place in its parent; hide() puts the view back. No shimmer. */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View mActualView;
    private final int mSkeletonResID;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || (mSkeletonView != null && mSkeletonView.getParent() != null)) {
            return;
        }
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, parent, false);
        parent.removeViewAt(index);
        parent.addView(mSkeletonView, index, params);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null || !(mSkeletonView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        int index = parent.indexOfChild(mSkeletonView);
        parent.removeViewAt(index);
        parent.addView(mActualView, index, mActualView.getLayoutParams());
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        /** Accepted; no shimmer is drawn. */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        /**
         * Duration, color and angle are ignored here, like shimmer, because nothing is animated.
         * The library applies them to its shimmer effect.
         */
        public Builder duration(int shimmerDuration) {
            return this;
        }

        public Builder color(int shimmerColor) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen skeletonScreen = new ViewSkeletonScreen(this);
            skeletonScreen.show();
            return skeletonScreen;
        }
    }
}

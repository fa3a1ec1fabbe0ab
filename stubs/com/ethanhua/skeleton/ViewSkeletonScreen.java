package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Stand-in for Skeleton (ViewSkeletonScreen): while shown, a placeholder layout takes the view's
 * place in its parent (same position and layout parameters); hide() puts the view back.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int layoutResId;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutResId = builder.layoutResId;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || skeletonView != null && skeletonView.getParent() != null) {
            return;
        }
        if (skeletonView == null) {
            // The layout is shown as inflated, with no shimmer animation, unlike the library,
            // whose builder shimmers by default.
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutResId, parent, false);
        }
        swap(parent, actualView, skeletonView);
    }

    @Override
    public void hide() {
        if (skeletonView == null || !(skeletonView.getParent() instanceof ViewGroup)) {
            return;
        }
        swap((ViewGroup) skeletonView.getParent(), skeletonView, actualView);
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeView(out);
        parent.addView(in, index, params);
    }

    public static class Builder {

        private final View view;
        private int layoutResId;

        Builder(View view) {
            this.view = view;
        }

        /** The placeholder layout. */
        public Builder load(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}

package com.ethanhua.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Skeleton (com.ethanhua.skeleton.Skeleton): the entry point that builds a placeholder
 * screen for a RecyclerView or any other view.
 */
public final class Skeleton {

    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}

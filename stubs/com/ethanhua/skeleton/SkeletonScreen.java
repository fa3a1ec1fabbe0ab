package com.ethanhua.skeleton;

/**
 * Stand-in for Skeleton (com.ethanhua.skeleton.SkeletonScreen): placeholder rows or a placeholder
 * layout shown while the real content loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}

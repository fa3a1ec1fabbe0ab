/*
 * Empty Glide library module that registers no components or options.
 */
package com.welvitix.base.framework.utils;

import com.bumptech.glide.module.LibraryGlideModule;

public class FrameworkGlideModule extends LibraryGlideModule {
}

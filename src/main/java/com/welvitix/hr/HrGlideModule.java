package com.welvitix.hr;

import com.bumptech.glide.module.LibraryGlideModule;

/**
 * Configuration class for Glide management.
 */
public class HrGlideModule extends LibraryGlideModule {
}

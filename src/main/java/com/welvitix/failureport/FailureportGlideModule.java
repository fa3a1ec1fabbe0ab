/*
 * Glide library module for this package; it overrides nothing of its own.
 */
package com.welvitix.failureport;

import com.bumptech.glide.module.LibraryGlideModule;

public class FailureportGlideModule extends LibraryGlideModule {
}

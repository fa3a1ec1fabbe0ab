/*
 * Empty Glide library module that adds no components or options of its own.
 */
package com.welvitix.selfhelp;

import com.bumptech.glide.module.LibraryGlideModule;

public class SelfhelpGlideModule extends LibraryGlideModule {
}

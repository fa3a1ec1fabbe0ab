/*
 * Declares a Glide library module with no custom configuration.
 */
package com.welvitix.finance;

import com.bumptech.glide.module.LibraryGlideModule;

public class FinanceGlideModule extends LibraryGlideModule {
}

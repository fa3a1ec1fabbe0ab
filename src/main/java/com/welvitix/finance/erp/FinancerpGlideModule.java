/*
 * An empty LibraryGlideModule subclass. It registers this library with Glide without adding any
 * components or options.
 */
package com.welvitix.finance.erp;

import com.bumptech.glide.module.LibraryGlideModule;

public class FinancerpGlideModule extends LibraryGlideModule {
}

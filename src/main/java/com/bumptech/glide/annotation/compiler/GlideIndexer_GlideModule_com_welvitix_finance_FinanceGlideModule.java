/*
 * Declares an empty public class; it has no declared fields or methods.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_welvitix_finance_FinanceGlideModule {
}

/*
 * A Glide library module with no overrides, so it keeps the default LibraryGlideModule behaviour.
 */
package com.welvitix.assetsinventory;

import com.bumptech.glide.module.LibraryGlideModule;

public class AssetsGlideModule extends LibraryGlideModule {
}

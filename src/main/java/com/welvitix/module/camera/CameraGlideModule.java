/*
 * Extends Glide's LibraryGlideModule without overriding anything, so it adds no components.
 */
package com.welvitix.module.camera;

import com.bumptech.glide.module.LibraryGlideModule;

public class CameraGlideModule extends LibraryGlideModule { }

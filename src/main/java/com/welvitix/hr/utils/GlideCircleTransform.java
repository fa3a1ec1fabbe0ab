package com.welvitix.hr.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that shows an image (a head portrait) cropped to a circle.
 */
public class GlideCircleTransform extends CircleCrop {
}

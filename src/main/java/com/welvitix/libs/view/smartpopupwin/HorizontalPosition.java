/*
 * Source-retained int codes for five horizontal placements; the IntDef lets lint flag any
 * annotated int outside these values.
 */
package com.welvitix.libs.view.smartpopupwin;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({HorizontalPosition.CENTER,HorizontalPosition.LEFT,HorizontalPosition.RIGHT, HorizontalPosition.ALIGN_LEFT,HorizontalPosition.ALIGN_RIGHT})
public @interface HorizontalPosition {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}

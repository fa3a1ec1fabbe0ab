/*
 * Source-retained int codes for five vertical placements, 0 to 4; they are declared in descending
 * order, and IntDef only checks membership.
 */
package com.welvitix.libs.view.smartpopupwin;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({VerticalPosition.CENTER,VerticalPosition.ABOVE,VerticalPosition.BELOW,VerticalPosition.ALIGN_TOP,VerticalPosition.ALIGN_BOTTOM})
public @interface VerticalPosition {
    int ALIGN_BOTTOM = 4;
    int ALIGN_TOP = 3;
    int BELOW = 2;
    int ABOVE = 1;
    int CENTER = 0;
}

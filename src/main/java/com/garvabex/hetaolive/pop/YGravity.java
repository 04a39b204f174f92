package com.garvabex.hetaolive.pop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source, so these are plain ints at runtime; valid values are 0 to 4.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {

    /** With the center. */
    int CENTER = 0;
    /** Above. */
    int ABOVE = 1;
    /** Below. */
    int BELOW = 2;
    /** Aligning top. */
    int ALIGN_TOP = 3;
    /** Aligning bottom. */
    int ALIGN_BOTTOM = 4;
}

package com.garvabex.hetaolive.pop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source, so these are plain ints at runtime; valid values are 0 to 4.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {

    /** With the center. */
    int CENTER = 0;
    /** On the left. */
    int LEFT = 1;
    /** On the right. */
    int RIGHT = 2;
    /** Align left. */
    int ALIGN_LEFT = 3;
    /** Align right. */
    int ALIGN_RIGHT = 4;
}

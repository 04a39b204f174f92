package com.garvabex.hetaolive.util;

/**
 * RTC uids carry the user's kind in their billions digit: changeUid(2465725, 1) is 1002465725, and
 * changeUidForMessage reads the kind back (2 and 3 are the teaching side). Uids are unsigned 32-bit.
 */
public class UidUtils {
    private static final long KIND = 1_000_000_000L;

    public static long changeUid(int uid, int type) {
        // There is no range check, so a uid of 1,000,000,000 or more spills into the kind digit.
        return type * KIND + uid;
    }

    public static long changeUidForMessage(long uid) {
        // The mask reads a negative long as its unsigned 32-bit value. For example, −1 becomes
        // 4294967295, which gives kind 4.
        return (uid & 0xFFFFFFFFL) / KIND;
    }
}

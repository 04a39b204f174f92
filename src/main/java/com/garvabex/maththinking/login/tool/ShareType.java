/*
 * Integer codes that select how a share is built; UNKOWN marks a type not set.
 */
package com.garvabex.maththinking.login.tool;

public class ShareType {
    public static final int UNKOWN = -1;

    public static final int LINK = 0;

    public static final int NETWORK_IMAGE = 1;

    public static final int LOCAL_IMAGE = 2;
}

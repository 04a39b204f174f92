/*
 * Holds a single eagerly built instance whose release() passes straight to MediaHelper, stopping
 * and dropping the cached notification tone.
 */
package com.garvabex.commonlib.manager;

import com.garvabex.commonlib.media.MediaHelper;

/**
 * Entry to the common library; release() frees what the library holds (its sound).
 */
public class CommonLibManager {

    private static final CommonLibManager instance = new CommonLibManager();

    public static CommonLibManager getInstance() {
        return instance;
    }

    public void release() {
        MediaHelper.getInstance().release();
    }
}

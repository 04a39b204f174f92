/*
 * Receives a compression job's start, its resulting file, or its failure.
 */
package org.cocos2dx.javascript.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

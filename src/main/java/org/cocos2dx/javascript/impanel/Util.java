/*
 * Two static helpers. One walks a context's wrapper chain to find its activity, and the other
 * reads a whole asset file into a string.
 */
package org.cocos2dx.javascript.impanel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

    /**
     * The activity behind a view's context (unwrapping ContextWrappers), or null.
     */
    public static Activity findActivity(Context context) {
        // Each step peels one wrapper, such as a ContextThemeWrapper. The loop ends at the first
        // context that is not a wrapper and yields null if no Activity was met.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The text of an asset file (UTF-8), or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and a non-positive count ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across two buffers is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

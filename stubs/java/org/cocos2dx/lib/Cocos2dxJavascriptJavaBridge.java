// Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge). No JS engine runs:
// every script the Java side hands to the JS layer is kept, in order, in `evaluated`.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        evaluated.add(script);
    }
}

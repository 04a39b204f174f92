/*
 * Empty marker interface whose instances CommonKit gathers into a static list.
 */
package org.cocos2dx.javascript.camera;

public interface ActivityDelegate {
}

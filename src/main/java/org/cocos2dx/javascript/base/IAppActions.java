/*
 * Declares two overloads of tokenInvalid, the second of which carries an extra fromHttp flag.
 */
package org.cocos2dx.javascript.base;

/**
 * What the host app does for the Cocos-side classes: it is told when the login token is no longer
 * valid (an unreadable stored user, or HTTP 401).
 */
public interface IAppActions {
    void tokenInvalid(boolean fromServer);

    void tokenInvalid(boolean fromServer, boolean fromHttp);
}

/*
 * One callback, refresh(), which the implementer runs to redo its display.
 */
package com.garvabex.commonlib.helper;

/**
 * Something a screen asks to refresh after a setting changed.
 */
public interface RefreshHelper {
    void refresh();
}

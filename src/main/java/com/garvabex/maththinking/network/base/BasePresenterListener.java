/*
 * Declares a single cancel hook for presenter-side listeners to implement.
 */
package com.garvabex.maththinking.network.base;

public interface BasePresenterListener {
    void cancel();
}

/*
 * Gives every presenter a single cancel method that callers can invoke.
 */
package com.garvabex.hetaolive.network.base;

public interface BasePresenterListener {
    void cancel();
}

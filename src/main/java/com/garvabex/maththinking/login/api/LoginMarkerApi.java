/*
 * Empty interface that declares no endpoints and has no methods.
 */
package com.garvabex.maththinking.login.api;

@SuppressWarnings("unused")
public interface LoginMarkerApi {
}

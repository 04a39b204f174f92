/*
 * An empty class whose only meaning to a receiver is its type.
 */
package com.garvabex.maththinking.login.event;

public class SessionState {
}

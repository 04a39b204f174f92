/*
 * Empty class with no fields or methods, usable as a marker event type.
 */
package com.garvabex.maththinking.main.event;

public class LoginoutEvent {
}

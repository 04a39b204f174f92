/*
 * Empty class with no fields or methods, so instances differ only by type.
 */
package com.garvabex.maththinking.main.event;

public class JumpEvent {
}

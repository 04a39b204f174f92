/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.garvabex.videoplayer.util;

public class PlayerFinishEvent {
}

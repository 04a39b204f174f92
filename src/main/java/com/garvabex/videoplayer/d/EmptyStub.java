/*
 * Declares a class with no members.
 */
package com.garvabex.videoplayer.d;

public class EmptyStub {}

/*
 * Single-method listener registered through MessengerFacade.addListener; receives the raw message
 * string.
 */
package com.garvabex.maththinking.library.ipc;

/**
 * Gets every message sent on the channel (MessengerFacade), on the main thread.
 */
public interface ReceiveCallback {
    void receiveMessage(String message);
}

/*
 * Runnable that forwards a WebSocket failure to the outer transport's onError, with the message
 * "websocket error".
 */
package com.payu.socketverification.socketclient.engineio.client.transports;

public final class ErrorTask implements Runnable {
    public final WebSocketTransport.TransportListener owner;
    public final Throwable error;

    public ErrorTask(WebSocketTransport.TransportListener owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // Precondition: error must be an Exception, because it is cast to Exception before being
        // handed on.
        owner.outer.onError("websocket error", (Exception) this.error);
    }
}

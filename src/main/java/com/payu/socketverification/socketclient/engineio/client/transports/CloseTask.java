/*
 * Runnable that marks the listener's outer transport CLOSED and then emits "close", so handlers of
 * that event already see the CLOSED state.
 */
package com.payu.socketverification.socketclient.engineio.client.transports;

import com.payu.socketverification.socketclient.engineio.client.TransportBase;

public final class CloseTask implements Runnable {
    public final WebSocketTransport.TransportListener owner;

    public CloseTask(WebSocketTransport.TransportListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.readyState = TransportBase.ReadyState.CLOSED;
        owner.outer.emit("close");
    }
}

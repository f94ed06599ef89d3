// Stand-in for PayU socket verification's WebSocket transport (not served): the socket listener's link to it.
package com.payu.socketverification.socketclient.engineio.client.transports;

import com.payu.socketverification.socketclient.engineio.client.TransportBase;

public class WebSocketTransport extends TransportBase {
    public final class TransportListener {
        public final WebSocketTransport outer = WebSocketTransport.this;
    }
}

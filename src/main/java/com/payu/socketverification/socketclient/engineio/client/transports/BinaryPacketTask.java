/*
 * Runnable that decodes one binary WebSocket frame and emits the decoded packet as a "packet"
 * event on the listener's outer transport.
 */
package com.payu.socketverification.socketclient.engineio.client.transports;

import com.payu.socketverification.socketclient.engineio.parser.PacketParser;

import okio.ByteString;

public final class BinaryPacketTask implements Runnable {
    public final WebSocketTransport.TransportListener owner;
    public final ByteString data;

    public BinaryPacketTask(WebSocketTransport.TransportListener owner, ByteString data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.outer.emit("packet", PacketParser.decodeBinaryPacket(data.toByteArray()));
    }
}

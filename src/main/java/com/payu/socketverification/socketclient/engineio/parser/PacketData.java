/*
 * Mutable holder that pairs an engine packet type name with its payload; the constructor casts the
 * payload to T without a check.
 */
package com.payu.socketverification.socketclient.engineio.parser;

import java.io.Serializable;

public final class PacketData<T> {
    public String type;
    public T data;

    public PacketData(String type, Serializable data) {
        this.type = type;
        this.data = (T) data;
    }
}

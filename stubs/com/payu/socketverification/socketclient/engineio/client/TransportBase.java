// Stand-in for PayU socket verification's engine.io Transport (not served): its ready state and event emitter.
package com.payu.socketverification.socketclient.engineio.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportBase {
    public enum ReadyState { OPENING, OPEN, CLOSED, PAUSED }

    public interface Listener {
        void call(Object... args);
    }

    public ReadyState readyState;
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public void on(String event, Listener listener) {
        listeners.computeIfAbsent(event, k -> new ArrayList<>()).add(listener);
    }

    public void emit(String event, Object... args) {
        for (Listener listener : listeners.getOrDefault(event, new ArrayList<>())) {
            listener.call(args);
        }
    }

    public void onError(String message, Exception cause) {
        emit("error", new Exception(message, cause));
    }
}

/*
 * Callback taking an API name with reply or error text, or a bare message.
 */
package com.raltarel.app.network.interfaces;

public interface ResponseHandler {
    void handleResponse(String apiName, String message);
    void handleError(String apiName, String message);
    void handleMessage(String message);

}

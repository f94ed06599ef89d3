// Stand-in for PayU's ErrorResponse (billing SDK, not served): the message the app reads.
package com.payu.base.models;

public final class ErrorResponse {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}

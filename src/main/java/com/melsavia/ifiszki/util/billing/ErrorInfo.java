package com.melsavia.ifiszki.util.billing;

/**
 * The result of a billing call: the billing service's response code (0 is success) and a message.
 */
public final class ErrorInfo {
    int response;
    String message;

    public ErrorInfo(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public final boolean isSuccess() {
        return response == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return "ErrorInfo: " + message + " (response: " + response + ")";
    }
}

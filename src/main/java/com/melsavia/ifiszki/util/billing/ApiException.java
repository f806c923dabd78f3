package com.melsavia.ifiszki.util.billing;

public final class ApiException extends Exception {

    ErrorInfo error;

    private ApiException(ErrorInfo error) {
        this(error, null);
    }

    /**
     * Constructs a new {@link com.melsavia.ifiszki.util.billing.ApiException} that includes a descriptive error code and message.
     *
     * @param code response error code
     * @param message error message
     * @param cause error cause
     */
    public ApiException(int code, String message, Exception cause) {
        this(new ErrorInfo(code, message), cause);
    }

    /**
     * Constructs a new {@link com.melsavia.ifiszki.util.billing.ApiException} that includes a error information.
     *
     * @param error error information
     * @param cause error cause
     */
    private ApiException(ErrorInfo error, Exception cause) {
        super(error.message, cause);
        this.error = error;
    }

    public ApiException(int code, String message) {
        this(new ErrorInfo(code, message));
    }

    /**
     * Returns the error information held by this exception.
     */
    public final ErrorInfo getError() {
        return error;
    }
}

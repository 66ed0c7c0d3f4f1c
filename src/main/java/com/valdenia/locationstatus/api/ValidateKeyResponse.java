package com.valdenia.locationstatus.api;

/**
 * The licence server's answer to a key validation: whether the key holds, and its message.
 */
public class ValidateKeyResponse {
    private final boolean status;
    private final String message;

    public ValidateKeyResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

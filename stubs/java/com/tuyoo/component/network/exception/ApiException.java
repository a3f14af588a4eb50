/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network):
 * a failed request, with the HTTP status (or -1 for a network failure) and a message.
 */
package com.tuyoo.component.network.exception;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Carries the failure's code alongside message and cause; as an unchecked exception it can reach
 * callers that declare nothing.
 */
package com.selladex.network.http;

/**
 * A request that failed: no answer (code -1), an answer with an HTTP error status (that status), or
 * an answer that did not parse (the status, with the parser's error as cause).
 */
public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

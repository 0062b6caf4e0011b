/*
 * A generic reply envelope with public fields and getters for JSON mapping.
 */
package com.selladex.network.api.smart;

/**
 * The answer of the smart APIs, as JSON:
 * {"success": true, "results": ..., "error": {"code": 0, "message": "..."}}
 * results holds the data when success is true, error says why when it is false.
 */
public class ApiResult<T> {

    public boolean success;

    public T results;

    public ApiError error;

    public boolean isSuccess() {
        return success;
    }

    public T getResults() {
        return results;
    }

    public static class ApiError {

        public int code;

        public String message;

        /**
         * The no-argument constructor lets a JSON parser create the error before filling its
         * fields.
         */
        public ApiError() {
        }

        /**
         * Builds an error in code, without parsing.
         */
        public ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
